/*
 * Remove request body with the same user_id and news_id keys as the insert body, so the JSON sent
 * has the same shape.
 */
package com.calvelio.marathatarun.DailyNews;

public class RemoveFavouriteNewsRequestPojo
{
    private String user_id;

    private String news_id;

    public RemoveFavouriteNewsRequestPojo(String user_id, String news_id) {
        this.user_id = user_id;
        this.news_id = news_id;
    }
}
