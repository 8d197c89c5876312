/*
 * Holds a user ID and a token, set only through the constructor.
 */
package com.calvelio.marathatarun.Home;

public class HomeRequestPojo {
    private String user_id;
    private String Token;

    public HomeRequestPojo(String user_id, String token) {
        this.user_id = user_id;
        Token = token;
    }
}
