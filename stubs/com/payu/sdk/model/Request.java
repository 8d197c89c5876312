// Stand-in for the PayU SDK, which no registry serves here: a gateway request built from the
// caller's parameters (the resource path and the fields sent with it).
package com.payu.sdk.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    private final String path;
    private final Map<String, String> fields;

    public Request(String path, Map<String, String> fields) {
        this.path = path;
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<String, String>(fields));
    }

    public String getPath() {
        return path;
    }
}
