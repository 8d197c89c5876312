/*
 * Request body for the sample list. Gson emits the keys user_id and Token, keeping the capital T.
 */
package com.calvelio.marathatarun.Payment;

public class SampleMagzineRequestPojo {


    private String user_id, Token;

    public SampleMagzineRequestPojo(String user_id, String token) {
        this.user_id = user_id;
        this.Token = token;
    }
}
