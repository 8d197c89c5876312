/*
 * Holds the seven checksum request values so Gson can serialize them. With no annotations, the
 * JSON keys are the field names, orderid through email.
 */
package com.calvelio.marathatarun.Payment;

public class PaytmCheckcumRequestPojo {

    private String orderid, custid, indtypid, channelid, txnamt, mobile, email;

    public PaytmCheckcumRequestPojo(String orderid, String custid, String indtypid, String channelid, String txnamt, String mobile, String email) {
        this.orderid = orderid;
        this.custid = custid;
        this.indtypid = indtypid;
        this.channelid = channelid;
        this.txnamt = txnamt;
        this.mobile = mobile;
        this.email = email;
    }
}
