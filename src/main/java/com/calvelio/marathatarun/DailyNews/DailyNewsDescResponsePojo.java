/*
 * Holds a news description response: a news URL, one News_desc and an array of Tag_data, each with
 * a plain getter and setter.
 */
package com.calvelio.marathatarun.DailyNews;

public class DailyNewsDescResponsePojo {
    private String newsurl;

    private News_desc news_desc;

    private Tag_data[] tag_data;

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public News_desc getNews_desc() {
        return news_desc;
    }

    public void setNews_desc(News_desc news_desc) {
        this.news_desc = news_desc;
    }

    public Tag_data[] getTag_data() {
        return tag_data;
    }

    public void setTag_data(Tag_data[] tag_data) {
        this.tag_data = tag_data;
    }

    @Override
    public String toString() {
        // The array is printed with Java's default array string, a type name and hash, so tag
        // contents do not appear in this text.
        return "ClassPojo [newsurl = " + newsurl + ", news_desc = " + news_desc + ", tag_data = " + tag_data + "]";
    }
}
