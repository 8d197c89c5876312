/*
 * Callbacks for the three outcomes of the front-banner request: success, failure or network
 * problem.
 */
package com.calvelio.marathatarun.Advertisement;

public interface FrontBannerListner {

    public void onSuccessFrontBanner();
    public void onFailureFrontBanner();
    public void onNetworkFrontBanner();

}
