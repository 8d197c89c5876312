/*
 * Gson target for the sample list reply, filled from the "home_api" key. toString prints the array
 * reference, not its elements.
 */
package com.calvelio.marathatarun.Payment;

import com.calvelio.marathatarun.Home.Home_api;

public class SampleMagazineResponsePojo {


    private Home_api[] home_api;

    public Home_api[] getHome_api() {
        return home_api;
    }

    public void setHome_api(Home_api[] home_api) {
        this.home_api = home_api;
    }

    @Override
    public String toString() {
        return "ClassPojo [home_api = " + home_api + "]";
    }
}
