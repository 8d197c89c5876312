// Stand-in for the PayU SDK, which no registry serves here. The PayU gateway could not be reached.
package com.payu.sdk.exceptions;

public class ConnectionException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConnectionException(String message) {
        super(message);
    }
}
