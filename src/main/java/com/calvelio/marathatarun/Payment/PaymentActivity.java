/*
 * Payment screen that shows the plan price passed in the launching Intent and lets the user pay by
 * Paytm or, from the Google Pay row, by Razorpay Checkout. For Paytm, a click first asks the
 * shared PresenterPayment for a server-side checksum. The success callback reads that checksum
 * back from the presenter and starts the Paytm transaction with the same order, customer, amount,
 * mobile and email fields. A successful payment from either gateway calls subscribed with the
 * gateway's transaction or payment ID, which posts the subscription to the server through the
 * presenter. The session records the subscription and end date, and MainActivity opens, only after
 * the server accepts it.
 */
package com.calvelio.marathatarun.Payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity implements View.OnClickListener, PaytmPaymentTransactionCallback, PaytmChecksumListner, UserSubscriptionListner , PaymentResultListener {

    private LinearLayout payTmLayout;
    private LinearLayout googlePayLayout;
    private LinearLayout bhimLayout;
    private LinearLayout phonePayLayout;
    private LinearLayout vishaDebitLayout;
    private LinearLayout netBankingLayout;
    private TextView amountText;
    /**
     * Replaced in onCreate by a generated ID. The same value goes into both the checksum request
     * and the Paytm order, so it has to stay unchanged between the two.
     */
    private String orderID = "USER";
    private String custID = "CUST";
    /**
     * Price with ".00" appended, e.g. "499" becomes "499.00". mPriceRazor keeps the raw
     * whole-rupee text so Razorpay can multiply it by 100.
     */
    private String mPrice = "";
    private String mPriceRazor = "";
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private String CustEmail = "";
    private String CustMobile = "";
    /**
     * Plan length in months as text from the "nomonths" extra. It is parsed by
     * getSubscriptionEndDate and is also sent to the server as the pack type.
     */
    private String getNoMonths = "";

    private static String TAG = PaymentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);


        payTmLayout = (LinearLayout) findViewById(R.id.paytm_layout_payment_activity);
        googlePayLayout = (LinearLayout) findViewById(R.id.googlepay_layout_payment_activity);
        bhimLayout = (LinearLayout) findViewById(R.id.bhim_layout_payment_activity);
        phonePayLayout = (LinearLayout) findViewById(R.id.phonepay_layout_payment_activity);
        vishaDebitLayout = (LinearLayout) findViewById(R.id.visadebit_layout_payment_activity);
        netBankingLayout = (LinearLayout) findViewById(R.id.netbanking_layout_payment_activity);
        amountText = (TextView) findViewById(R.id.amount_text_payment_activity);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");

        sessionManager = new SessionManager(this);

        // Generated once per screen, so a retry of Paytm from the same screen reuses the same
        // order and customer IDs.
        orderID = getOrderID();
        custID = getCustID();
        mPrice = getIntent().getStringExtra("price");
        mPriceRazor = getIntent().getStringExtra("price");
        getNoMonths = getIntent().getStringExtra("nomonths");

        // A missing "price" extra gives "null.00" here, because string concatenation turns null
        // into text.
        mPrice = mPrice + ".00";
        amountText.setText(mPrice);

        // Asks for the SMS read and receive permissions, with request code 101, when READ_SMS is
        // not yet granted. The request is asynchronous, so setup continues whether or not the user
        // grants them.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_SMS") !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_SMS",
                    "android.permission.RECEIVE_SMS"}, 101);
        }

        // Only these two rows get a click handler. The other four payment layouts are looked up
        // but not made clickable.
        payTmLayout.setOnClickListener(this);
        googlePayLayout.setOnClickListener(this);

        // Mobile and email go into both the checksum request and the Paytm order. A null or empty
        // session value is replaced by a fixed default rather than sent blank.
        if (sessionManager.getKeyNumber() != null && sessionManager.getKeyNumber().length() > 0) {
            CustMobile = sessionManager.getKeyNumber();
        } else {
            CustMobile = "1234567890";
        }

        if (sessionManager.getKeyEmail() != null && sessionManager.getKeyEmail().length() > 0) {
            CustEmail = sessionManager.getKeyEmail();
        } else {
            CustEmail = "customer@mail.example";
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.paytm_layout_payment_activity:
                // First Paytm step. "Retail" and "WEB" match the INDUSTRY_TYPE_ID and CHANNEL_ID
                // later put into the order map, and the checksum comes back asynchronously through
                // onSuccessPaytmChecksum.
                getChecksum(orderID, custID, "Retail", "WEB", mPrice, CustMobile, CustEmail);
                break;

            case R.id.googlepay_layout_payment_activity:
                Log.d(TAG, "onClick: asdasd");
                // Despite the row's name, this opens Razorpay Checkout. The result arrives in
                // onPaymentSuccess or onPaymentError.
                startPayment();
                break;
        }
    }


    /**
     * Registers this activity on the shared presenter before sending, so the response reaches it.
     * The amount sent is the displayed text with ".00", and the end date is computed from the
     * current time.
     */
    private void subscribed(String transactionID) {
        progressDialog.show();
        PresenterPayment.getmInstance().registerUserSubscriptionListner(this);
        PresenterPayment.getmInstance().subscribedUser(sessionManager.getKeyUserid(),
                "Yes",
                amountText.getText().toString(),
                getNoMonths,
                getSubscriptionEndDate(),
                transactionID);
    }

    private String getOrderID() {
        DateFormat df1 = new SimpleDateFormat("ddMMyyyyHHmmss");
        String date1 = df1.format(Calendar.getInstance().getTime());
        Random random = new Random();
        // nextInt(99999) yields 0 to 99998, so n runs from 10000 to 109998, five or six digits. It
        // is followed by the 14-digit timestamp, e.g. "ORDER_" + "52731" + 14 digits.
        int n = random.nextInt(99999) + 10000;
        String orderIDStr = "ORDER_" + String.valueOf(n) + date1;
        return orderIDStr;
    }

    /**
     * Same scheme as getOrderID with a CUST_ prefix. Its random number is drawn separately, so it
     * does not repeat the order's number.
     */
    private String getCustID() {
        DateFormat df1 = new SimpleDateFormat("ddMMyyyyHHmmss");
        String date1 = df1.format(Calendar.getInstance().getTime());
        Random random = new Random();
        int n = random.nextInt(99999) + 10000;
        String custIDStr = "CUST_" + String.valueOf(n) + date1;
        return custIDStr;
    }

    /**
     * Shows the non-cancelable progress dialog, which stays up until one of the three checksum
     * callbacks dismisses it.
     */
    private void getChecksum(String orderIDString, String custIDString, String indtypIDString,
                             String channelIDString, String amountString, String custMobileString, String custEmailString) {
        progressDialog.show();
        PresenterPayment.getmInstance().registerPaytmChecksumListner(this);
        PresenterPayment.getmInstance().getPaytmChecksum(orderIDString, custIDString, indtypIDString, channelIDString, amountString,
                custMobileString, custEmailString);
    }


    /**
     * Adds the plan months to now with Calendar.add and formats the result as yyyy-MM-dd.
     * Calendar.add clamps to the last day of the target month when the current day does not exist
     * there. getNoMonths must be integer text, or parseInt throws.
     */
    private String getSubscriptionEndDate() {
        int monthNo = Integer.parseInt(getNoMonths);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, monthNo);
        String returnDate = dateFormat.format(cal.getTime());
        return returnDate;
    }

    /**
     * Builds the order on the production service. ORDER_ID, CUST_ID, MOBILE_NO, EMAIL, TXN_AMOUNT,
     * CHANNEL_ID and INDUSTRY_TYPE_ID carry the same values passed to getChecksum, with the
     * server-returned CHECKSUMHASH attached.
     */
    private void startPaytmTransaction(String checkSum) {
        PaytmPGService Service = PaytmPGService.getProductionService();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        paramMap.put("ORDER_ID", orderID);
        paramMap.put("CUST_ID", custID);
        paramMap.put("MOBILE_NO", CustMobile);
        paramMap.put("EMAIL", CustEmail);
        paramMap.put("CHANNEL_ID", "WEB");
        paramMap.put("TXN_AMOUNT", mPrice);
        paramMap.put("WEBSITE", "DEFAULT");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail");
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderID);
        paramMap.put("CHECKSUMHASH", checkSum);
        // The map is created as a HashMap, so this cast to the type PaytmOrder takes always holds.
        PaytmOrder Order = new PaytmOrder((HashMap<String, String>) paramMap);
        Service.initialize(Order, null);
        // Paytm reports the outcome through this activity's PaytmPaymentTransactionCallback
        // methods below.
        Service.startPaymentTransaction(this, true, true,
                PaymentActivity.this);
    }


    @Override
    public void onSuccessPaytmChecksum() {
        progressDialog.dismiss();
        // The checksum is read from the presenter's shared response object, which the presenter
        // filled just before making this callback.
        startPaytmTransaction(PresenterPayment.getmInstance().getPaytmCheckResponsePojo().getCHECKSUMHASH());
    }

    @Override
    public void onFailurePaytmChecksum() {
        progressDialog.dismiss();
        Toast.makeText(this, "Checksum Generation Failed...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkPaytmChecksum() {
        progressDialog.dismiss();
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onTransactionResponse(Bundle inResponse) {

        // Only a STATUS of TXN_SUCCESS records the subscription, using Paytm's TXNID as the
        // transaction ID. Any other status just shows RESPMSG.
        if (inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
            subscribed(inResponse.getString("TXNID"));
        } else {
            Toast.makeText(this, inResponse.getString("RESPMSG"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void networkNotAvailable() {
        Toast.makeText(getApplicationContext(), "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();

    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Toast.makeText(getApplicationContext(), "Authentication failed: Server error" + inErrorMessage.toString(), Toast.LENGTH_LONG).show();
        Log.d(TAG, "onTransactionResponse: 2  " + inErrorMessage.toString());

    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {

        Toast.makeText(getApplicationContext(), "UI Error " + inErrorMessage, Toast.LENGTH_LONG).show();
        Log.d(TAG, "onTransactionResponse:  4 " + inErrorMessage.toString());

    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage,
                                      String inFailingUrl) {
        Toast.makeText(getApplicationContext(), "Unable to load webpage " + inErrorMessage.toString(), Toast.LENGTH_LONG).show();
        Log.d(TAG, "onTransactionResponse:   7 " + inErrorMessage.toString());

    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        Toast.makeText(getApplicationContext(), "Transaction Cancelled" + inResponse.toString(), Toast.LENGTH_LONG).show();
        Log.d(TAG, "onTransactionResponse:  6  " + inErrorMessage.toString());
    }

    @Override
    public void onSucessUserSubscription() {
        // Runs only after the server replied with the exact success body. The flag and end date
        // are saved to the session before MainActivity opens.
        progressDialog.dismiss();
        Toast.makeText(this, "Subscription Successful", Toast.LENGTH_LONG).show();
        sessionManager.setKeySubscriebed("Yes");
        // Recomputes the end date from the current time rather than reusing the value sent to the
        // server.
        sessionManager.setKeySubEndDate(getSubscriptionEndDate());
        Intent logIntent = new Intent(this, MainActivity.class);
        startActivity(logIntent);
    }

    @Override
    public void onFailureUserSubscription() {
        progressDialog.dismiss();
        Toast.makeText(this, "Please Try Again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkUserSubscription() {
        progressDialog.dismiss();
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    public void startPayment() {
        /**
         * Instantiate Checkout
         */
        Checkout checkout = new Checkout();
        checkout.setImage(R.drawable.icon_app_mmaratha);

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            // Integer.parseInt requires the raw price to be whole-number text, so "499" becomes
            // 49900. A value like "499.5" throws, is caught below, and the checkout never opens.
            JSONObject options = new JSONObject();

            options.put("name", "Demo Publication");
            options.put("description", orderID);
            options.put("currency", "INR");
            // amount is sent in the smallest currency unit (paise)
            options.put("amount", Integer.parseInt(mPriceRazor) * 100);

            checkout.open(this, options);
        } catch(Exception e) {
            // Failures, including an unparsable price, are only logged, and the user sees no
            // message.
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // The Razorpay payment ID takes the place of Paytm's TXNID as the transaction ID sent to
        // the server.
        subscribed(razorpayPaymentID);
    }

    @Override
    public void onPaymentError(int code, String description) {
    // No subscription request is made, and the error code and description are not shown to the
    // user.
    Toast.makeText(this, "Subscription Failed...", Toast.LENGTH_SHORT).show();
    }
}
