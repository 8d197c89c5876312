/*
 * Callbacks the presenter uses to report the back-banner request as succeeded, failed or blocked
 * by a network problem.
 */
package com.calvelio.marathatarun.Advertisement;

public interface BackBannerListner {

    public void onSuccessBackBanner();
    public void onFailureBackBanner();
    public void onNetworkBackBanner();

}
