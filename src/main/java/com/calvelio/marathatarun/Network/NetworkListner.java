/*
 * Result contract implemented by NetworkManager: both methods echo the request's tags, and only
 * success carries response text.
 */
package com.calvelio.marathatarun.Network;

import com.calvelio.marathatarun.Network.RequestTypeClass.PRESETER_TYPE_REQ;
import com.calvelio.marathatarun.Network.RequestTypeClass.REQUEST_TYPE;

public interface NetworkListner {

    void onSuccessNetwork(String mResponse, PRESETER_TYPE_REQ mPreseterType, REQUEST_TYPE mRequestType);
    void onFailureNetwork(PRESETER_TYPE_REQ mPreseterType, REQUEST_TYPE mRequestType);
}
