/*
 * Parsed country list reply, filled by Gson in PresenterUser; country_list stays null when the
 * reply has no such key, as with an empty status reply.
 */
package com.calvelio.marathatarun.User;

public class CountryListResponsePojo
{
    private Country_list[] country_list;

    public Country_list[] getCountry_list ()
    {
        return country_list;
    }

    public void setCountry_list (Country_list[] country_list)
    {
        this.country_list = country_list;
    }

    /**
     * Concatenating the array prints its identity string, not the countries in it.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [country_list = "+country_list+"]";
    }
}
