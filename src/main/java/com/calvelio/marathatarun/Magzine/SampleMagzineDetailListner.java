/*
 * Outcomes of a sample magazine detail request: failure, no network, or success.
 */
package com.calvelio.marathatarun.Magzine;

public interface SampleMagzineDetailListner {
    void onFailureSampleMagzineDetail();

    void onNetworkSampleMagzineDetail();

    void onSuccessSampleMagzineDetail();
}
