package com.calvelio.marathatarun.Payment;

/**
 * Reply of the Paytm checksum call; the field name must match the JSON key "CHECKSUMHASH".
 */
public class PaytmCheckResponsePojo {
    private String CHECKSUMHASH;

    public String getCHECKSUMHASH() {
        return CHECKSUMHASH;
    }

    @Override
    public String toString() {
        return "ClassPojo [CHECKSUMHASH = "+CHECKSUMHASH+"]";
    }
}
