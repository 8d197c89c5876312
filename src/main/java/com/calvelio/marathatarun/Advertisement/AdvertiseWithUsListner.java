/*
 * Callbacks reporting an advertise-with-us request as succeeded, failed or blocked by a network
 * problem.
 */
package com.calvelio.marathatarun.Advertisement;

public interface AdvertiseWithUsListner {

    public void onSuccessAdvertiseWithUs();
    public void onFailureAdvertiseWithUs();
    public void onNetworkAdvertiseWithUs();

}
