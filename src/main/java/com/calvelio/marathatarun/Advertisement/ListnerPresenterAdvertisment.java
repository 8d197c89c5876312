/*
 * Lets the network layer hand back a raw response text, or a network error, tagged with its
 * request type.
 */
package com.calvelio.marathatarun.Advertisement;

import com.calvelio.marathatarun.Network.RequestTypeClass;

public interface ListnerPresenterAdvertisment
{
    void onSucessListnerPresenterAdvertisment(String mResponse, RequestTypeClass.REQUEST_TYPE mRequestType);
    void onNetworkListnerPresenterAdvertisment(RequestTypeClass.REQUEST_TYPE mRequestType);
}
