/*
 * Callbacks for RT_COUNTRY_LIST_USER replies: a parsed list, an exact empty status, or a network
 * failure.
 */
package com.calvelio.marathatarun.User;

public interface CountryList2Listner
{
    public void onSuccessCountryList2();
    public void onFailuerCountryList2();
    public void onNetworkCountryList2();
}
