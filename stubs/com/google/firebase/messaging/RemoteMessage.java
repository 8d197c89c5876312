// Stand-in for the Firebase Messaging SDK, which no registry serves here: a push message holding
// its data payload, built by the host from a key/value map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    /** Builds a message whose data payload is a copy of the given map (null gives an empty one). */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(
                data == null ? new HashMap<String, String>() : new HashMap<String, String>(data));
    }

    /** The data payload; read-only. */
    public Map<String, String> getData() {
        return data;
    }
}
