// Stand-in for the PayU SDK, which no registry serves here: the parameter rules of payment-plan
// requests and the builders of those requests from a parameter map.
package com.payu.sdk.utils;

import com.payu.sdk.exceptions.InvalidParametersException;
import com.payu.sdk.model.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PaymentPlanRequestUtil {

    private static final String SUBSCRIPTIONS = "subscriptions";
    private static final String SUBSCRIPTION_ID = "subscriptionId";

    private PaymentPlanRequestUtil() {
    }

    /** Throws naming every required key that is absent or mapped to null. */
    public static void validateParameters(Map<String, String> parameters, String[] required)
            throws InvalidParametersException {
        List<String> missing = new ArrayList<String>();
        for (String key : required) {
            if (parameters == null || parameters.get(key) == null) {
                missing.add(key);
            }
        }
        if (!missing.isEmpty()) {
            throw new InvalidParametersException("Missing required parameters: " + missing);
        }
    }

    /** Throws naming every forbidden key that is present. */
    public static void validateNotAllowedParameters(Set<String> keys, String[] notAllowed)
            throws InvalidParametersException {
        List<String> present = new ArrayList<String>();
        if (keys != null) {
            for (String key : notAllowed) {
                if (keys.contains(key)) {
                    present.add(key);
                }
            }
        }
        if (!present.isEmpty()) {
            throw new InvalidParametersException("Parameters not allowed here: " + present);
        }
    }

    /** A request on one subscription (path with its id when given) or on the collection. */
    public static Request buildSubscriptionRequest(Map<String, String> parameters) {
        return build(parameters, SUBSCRIPTIONS);
    }

    /**
     * A request updating the subscription named by subscriptionId with the other fields; the id
     * is required (the caller validates it first).
     */
    public static Request buildSubscriptionUpdateRequest(Map<String, String> parameters) {
        if (parameters == null || parameters.get(SUBSCRIPTION_ID) == null) {
            throw new IllegalArgumentException("An update needs a subscriptionId");
        }
        return build(parameters, SUBSCRIPTIONS);
    }

    /** A request listing subscriptions; every non-null parameter is a filter. */
    public static Request buildSubscriptionListRequest(Map<String, String> parameters) {
        return new Request(SUBSCRIPTIONS, nonNull(parameters, null));
    }

    private static Request build(Map<String, String> parameters, String collection) {
        String id = parameters == null ? null : parameters.get(SUBSCRIPTION_ID);
        String path = id == null ? collection : collection + "/" + id;
        return new Request(path, nonNull(parameters, SUBSCRIPTION_ID));
    }

    private static Map<String, String> nonNull(Map<String, String> parameters, String skip) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (parameters != null) {
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                if (e.getValue() != null && (skip == null || !skip.equals(e.getKey()))) {
                    fields.put(e.getKey(), e.getValue());
                }
            }
        }
        return fields;
    }
}
