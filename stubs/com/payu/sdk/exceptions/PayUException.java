// Stand-in for the PayU SDK, which no registry serves here. An error reported by the PayU gateway.
package com.payu.sdk.exceptions;

public class PayUException extends Exception {

    private static final long serialVersionUID = 1L;

    public PayUException(String message) {
        super(message);
    }
}
