/*
 * Callbacks for RT_DISTRICT_LIST replies, the tag that getCityList sends: parsed cities, an empty
 * status, or a network failure.
 */
package com.calvelio.marathatarun.User;

public interface DistrictListListner
{
    public void onSuccessDistrictList();
    public void onFailureDistrictList();
    public void onNetworkDistrictList();
}
