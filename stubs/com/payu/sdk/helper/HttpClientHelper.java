// Stand-in for the PayU SDK, which no registry serves here: the gateway call. No payment gateway
// can be reached here, so every request is refused with a ConnectionException; nothing is sent.
package com.payu.sdk.helper;

import com.payu.sdk.constants.Resources;
import com.payu.sdk.exceptions.ConnectionException;
import com.payu.sdk.model.Request;

public final class HttpClientHelper {

    private HttpClientHelper() {
    }

    public static String sendRequest(Request request, Resources.RequestMethod method)
            throws ConnectionException {
        throw new ConnectionException("No payment gateway can be reached here: " + method + " "
                + (request == null ? "" : request.getPath()) + " was not sent");
    }
}
