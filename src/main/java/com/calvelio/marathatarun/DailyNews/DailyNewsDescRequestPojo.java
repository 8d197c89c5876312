/*
 * Holds a single news ID, set once in the constructor and exposed by no getter.
 */
package com.calvelio.marathatarun.DailyNews;

public class DailyNewsDescRequestPojo {
    private String news_id;

    public DailyNewsDescRequestPojo(String news_id) {
        this.news_id = news_id;
    }
}
