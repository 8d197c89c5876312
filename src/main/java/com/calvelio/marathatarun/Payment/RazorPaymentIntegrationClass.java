/*
 * Razorpay result listener whose startPayment only constructs a Checkout object. PaymentActivity
 * opens its own Checkout and handles these callbacks itself.
 */
package com.calvelio.marathatarun.Payment;

import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

public class RazorPaymentIntegrationClass implements PaymentResultListener {

    public void startPayment() {
        new Checkout();
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {

    }

    @Override
    public void onPaymentError(int code, String description) {

    }
}
