/*
 * Holds the fav_news array that PresenterDailyNews fills by parsing the favourite-news list reply
 * with Gson; it has no logic of its own.
 */
package com.calvelio.marathatarun.DailyNews;

public class FavouriteNewsListResponsePojo
{
    private Fav_news[] fav_news;

    public Fav_news[] getFav_news ()
    {
        return fav_news;
    }

    public void setFav_news (Fav_news[] fav_news)
    {
        this.fav_news = fav_news;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [fav_news = "+fav_news+"]";
    }
}
