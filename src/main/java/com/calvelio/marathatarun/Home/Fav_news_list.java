package com.calvelio.marathatarun.Home;

/**
 * One favourite of the user: row id, news id and user id, all kept as Strings. HomeFragment copies
 * these into its static favouriteNewsList and matches news ids against them.
 */
public class Fav_news_list {
    private String id;

    private String news_id;

    private String user_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "ClassPojo [id = "+id+", news_id = "+news_id+", user_id = "+user_id+"]";
    }
}
