/*
 * Holds a single user ID, set once in the constructor and exposed by no getter.
 */
package com.calvelio.marathatarun.DailyNews;

public class FavouriteNewsListRequestPojo {
    private String user_id;

    public FavouriteNewsListRequestPojo(String user_id) {
        this.user_id = user_id;
    }
}
