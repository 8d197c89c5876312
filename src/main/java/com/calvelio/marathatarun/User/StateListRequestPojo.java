/*
 * Request body carrying the country ID whose states are requested.
 */
package com.calvelio.marathatarun.User;

public class StateListRequestPojo {
    private String country_id;

    StateListRequestPojo(String country_id) {
        this.country_id = country_id;
    }
}
