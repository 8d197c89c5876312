/*
 * Request body holding only the id; Gson writes it under the key id and leaves it out when it is
 * null.
 */
package com.calvelio.marathatarun.Magzine;

public class MagzineDetailRequestPojo {
    private String id;

    public MagzineDetailRequestPojo(String id) {
        this.id = id;
    }
}
