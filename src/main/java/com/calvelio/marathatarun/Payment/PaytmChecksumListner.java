/*
 * PresenterPayment reports the checksum request outcome here. On success, read
 * getPaytmCheckResponsePojo.
 */
package com.calvelio.marathatarun.Payment;

public interface PaytmChecksumListner {

    void onSuccessPaytmChecksum();

    void onFailurePaytmChecksum();

    void onNetworkPaytmChecksum();
}
