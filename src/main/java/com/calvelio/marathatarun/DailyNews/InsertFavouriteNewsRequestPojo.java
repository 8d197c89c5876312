/*
 * Request body for both favourite-insert calls; Gson serialises the fields by name, so user_id and
 * news_id become the JSON keys sent.
 */
package com.calvelio.marathatarun.DailyNews;

public class InsertFavouriteNewsRequestPojo
{
    private String user_id;

    private String news_id;

    public InsertFavouriteNewsRequestPojo(String user_id, String news_id) {
        this.user_id = user_id;
        this.news_id = news_id;
    }
}
