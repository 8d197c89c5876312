package com.calvelio.marathatarun.Home;

/**
 * One notificationlist element: the new magazines and the new news. Either array is null when
 * the reply leaves its key out.
 */
public class Notificationlist {
    private Magzinelist[] magzinelist;

    private Newslist[] newslist;

    public Magzinelist[] getMagzinelist() {
        return magzinelist;
    }

    public Newslist[] getNewslist() {
        return newslist;
    }

    @Override
    public String toString() {
        return "ClassPojo [magzinelist = "+magzinelist+", newslist = "+newslist+"]";
    }
}
