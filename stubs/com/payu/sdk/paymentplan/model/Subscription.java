// Stand-in for the PayU SDK, which no registry serves here: a subscription as the gateway
// describes it, read from its XML (each child element of <subscription> becomes a field).
package com.payu.sdk.paymentplan.model;

import com.payu.sdk.exceptions.PayUException;
import com.payu.sdk.utils.XmlUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Subscription {

    private final Map<String, String> fields;

    public Subscription(Map<String, String> fields) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<String, String>(fields));
    }

    public static Subscription fromXml(String xml) throws PayUException {
        return new Subscription(XmlUtil.childTexts(XmlUtil.parse(xml)));
    }

    public String getId() {
        return fields.get("id");
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
