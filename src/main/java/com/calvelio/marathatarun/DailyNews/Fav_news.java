package com.calvelio.marathatarun.DailyNews;

/**
 * One row of the favourites screen. Every field is kept as a String, View_Count included.
 */
public class Fav_news {
    private String news_id;

    private String Title;

    private String Image;

    private String View_Count;

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return Title;
    }

    public String getImage() {
        return Image;
    }

    public String getView_Count() {
        return View_Count;
    }

    @Override
    public String toString() {
        return "ClassPojo [news_id = "+news_id+", Title = "+Title+", Image = "+Image+", View_Count = "+View_Count+"]";
    }
}
