/*
 * Callbacks PresenterDailyNews uses to report how a favourite-insert request tagged
 * RT_FAVOURITE_NEWS_INSERT ended.
 */
package com.calvelio.marathatarun.DailyNews;

public interface InsertFavouriteNewsListner
{
    void onSuccessInsertFavouriteNews();
    void onUnFavouriteNews();
    void onFailureInsertFavouriteNews();
    void onNetworkInsertFavouriteNews();
}
