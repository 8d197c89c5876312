/*
 * Carries one news item as string fields plus image bytes and a separate mID. It can be filled
 * through the setters or through the nine-argument constructor, which sets only part of the
 * fields.
 */
package com.calvelio.marathatarun.DailyNews;

public class News_desc {
    private String Description;

    private String News_ID;

    private String Title;

    private String Source_Reff;

    private String Tag;

    private String Image;

    private String Writer;

    private String News_DT;

    private String tags;

    private String View_Count;

    private String Video_Link;

    private String Favorite;
    /**
     * Raw image bytes; getImgebytes returns this same array reference, so changes made by a caller
     * show up here.
     */
    private byte[] imgebytes;


    /**
     * Kept apart from News_ID and set only by setmID or the nine-argument constructor.
     */
    private String mID;

    public News_desc() {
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

    public String getSource_Reff() {
        return Source_Reff;
    }

    public void setSource_Reff(String Source_Reff) {
        this.Source_Reff = Source_Reff;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getWriter() {
        return Writer;
    }

    public void setWriter(String Writer) {
        this.Writer = Writer;
    }

    public String getNews_DT() {
        return News_DT;
    }

    public void setNews_DT(String News_DT) {
        this.News_DT = News_DT;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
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

    public String getFavorite() {
        return Favorite;
    }

    public void setFavorite(String favorite) {
        Favorite = favorite;
    }

    public byte[] getImgebytes() {
        return imgebytes;
    }

    public void setImgebytes(byte[] imgebytes) {
        this.imgebytes = imgebytes;
    }

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    /**
     * Sets nine fields; Source_Reff, Tag, Image, tags and Video_Link stay null. The argument order
     * (title before description, bytes in fifth place) differs from field order, so callers must
     * match positions exactly.
     */
    public News_desc(String mID,String news_ID, String title, String description, byte[] bytes, String news_DT, String view_Count, String writer, String favourite) {
        this.mID=mID;
        News_ID = news_ID;
        Title = title;
        Description = description;
        imgebytes = bytes;
        News_DT = news_DT;
        View_Count = view_Count;
        Writer = writer;
        Favorite = favourite;
    }

    /**
     * Leaves out Favorite, imgebytes and mID, so the printed form shows neither the favourite flag
     * nor the image data.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Description = "+Description+", News_ID = "+News_ID+", Title = "+Title+", Source_Reff = "+Source_Reff+", Tag = "+Tag+", Image = "+Image+", Writer = "+Writer+", News_DT = "+News_DT+", tags = "+tags+", View_Count = "+View_Count+", Video_Link = "+Video_Link+"]";
    }
}
