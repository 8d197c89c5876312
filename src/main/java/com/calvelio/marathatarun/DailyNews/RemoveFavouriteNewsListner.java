/*
 * Callbacks for the remove request; there is no unfav callback because the presenter reports both
 * success and unfav replies through onSuccessRemoveFavouriteNews.
 */
package com.calvelio.marathatarun.DailyNews;

public interface RemoveFavouriteNewsListner
{
    void onSuccessRemoveFavouriteNews();
    void onFailureRemoveFavouriteNews();
    void onNetworkRemoveFavouriteNews();
}
