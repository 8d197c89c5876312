// Stand-in for the Firebase Instance ID SDK, which no registry serves here: gives this install a
// token without any network. The token is a random id made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token of this install; the same value for the whole life of the process. */
    public String getToken() {
        return token;
    }
}
