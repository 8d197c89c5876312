// Stand-in for the Paytm PG SDK, which no registry serves here: the order parameters handed to
// PaytmPGService. No payment can be taken through this stand-in.
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {

    private final HashMap<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap == null
                ? new HashMap<String, String>() : new HashMap<String, String>(requestParamMap);
    }

    String get(String key) {
        return requestParamMap.get(key);
    }
}
