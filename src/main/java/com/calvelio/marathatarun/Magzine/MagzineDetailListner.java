/*
 * Outcomes of a magazine detail request as the screen sees them: failure, no network, or success.
 */
package com.calvelio.marathatarun.Magzine;

public interface MagzineDetailListner {
    void onFailureMagzineDetail();

    void onNetworkMagzineDetail();

    void onSuccessMagzineDetail();
}
