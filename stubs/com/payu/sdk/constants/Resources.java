// Stand-in for the PayU SDK, which no registry serves here: the HTTP methods of gateway requests.
package com.payu.sdk.constants;

public final class Resources {

    private Resources() {
    }

    public enum RequestMethod {
        GET, POST, PUT, DELETE
    }
}
