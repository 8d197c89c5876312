/*
 * Callbacks for RT_DISTRICT_LIST_USER replies: a parsed city list, an exact empty status, or a
 * network failure.
 */
package com.calvelio.marathatarun.User;

public interface CityList2Listner
{
    public void onSuccessCityList2();
    public void onFailureCityList2();
    public void onNetworkCityList2();
}
