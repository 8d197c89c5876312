// Stand-in for the PayU SDK, which no registry serves here: the gateway's list of subscriptions,
// one per <subscription> element of its answer. The gateway stand-in refuses every call, so no
// answer ever reaches this.
package com.payu.sdk.payments.model;

import com.payu.sdk.exceptions.PayUException;
import com.payu.sdk.paymentplan.model.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubscriptionListResponse {

    private final List<Subscription> subscriptionList = new ArrayList<Subscription>();

    public static SubscriptionListResponse fromXml(String xml) throws PayUException {
        SubscriptionListResponse response = new SubscriptionListResponse();
        Matcher m = Pattern.compile("<subscription>.*?</subscription>", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            response.subscriptionList.add(Subscription.fromXml(m.group()));
        }
        return response;
    }

    public List<Subscription> getSubscriptionList() {
        return subscriptionList;
    }
}
