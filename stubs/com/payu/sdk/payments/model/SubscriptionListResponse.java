// Stand-in for the PayU SDK, which no registry serves here: the gateway's XML list of
// subscriptions (every <subscription> element in the answer).
package com.payu.sdk.payments.model;

import com.payu.sdk.exceptions.PayUException;
import com.payu.sdk.paymentplan.model.Subscription;
import com.payu.sdk.utils.XmlUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubscriptionListResponse {

    private final List<Subscription> subscriptionList;

    private SubscriptionListResponse(List<Subscription> subscriptionList) {
        this.subscriptionList = Collections.unmodifiableList(subscriptionList);
    }

    public static SubscriptionListResponse fromXml(String xml) throws PayUException {
        NodeList nodes = XmlUtil.parse(xml).getElementsByTagName("subscription");
        List<Subscription> list = new ArrayList<Subscription>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add(new Subscription(XmlUtil.childTexts((Element) nodes.item(i))));
        }
        return new SubscriptionListResponse(list);
    }

    public List<Subscription> getSubscriptionList() {
        return subscriptionList;
    }
}
