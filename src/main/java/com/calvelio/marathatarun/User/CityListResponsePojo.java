/*
 * Parsed city lookup reply, filled by Gson in PresenterUser; city_list stays null when the reply
 * has no such key.
 */
package com.calvelio.marathatarun.User;

public class CityListResponsePojo
{
    private City_list[] city_list;

    public City_list[] getCity_list ()
    {
        return city_list;
    }

    public void setCity_list (City_list[] city_list)
    {
        this.city_list = city_list;
    }

    /**
     * Concatenating an array prints its type and identity hash, not the cities in it.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [city_list = "+city_list+"]";
    }
}
