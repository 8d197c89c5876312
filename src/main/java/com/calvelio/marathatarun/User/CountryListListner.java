/*
 * Callbacks for RT_COUNTRY_LIST replies: a parsed list, an exact empty status, or a network
 * failure.
 */
package com.calvelio.marathatarun.User;

public interface CountryListListner
{
    public void onSuccessCountryList();
    public void onFailureCountryList();
    public void onNetworkCountryList();
}
