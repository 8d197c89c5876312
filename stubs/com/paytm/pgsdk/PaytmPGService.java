// Stand-in for the Paytm PG SDK, which no registry serves here: a gateway that takes no payment.
// Every transaction is answered at once, without network, through onTransactionResponse with
// STATUS "TXN_FAILURE" and a RESPMSG saying no payment can be taken here. It never reports
// TXN_SUCCESS and never gives a TXNID.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {

    /** The message the gateway answers every transaction with. */
    private static final String UNPAID_MESSAGE =
            "No payment can be taken here: the Paytm gateway is not available in this build.";

    private static final PaytmPGService PRODUCTION = new PaytmPGService();

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return PRODUCTION;
    }

    /** Keeps the order for the next transaction; the certificate (null in the app) is ignored. */
    public synchronized void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /** Answers the transaction as unpaid, synchronously, on the calling thread. */
    public void startPaymentTransaction(Context context, boolean hideHeader,
                                        boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        if (callback == null) {
            return;
        }
        PaytmOrder current;
        synchronized (this) {
            current = order;
        }
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", UNPAID_MESSAGE);
        if (current != null) {
            response.putString("ORDERID", current.get("ORDER_ID"));
            response.putString("TXNAMOUNT", current.get("TXN_AMOUNT"));
        }
        callback.onTransactionResponse(response);
    }
}
