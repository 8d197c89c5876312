/*
 * Callbacks that deliver a response string tagged with its request type, or report a network
 * outcome for one.
 */
package com.calvelio.marathatarun.Payment;

import com.calvelio.marathatarun.Network.RequestTypeClass;

public interface ListnerPresenterPayment {

    void onSucessListnerPresenterPayment(String response, RequestTypeClass.REQUEST_TYPE request_type);
    void onNetworkListnerPresenterPayment(RequestTypeClass.REQUEST_TYPE request_type);

}
