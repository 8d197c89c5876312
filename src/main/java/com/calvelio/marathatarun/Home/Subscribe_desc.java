/*
 * Carries a subscription entry as an id and a text, both plain strings with a getter and setter,
 * plus a toString that prints both for logging.
 */
package com.calvelio.marathatarun.Home;

public class Subscribe_desc {
    private String subscribe_id;

    private String subscribe_text;

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getSubscribe_text() {
        return subscribe_text;
    }

    public void setSubscribe_text(String subscribe_text) {
        this.subscribe_text = subscribe_text;
    }

    @Override
    public String toString() {
        return "ClassPojo [subscribe_id = " + subscribe_id + ", subscribe_text = " + subscribe_text + "]";
    }
}
