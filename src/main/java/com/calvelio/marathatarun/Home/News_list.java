/*
 * Holds one news entry as nine plain string fields (texts, identifier, image, date, writer, view
 * count, video link and a favourite marker), each read and written through a getter and setter
 * pair that does no checks. Every value, counts and dates included, stays a string, so any parsing
 * is left to callers. toString prints each field by name for logging.
 */
package com.calvelio.marathatarun.Home;

public class News_list {
    private String Description;

    /**
     * Unlike the other fields this one has no counterpart in News_tag; it is a string rather than
     * a boolean, so callers compare its text.
     */
    private String FavouriteNews;

    private String News_ID;

    private String Title;

    private String Image;

    private String News_DT;

    private String Writer;

    /**
     * Held as text like every other field, so an unparseable count is stored as is and only fails
     * where a caller parses it.
     */
    private String View_Count;

    private String Video_Link;

    public String getFavouriteNews() {
        return FavouriteNews;
    }

    public void setFavouriteNews(String favouriteNews) {
        FavouriteNews = favouriteNews;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getNews_ID() {
        return News_ID;
    }

    public void setNews_ID(String News_ID) {
        this.News_ID = News_ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getNews_DT() {
        return News_DT;
    }

    public void setNews_DT(String News_DT) {
        this.News_DT = News_DT;
    }

    public String getWriter() {
        return Writer;
    }

    public void setWriter(String Writer) {
        this.Writer = Writer;
    }

    public String getView_Count() {
        return View_Count;
    }

    public void setView_Count(String View_Count) {
        this.View_Count = View_Count;
    }

    public String getVideo_Link() {
        return Video_Link;
    }

    public void setVideo_Link(String Video_Link) {
        this.Video_Link = Video_Link;
    }

    @Override
    public String toString() {
        // Lists all nine fields; a field never set prints as null through string concatenation.
        return "ClassPojo [Description = " + Description + ", FavouriteNews = " + FavouriteNews + ", News_ID = " + News_ID + ", Title = " + Title + ", Image = " + Image + ", News_DT = " + News_DT + ", Writer = " + Writer + ", View_Count = " + View_Count + ", Video_Link = " + Video_Link + "]";
    }
}
