/*
 * Three callbacks for a checksum request: success, failure and network error.
 */
package com.calvelio.marathatarun.Advertisement;

public interface PaytmChecksumListner2
{
    void onSuccessPaytmChecksum2();
    void onFailurePaytmChecksum2();
    void onNetworkPaytmChecksum2();
}
