// Stand-in for the PayU SDK, which no registry serves here. The parameters of a PayU request break its rules.
package com.payu.sdk.exceptions;

public class InvalidParametersException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidParametersException(String message) {
        super(message);
    }
}
