/*
 * Holds one news entry as ten string fields with getter and setter pairs and a toString for
 * logging. It carries the same core fields as News_list plus Source_Reff and Tags, but has no
 * favourite marker, so the two classes are not interchangeable.
 */
package com.calvelio.marathatarun.Home;

public class News_tag {
    private String Description;

    private String News_ID;

    private String Title;

    /**
     * Source_Reff appears only in this news class among those shown here.
     */
    private String Source_Reff;

    private String Image;

    /**
     * Tags is one string, not an array; splitting it into separate tags, if needed, happens
     * outside this class.
     */
    private String Tags;

    /**
     * The date stays raw text, so ordering by it or formatting it needs parsing by the caller.
     */
    private String News_DT;

    private String Writer;

    private String Video_Link;

    /**
     * Stored as text like the date, so sorting or arithmetic on the count needs parsing first.
     */
    private String View_Count;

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

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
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

    public String getVideo_Link() {
        return Video_Link;
    }

    public void setVideo_Link(String Video_Link) {
        this.Video_Link = Video_Link;
    }

    public String getView_Count() {
        return View_Count;
    }

    public void setView_Count(String View_Count) {
        this.View_Count = View_Count;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order; unset fields appear as null.
        return "ClassPojo [Description = " + Description + ", News_ID = " + News_ID + ", Title = " + Title + ", Source_Reff = " + Source_Reff + ", Image = " + Image + ", Tags = " + Tags + ", News_DT = " + News_DT + ", Writer = " + Writer + ", Video_Link = " + Video_Link + ", View_Count = " + View_Count + "]";
    }
}
