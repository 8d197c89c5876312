// Stand-in for the PayU SDK, which no registry serves here: a subscription as the gateway
// describes it. The gateway stand-in refuses every call, so no answer ever reaches this; the
// answer's text is kept as it came.
package com.payu.sdk.paymentplan.model;

import com.payu.sdk.exceptions.PayUException;

public class Subscription {

    private final String xml;

    private Subscription(String xml) {
        this.xml = xml;
    }

    public static Subscription fromXml(String xml) throws PayUException {
        return new Subscription(xml);
    }
}
