/*
 * Tag news list request body holding a tag id and a user id, fixed at construction and without
 * getters.
 */
package com.calvelio.marathatarun.Home;

public class TagNewsListRequestPojo {
    private String tid;

    private String user_id;

    public TagNewsListRequestPojo(String tid, String user_id) {
        this.tid = tid;
        this.user_id = user_id;
    }
}
