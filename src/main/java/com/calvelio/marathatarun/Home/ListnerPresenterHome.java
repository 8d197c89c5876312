/*
 * Callback contract for presenter requests: a success carries the raw response string, and a
 * network failure carries only the request type.
 */
package com.calvelio.marathatarun.Home;

import com.calvelio.marathatarun.Network.RequestTypeClass;

public interface ListnerPresenterHome {

    void onSucessListnerPresenterHome(String response, RequestTypeClass.REQUEST_TYPE requestType);

    void onNetworkListnerPresenterHome(RequestTypeClass.REQUEST_TYPE requestType);
}
