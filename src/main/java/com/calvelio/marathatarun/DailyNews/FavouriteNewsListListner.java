/*
 * FavoriteFragment implements these to learn whether the favourite list load succeeded, failed or
 * hit a network problem.
 */
package com.calvelio.marathatarun.DailyNews;

public interface FavouriteNewsListListner {
    void onSuccessFavouriteNewsList();
    void onFailureFavouriteNewsList();
    void onNetworkFavouriteNewsList();
}
