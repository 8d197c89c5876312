/*
 * Advertisement payment screen: it takes the advert details passed in the launching intent,
 * collects payment through either Paytm or Razorpay checkout, and on a successful payment submits
 * the advert to the server with the gateway's transaction ID. For Paytm, a tap first asks
 * PresenterPayment for a checksum; its success callback builds and starts the Paytm transaction,
 * and a TXN_SUCCESS response calls sendRequest. For Razorpay, startPayment opens checkout, and
 * onPaymentSuccess calls sendRequest directly. sendRequest registers with PresenterAdvertisement,
 * whose callbacks close the progress dialog and, on success, open MainActivity. Order and customer
 * IDs are made once in onCreate and shared by both gateways.
 */
package com.calvelio.marathatarun.Advertisement;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.calvelio.marathatarun.Payment.PaymentActivity;
import com.calvelio.marathatarun.Payment.PresenterPayment;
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

public class AdvertisePaymentActivity extends AppCompatActivity implements View.OnClickListener,AdvertiseWithUsListner,
        PaytmPaymentTransactionCallback,PaytmChecksumListner2, PaymentResultListener {

    /**
     * Log output from this screen appears under PaymentActivity's simple name, so filter logcat by
     * that tag.
     */
    private static String TAG = PaymentActivity.class.getSimpleName();
    private TextView amountText;
    private LinearLayout payTmLayout;
    private LinearLayout googlePayLayout;
    private LinearLayout bhimLayout;
    private LinearLayout phonePayLayout;
    private LinearLayout vishaDebitLayout;
    private LinearLayout netBankingLayout;
    private SessionManager sessionManager;
    private Bitmap mBitmap;
    /**
     * After onCreate this holds the intent price with ".00" appended, e.g. "500" becomes "500.00";
     * it is the amount sent to Paytm and to the advert insert call.
     */
    private String mPrice = "";
    /**
     * Keeps the raw intent price without the suffix so startPayment can parse it as a whole
     * number.
     */
    private String mPriceRazor = "";
    /**
     * Replaced in onCreate by getOrderID; the same value goes into the checksum request, the Paytm
     * order map and the Razorpay description.
     */
    private String orderID="USER";
    private String custID="CUST";
    /**
     * Filled in onCreate from the session, or from fixed fallbacks when the session value is null
     * or empty.
     */
    private String CustEmail="";
    private String CustMobile="";
    private ProgressDialog progressDialog;
    private String getNoMonths="";
    private String imageName;
    private String advName;
    private String advEmail;
    private String advMobile;
    private String advMsg;
    private String advStartDate;
    private String advType;
    private String advPackage;
    private String advPrice;
    private String encodedImageString=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_payment);

        this.payTmLayout=findViewById(R.id.paytm_layout_adv_payment_activity);
       this.googlePayLayout=findViewById(R.id.googlepay_layout_adv_payment_activity);
       this.bhimLayout=findViewById(R.id.bhim_layout_adv_payment_activity);
       this.phonePayLayout=findViewById(R.id.phonepay_layout_adv_payment_activity);
       this.vishaDebitLayout=findViewById(R.id.visadebit_layout_adv_payment_activity);
       this.netBankingLayout=findViewById(R.id.netbanking_layout_adv_payment_activity);
       this.amountText=findViewById(R.id.amount_text_adv_payment_activity);

        this.progressDialog=new ProgressDialog(AdvertisePaymentActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        sessionManager=new SessionManager(AdvertisePaymentActivity.this);
        // IDs are fixed for the activity's lifetime, so a retried Paytm payment reuses the same
        // order ID.
        orderID=getOrderID();
        custID=getCustID();


        mPrice = getIntent().getStringExtra("price");
        Log.d(TAG, "onCreate: recived  Date  "+mPrice);
        mPriceRazor=getIntent().getStringExtra("price");
        advName=getIntent().getStringExtra("name");
        advEmail=getIntent().getStringExtra("emaild");
        advMobile=getIntent().getStringExtra("mobile");
        advMsg=getIntent().getStringExtra("msg");
        advStartDate=getIntent().getStringExtra("startdate");
        advType=getIntent().getStringExtra("advtype");
        advPackage=getIntent().getStringExtra("package");
        imageName=getIntent().getStringExtra("imageName");

        // Appended after reading the extras, so the displayed amount and the Paytm amount carry
        // two decimals while mPriceRazor does not.
        mPrice=mPrice+".00";
        amountText.setText(mPrice);
        Log.d(TAG, "onCreate: recived  Date  "+mPrice);


        // The permission request is asynchronous; setup continues without waiting for the user's
        // answer, under request code 101.
        if (ContextCompat.checkSelfPermission(AdvertisePaymentActivity.this,
                Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AdvertisePaymentActivity.this,
                    new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS},
                    101);

        }



        // Only the Paytm and Google Pay rows are wired to onClick; the other payment layouts found
        // above get no listener here.
        payTmLayout.setOnClickListener(this);
        googlePayLayout.setOnClickListener(this);



        // The getter is called again after the null and length checks, so a non-empty session
        // number is what gets copied.
        if (sessionManager.getKeyNumber() != null && sessionManager.getKeyNumber().length() > 0)
        {
            CustMobile = sessionManager.getKeyNumber();
        } else {
            CustMobile = "1234567890";

        }

        if (sessionManager.getKeyEmail() != null && sessionManager.getKeyEmail().length() > 0)
        {
            CustEmail = sessionManager.getKeyEmail();
        } else {
            CustEmail = "customer@mail.example";
        }
    }




    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.paytm_layout_adv_payment_activity:

                Log.d(TAG, "onClick: clicked me 122");
                // These literal values match the CHANNEL_ID and INDUSTRY_TYPE_ID put in
                // startPaytmTransaction; the checksum is requested over the same values the order
                // later sends, so both places must change together.
                getChecksum(orderID,custID,"Retail","WEB",mPrice,CustMobile,CustEmail);
                break;

            case R.id.googlepay_layout_adv_payment_activity:

                Log.d(TAG, "onClick: clicked me 7999898");
                Log.d(TAG, "onClick: asdasd");
                startPayment();
                break;
        }
    }

    private void sendRequest(String transactionID)
    {
        // The dialog is non-cancelable and is dismissed only in the three AdvertiseWithUs
        // callbacks.
        progressDialog.show();
        // Registering before the insert call makes the presenter's result callbacks reach this
        // activity.
        PresenterAdvertisement.getmInstance().registerAdvertiseWithUsListner(this);
        PresenterAdvertisement.getmInstance().insertAdvertiseWithUs(advName,advMobile,advEmail,advType,advMsg,advStartDate,advPackage,sessionManager.getKeyUserid(),mPrice,imageName,transactionID);
    }

    private String getOrderID() {
        String orderId;

        DateFormat df1 = new SimpleDateFormat("ddMMyyyyHHmmss"); // set your desired date format here
        String date1 = df1.format(Calendar.getInstance().getTime());


        int min = 10000;
        int max = 99999;

        Random rand = new Random();

        // nextInt(99999) returns 0 to 99998, so adding 10000 gives 10000 to 109998, a five- or
        // six-digit number.
        int randomNum = rand.nextInt(max) + min;

        // Result is "ORDER_", that number, then the 14-digit timestamp in ddMMyyyyHHmmss form,
        // with no separators.
        orderId="ORDER_"+String.valueOf(randomNum)+date1;
        return orderId;
    }

    /**
     * Same scheme as getOrderID with a "CUST_" prefix; each call draws its own random number, so
     * the two IDs differ even within the same second.
     */
    private String getCustID() {
        String mCustID;

        DateFormat df1 = new SimpleDateFormat("ddMMyyyyHHmmss"); // set your desired date format here
        String date1 = df1.format(Calendar.getInstance().getTime());


        int min = 10000;
        int max = 99999;

        Random rand = new Random();

        int randomNum = rand.nextInt(max) + min;

        mCustID="CUST_"+String.valueOf(randomNum)+date1;
        return mCustID;
    }


    /**
     * Starts the first Paytm step; the outcome arrives through the PaytmChecksumListner2
     * callbacks, and onSuccessPaytmChecksum2 continues the flow.
     */
    private void getChecksum(String orderIDString,String custIDString,String indtypIDString,String channelIDString,String amountString,String custMobileString,String custEmailString){


        progressDialog.show();
        PresenterPayment.getmInstance().registerPaytmChecksumListner2(this);
        PresenterPayment.getmInstance().getPaytmChecksumAdv(orderIDString,custIDString,indtypIDString,channelIDString,amountString,custMobileString,custEmailString);

    }

    /**
     * Adds getNoMonths months to the current date and formats it as yyyy-MM-dd; with "3" the
     * result is three months ahead of today.
     */
    private String getSubscriptionEndDate()
    {
        int monthNo=Integer.parseInt(getNoMonths);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        cal.add(Calendar.MONTH, monthNo);  // NO. Month you want to add

        String returnDate = dateFormat.format(cal.getTime());

        return returnDate;
    }



  

    private void startPaytmTransaction(String checkSum)
    {
        // Uses Paytm's production gateway, so transactions started here are real charges.
        PaytmPGService Service = PaytmPGService.getProductionService();
        Map<String, String> paramMap = new HashMap<>();
        // these are mandatory parameters
        paramMap.put("MID", "YOUR_PAYTM_MID"); //MID provided by paytm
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


        // The cast holds because paramMap was created as a HashMap, which is the type PaytmOrder's
        // constructor takes.
        PaytmOrder Order = new PaytmOrder((HashMap<String, String>) paramMap);


        Service.initialize(Order, null);


        // This activity serves both as the launching context and as the
        // PaytmPaymentTransactionCallback that receives the result.
        Service.startPaymentTransaction(this, true, true,this);



    }


    @Override
    public void onSuccessPaytmChecksum2() {
        progressDialog.dismiss();
        // The checksum is read from the response the presenter stored before calling back, so this
        // call depends on that stored response being set first.
        startPaytmTransaction(PresenterPayment.getmInstance().getPaytmCheckResponsePojo().getCHECKSUMHASH());

    }

    @Override
    public void onFailurePaytmChecksum2() {
        progressDialog.dismiss();
        Toast.makeText(AdvertisePaymentActivity.this,"Checksum Generation Failed...",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkPaytmChecksum2() {
        progressDialog.dismiss();
        Toast.makeText(AdvertisePaymentActivity.this,R.string.network_error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessAdvertiseWithUs() {
        progressDialog.dismiss();
        Toast.makeText(AdvertisePaymentActivity.this,"Advertise Request Successfully Send",Toast.LENGTH_LONG).show();
        Intent logIntent=new Intent(AdvertisePaymentActivity.this, MainActivity.class);
        startActivity(logIntent);

    }

    @Override
    public void onFailureAdvertiseWithUs() {
        progressDialog.dismiss();
        Toast.makeText(AdvertisePaymentActivity.this,R.string.please_try_again,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkAdvertiseWithUs() {
        progressDialog.dismiss();
        Toast.makeText(AdvertisePaymentActivity.this,R.string.network_error,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        // Only the TXN_SUCCESS status submits the advert, using Paytm's TXNID as the transaction
        // reference; any other status just shows the gateway's RESPMSG.
        if(inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
       sendRequest(inResponse.getString("TXNID"));
        } else {
            Toast.makeText(AdvertisePaymentActivity.this, inResponse.getString("RESPMSG"), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void networkNotAvailable() {
        Toast.makeText(getApplicationContext(), "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        Toast.makeText(getApplicationContext(), "Authentication failed: Server error" + inErrorMessage.toString(), Toast.LENGTH_LONG).show();
        Log.d(TAG, "onTransactionResponse: 2  "+inErrorMessage.toString());
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        Toast.makeText(getApplicationContext(), "UI Error " + inErrorMessage, Toast.LENGTH_LONG).show();
        Log.d(TAG, "onTransactionResponse:  4 "+inErrorMessage.toString());
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
        Toast.makeText(getApplicationContext(), "Unable to load webpage " + inErrorMessage.toString(), Toast.LENGTH_LONG).show();
        Log.d(TAG, "onTransactionResponse:   7 "+inErrorMessage.toString());
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
        // Shows the whole response bundle's string form in the toast.
        Toast.makeText(getApplicationContext(), "Transaction Cancelled" + inResponse.toString(), Toast.LENGTH_LONG).show();
        Log.d(TAG, "onTransactionResponse:  6  "+inErrorMessage.toString());
    }




    //For Razorpay

    public void startPayment() {
        /**
         * You need to pass current activity in order to let Razorpay create CheckoutActivity
         */
        final Activity activity = this;

        // Razorpay checkout needs the current activity to launch its own checkout screen, hence
        // the final activity reference above.
        final Checkout co = new Checkout();

        // Set your logo here
        co.setImage(R.drawable.icon_app_mmaratha);

        /**
         * Pass your payment options to the Razorpay Checkout as a JSONObject
         */
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Maratha Tarun");
            options.put("description", orderID);
            options.put("currency", "INR");
            // Razorpay takes the amount in the smallest currency unit, so "500" becomes 50000
            // paise; a price with decimals makes parseInt throw.
            options.put("amount",Integer.parseInt(mPriceRazor)*100 );


            co.open(activity, options);
        } catch(Exception e){
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // The Razorpay payment ID takes the place of Paytm's TXNID as the transaction reference
        // stored with the advert.
        sendRequest(razorpayPaymentID);
    }

    @Override
    public void onPaymentError(int code, String message) {
        // The error code and message from Razorpay are not shown or logged; the user sees only a
        // generic toast.
        Toast.makeText(AdvertisePaymentActivity.this,"Subscription Failed...",Toast.LENGTH_SHORT).show();
    }


}
