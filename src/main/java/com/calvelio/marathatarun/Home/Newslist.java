/*
 * Holds a short news entry of only an ID, a title and a date string, without the body, image or
 * writer fields of the fuller news classes, with unchecked getters, setters and a logging
 * toString.
 */
package com.calvelio.marathatarun.Home;

public class Newslist {
    private String News_ID;

    private String Title;

    /**
     * Raw text; any date parsing or ordering is done by callers.
     */
    private String News_DT;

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

    public String getNews_DT() {
        return News_DT;
    }

    public void setNews_DT(String News_DT) {
        this.News_DT = News_DT;
    }

    @Override
    public String toString() {
        return "ClassPojo [News_ID = " + News_ID + ", Title = " + Title + ", News_DT = " + News_DT + "]";
    }
}
