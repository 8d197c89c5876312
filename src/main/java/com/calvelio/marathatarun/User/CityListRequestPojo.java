/*
 * Request body for a city lookup; Gson serializes it, so the single JSON key is state_id.
 */
package com.calvelio.marathatarun.User;

public class CityListRequestPojo
{
    private String state_id;

    public CityListRequestPojo(String mStateID){
        this.state_id = mStateID;
    }
}
