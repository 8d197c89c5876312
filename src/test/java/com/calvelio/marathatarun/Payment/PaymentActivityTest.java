/*
 * Exercises PaymentActivity as the subscription screen starts it, with price and month-count
 * extras. Each gateway is tried in turn: one answers unpaid, and the other starts its checkout. A
 * successful result is then fed in through the activity's own callback. A success must open home
 * and record the subscription in both the session and the server's user record. A failure, or a
 * success for a user the server lacks, leaves the user unsubscribed.
 */
package com.calvelio.marathatarun.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Paying for a plan, as the subscription screen starts it. */
public class PaymentActivityTest extends AppTestBase {

    private PaymentActivity pay(String price, String months) {
        Intent intent = new Intent(app, PaymentActivity.class).putExtra("price", price).putExtra("nomonths", months);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        // Clearing the started-activity queue means later nextStarted calls see only what the taps
        // trigger.
        shadowOf(app).clearNextStartedActivities(); // the SMS permission request
        return activity;
    }

    @Test
    public void gatewaysTakeNoPaymentAndPaidCallbackRecordsSubscription() throws Exception {
        SessionManager session = signIn("1");
        PaymentActivity activity = pay("300", "6");
        // The price "300" is displayed with two decimals.
        assertEquals("300.00", ((TextView) activity.findViewById(R.id.amount_text_payment_activity)).getText().toString());

        // Paytm: checksum from the server, then the gateway answers unpaid
        activity.findViewById(R.id.paytm_layout_payment_activity).performClick();
        waitForToast("No payment can be taken here: the Paytm gateway is not available in this build.");
        assertEquals("No", session.getKeySubscriebed());
        assertEquals("No", server.user("1").get("Subscribed").getAsString());

        // Razorpay: the real SDK opens its checkout
        activity.findViewById(R.id.googlepay_layout_payment_activity).performClick();
        Intent checkout = nextStarted();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The checkout amount is the price in the smallest currency unit: 300 × 100 = 30000.
        assertEquals(30000, new JSONObject(checkout.getStringExtra("OPTIONS")).getInt("amount"));

        // a paid answer, given by the test through the app's own callback
        activity.onPaymentSuccess("pay_T1");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The expected end date is today plus the 6 months passed in the extras.
        String end = LocalDate.now().plusMonths(6).toString();
        assertEquals("Yes", session.getKeySubscriebed());
        assertEquals(end, session.getKeySubEndDate());
        JsonObject user = server.user("1");
        assertEquals("Yes", user.get("Subscribed").getAsString());
        assertEquals(end, user.get("Subscription_end_DT").getAsString());
        assertEquals("pay_T1", user.get("Trans_ID").getAsString());
        // The server keeps the two-decimal amount and stores the month count as the pack type.
        assertEquals("300.00", user.get("Subscription_amount").getAsString());
        assertEquals("6", user.get("Pack_type").getAsString());
    }

    @Test
    public void failedOrUnrecordedPaymentKeepsUserUnsubscribed() {
        SessionManager session = signIn("1");
        PaymentActivity activity = pay("500", "12");
        activity.onPaymentError(0, "Payment cancelled");
        waitForToast("Subscription Failed...");

        // paid, but the server has no such user to record it on
        session.setKeyUserid("999");
        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        paid.putString("TXNID", "T2");
        // The response carries a success status and a transaction id, so only the server's refusal
        // can stop the subscription.
        activity.onTransactionResponse(paid);
        waitForToast("Please Try Again");
        assertEquals("No", session.getKeySubscriebed());
        assertEquals("00", session.getKeySubEndDate());
        // No subscription row reaches the server either.
        assertEquals(0, server.data.getAsJsonArray("subscriptions").size());
    }
}
