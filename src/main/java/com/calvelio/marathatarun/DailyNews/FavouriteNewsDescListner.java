/*
 * Callbacks for the three outcomes of a favourite news description request.
 */
package com.calvelio.marathatarun.DailyNews;

public interface FavouriteNewsDescListner {
    void onSuccessFavouriteNewsDesc();
    void onFailureFavouriteNewsDesc();
    void onNetworkFavouriteNewsDesc();
}
