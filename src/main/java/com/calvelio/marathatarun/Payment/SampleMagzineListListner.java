/*
 * PresenterPayment reports the sample list request here as parsed success, exact empty-status
 * reply, or network failure.
 */
package com.calvelio.marathatarun.Payment;

public interface SampleMagzineListListner {

    void onSuccessSampleMagzine();

    void onFailureSampleMagzine();

    void onNetworkSampleMagzine();
}
