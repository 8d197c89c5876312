/*
 * Callback that NetworkManager is given to hand back a reply string or a network failure, tagged
 * with the request type that started it, so one listener can route many requests.
 */
package com.calvelio.marathatarun.DailyNews;

import com.calvelio.marathatarun.Network.RequestTypeClass;

public interface ListnerPresenterDailyNews
{
    void onSucessListnerPresenterDailyNews(String response, RequestTypeClass.REQUEST_TYPE requesttype);
    void onNetworkListnerPresenterDailyNews(RequestTypeClass.REQUEST_TYPE requesttype);
}
