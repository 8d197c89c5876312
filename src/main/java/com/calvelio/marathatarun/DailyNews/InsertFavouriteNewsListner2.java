/*
 * Callbacks for the same insert request sent with the RT_FAVOURITE_NEWS_INSERT_2 tag instead.
 */
package com.calvelio.marathatarun.DailyNews;

public interface InsertFavouriteNewsListner2
{
    void onSuccessInsertFavouriteNews2();
    void onUnFavNewsSuccess2();
    void onFailureInsertFavouriteNews2();
    void onNetworkInsertFavouriteNews2();
}
