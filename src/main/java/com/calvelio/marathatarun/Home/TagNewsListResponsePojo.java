/*
 * Holds the tag news list response as one array of News_list_tag items, which is null until set.
 */
package com.calvelio.marathatarun.Home;

public class TagNewsListResponsePojo {

    private News_list_tag[] news_list_tag;

    public News_list_tag[] getNews_list_tag() {
        return news_list_tag;
    }

    public void setNews_list_tag(News_list_tag[] news_list_tag) {
        this.news_list_tag = news_list_tag;
    }

    @Override
    public String toString() {
        // Concatenating an array prints its type and hash code, not its items.
        return "ClassPojo [news_list_tag = " + news_list_tag + "]";
    }
}
