/*
 * A presenter implements this contract to receive either a raw response string or a network
 * failure, each tagged with the request type it answers.
 */
package com.calvelio.marathatarun.Magzine;

import com.calvelio.marathatarun.Network.RequestTypeClass;

public interface ListnerPresenterMagzine {
    void onSucessListnerPresenterWeekly(String response, RequestTypeClass.REQUEST_TYPE requestType);

    void onNetworkListnerPresenterWeekly(RequestTypeClass.REQUEST_TYPE requestType);
}
