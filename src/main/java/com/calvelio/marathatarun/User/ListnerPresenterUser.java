/*
 * Contract for replies to user-side requests: a success carries the raw response text and its
 * request tag, and a network failure carries only the tag that was sent with the request.
 */
package com.calvelio.marathatarun.User;

import com.calvelio.marathatarun.Network.RequestTypeClass;

public interface ListnerPresenterUser
{
    void onSucessListnerPresenterUser(String mResponse, RequestTypeClass.REQUEST_TYPE mRequestType);
    void onNetworkListnerPresenterUser(RequestTypeClass.REQUEST_TYPE mRequestType);
}
