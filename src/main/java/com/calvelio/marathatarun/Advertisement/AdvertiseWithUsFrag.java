/*
 * Collects an advertisement request: name, mobile number with country code, optional email,
 * purpose, ad type, start date, package and a gallery image. Choosing an ad type asks the shared
 * PresenterAdvertisement singleton for that type's packages, and its callbacks rebuild the package
 * spinner together with parallel lists of labels, ids, prices and month counts. On submit, a form
 * that passes validation has its Base64 JPEG uploaded through the same presenter, and a successful
 * upload opens AdvertisePaymentActivity with the form values and the returned image path. The
 * fragment registers itself as listener just before each request and clears both listeners in
 * onDestroy.
 */
package com.calvelio.marathatarun.Advertisement;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.calvelio.marathatarun.ValidationClass;
import com.hbb20.CountryCodePicker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements both presenter listener interfaces, so the presenter calls back into this instance
 * once a package list or image upload finishes.
 */
public class AdvertiseWithUsFrag extends Fragment implements PackageListListner, ImageUploadListner {

    private static String TAG = AdvertiseWithUsFrag.class.getSimpleName();
    private ProgressDialog progressDialog;
    private Spinner advertiseTypeSpin, packageTypeSpin;
    private TextView dateText,selectImageText,imageSizeText,previewImageText,priceText;
    private EditText fullNameText, contactNumberText, emailText, advertisePurposeText;

    /**
     * The picked image, or null while none has been chosen or decoding failed; the preview action
     * and validation both test it for null.
     */
    Bitmap bitmap;
    /**
     * Set only in onDateSet, because dateText offers no other way to tell whether a date was
     * chosen; validation refuses the form while it is false.
     */
    private boolean isStartDateSelected = false;
    private static int year = Calendar.getInstance().get(Calendar.YEAR);
    private Button saveButton;
    private Spinner monthSpin, dateSpin, yearSpin;
    private CountryCodePicker ccp;
    private LinearLayout showSizeLayout;
    private SessionManager sessionManager;
    /**
     * After a successful package load, packageNameArray, packageIdArray, priceArray and monthArray
     * each hold a placeholder at index 0 followed by one entry per package, so spinner position n
     * picks the nth package's label, id, price and month value.
     */
    private ArrayList<String> advertiseTypeArray,packageTypeArray,monthArray,packageIdArray,packageNameArray,priceArray;
    private Calendar mCalenderDate;
    /**
     * Snapshot of the current date taken once in onCreateView; day, month and year become the date
     * picker's initial selection.
     */
    private int mDay,mHour,mMinute,mMonth,mYear;
    /**
     * Base64 text of the picked image as a JPEG at quality 100, filled in onActivityResult and
     * sent unchanged by uploadImage.
     */
    private String encodedImageString = null;
    int PICK_IMAGE_REQUEST = 111;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         View view = inflater.inflate(R.layout.fragment_advertise_with_us, container, false);

        advertiseTypeSpin = view.findViewById(R.id.adv_type_spinner_advertise_withus_frag);
        packageTypeSpin = view.findViewById(R.id.package_spinner_advertise_withus_frag);
        dateText = view.findViewById(R.id.date_text_advertise_withus_frag);
        fullNameText = view.findViewById(R.id.name_text_advertise_withus_fragment);
        contactNumberText = view.findViewById(R.id.number_text_advertise_withus_fragment);
        emailText = view.findViewById(R.id.email_text_advertise_withus_fragment);
        advertisePurposeText = view.findViewById(R.id.advertise_purpose_text_advertise_withus_fragment);
        saveButton = view.findViewById(R.id.submit_button_advertise_withus_frag);
        ccp = view.findViewById(R.id.cpp_advertise_withus_fragment);
        priceText = view.findViewById(R.id.price_text_advertise_withus_frag);
        showSizeLayout = view.findViewById(R.id.showsizelyaout_advertise_withus_frag);
        imageSizeText = view.findViewById(R.id.showsize_text_advertise_withus_frag);
        previewImageText = view.findViewById(R.id.preview_text_advertise_withus_frag);
        selectImageText = view.findViewById(R.id.image_text_advertise_withus_frag);
        // Links the country picker to the number field; validation reads the picker's selected
        // code to decide whether the 10-digit rule applies.
        ccp.registerCarrierNumberEditText(contactNumberText);

        advertiseTypeArray = new ArrayList<>();
        packageTypeArray = new ArrayList<>();
        packageIdArray = new ArrayList<>();
        packageNameArray = new ArrayList<>();
        monthArray = new ArrayList<>();
        priceArray = new ArrayList<>();
        // One progress dialog serves both the package fetch and the image upload; every presenter
        // callback dismisses it.
        progressDialog = new ProgressDialog(getContext());
        sessionManager = new SessionManager(getContext());

        // Needs the lists created above and the spinners already found, because it adds items and
        // sets both spinner adapters.
        fillArrayList();

        mCalenderDate = Calendar.getInstance();
        mDay = mCalenderDate.get(Calendar.DATE);
        mMonth = mCalenderDate.get(Calendar.MONTH);
        mYear = mCalenderDate.get(Calendar.YEAR);
        mHour = mCalenderDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalenderDate.get(Calendar.MINUTE);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation returns true when it finds an error, so the upload starts only on
                // false.
                if (validation() == false){
                   uploadImage();
                }
            }
        });

        // Hides the soft keyboard when the spinner is touched; returning false leaves the touch
        // unconsumed so the spinner still opens its list.
        advertiseTypeSpin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        // Positions follow advertiseTypeArray: 1 front full page, 2 back full page, 3 home page
        // small; each sets the size hint and requests packages for its type code. Position 0 is
        // the placeholder and does nothing, which also absorbs the selection Android reports when
        // the adapter is first set.
        advertiseTypeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (advertiseTypeSpin.getSelectedItemPosition() == 0){

                }else if (advertiseTypeSpin.getSelectedItemPosition() == 1){
                    showSizeLayout.setVisibility(View.VISIBLE);
                    imageSizeText.setText("Image Resolution should be 1080px * 1920px and size less than 250kb.");
                    getPackage("FFP");
                }else if (advertiseTypeSpin.getSelectedItemPosition() == 2){
                    imageSizeText.setText("Image Resolution should be 1080px * 1920px and size less than 250kb.");
                    getPackage("BFP");
                }else if (advertiseTypeSpin.getSelectedItemPosition() == 3){
                    imageSizeText.setText("Image Resolution should be 380px * 150px and size less than 250kb.");
                    getPackage("HPS");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        packageTypeSpin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        // Position n reads priceArray at n, so with two packages loaded, picking position 2 shows
        // the second package's price; position 0 is the placeholder and leaves the price text
        // unchanged.
        packageTypeSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (packageTypeSpin.getSelectedItemPosition() == 0){

                }else {
                    Log.d(TAG, "onItemSelected: Price"+priceArray.get(packageTypeSpin.getSelectedItemPosition()));
                    priceText.setText(priceArray.get(packageTypeSpin.getSelectedItemPosition()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartDatePicker();
            }
        });

        previewImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    popUpImage(bitmap);
                } else {
                    Toast.makeText(getContext(), "Please select image", Toast.LENGTH_LONG).show();
                }
            }
        });

        selectImageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImageFromGallary();
            }
        });

        return view;
    }

    /**
     * Shows the date as year-month-day without zero padding; DatePicker months are zero-based, so
     * month index 2 and day 5 produce "...-3-5".
     */
    private void showStartDatePicker(){
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        dateText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        isStartDateSelected = true;
                    }
                }, mYear, mMonth, mDay);
        // Days before today cannot be picked; the lower bound is set one second before the current
        // time.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000L);
        datePickerDialog.show();
    }

    /**
     * Shifts a date by whole months through Calendar, which clamps the day to the target month's
     * length, so day 31 plus one month into a 30-day month gives day 30; a negative count moves
     * backward.
     */
    public static Date addMonth(Date date, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.MONTH, months);
        return cal.getTime();
    }

    /**
     * Seeds both spinners; the package spinner starts with only its placeholder until an ad type
     * is chosen, and monthArray gets no entry here, its placeholder arriving in
     * onSuccessPackageList.
     */
    private void fillArrayList(){
        advertiseTypeArray.add("Select Advertise type (जाहिरात प्रकार निवडा)");
        advertiseTypeArray.add("Front Full Page");
        advertiseTypeArray.add("Back Full Page");
        advertiseTypeArray.add("Home Page (Small)");
        advertiseTypeSpin.setAdapter(new ArrayAdapter(getContext(), R.layout.custom_spinner, advertiseTypeArray));

        packageNameArray.add("Select Package (पॅकेज निवडा)");
        packageIdArray.add("Select Package ");
        priceArray.add("Select Price ");
        packageTypeSpin.setAdapter(new ArrayAdapter(getContext(), R.layout.custom_spinner, packageNameArray));

    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterAdvertisement.getmInstance().registerPackageListListner(null);
        PresenterAdvertisement.getmInstance().registerImageUploadListner(null);
    }

    /**
     * Registers this fragment before sending the request so the reply reaches it; the progress
     * dialog stays up until one of the three package callbacks dismisses it.
     */
    private void getPackage(String mAdvType){
        progressDialog.show();
        PresenterAdvertisement.getmInstance().registerPackageListListner(this);
        PresenterAdvertisement.getmInstance().getPackageList(mAdvType);
    }

    /**
     * The else-if chain stops at the first failing check, so only one error is shown at a time:
     * with both name and number empty, only the name error appears. Returns true when any check
     * fails.
     */
    private boolean validation(){
        boolean hasError = false;

        ValidationClass vc = new ValidationClass();
        if (fullNameText.getText().length() == 0){
            hasError = true;
            fullNameText.setError("Please Enter Full Name");
        }else if (contactNumberText.getText().length() == 0){
            hasError = true;
            contactNumberText.setError("Please Enter Mobile Number");
        }else if (ccp.getSelectedCountryCode().equals("91") && contactNumberText.getText().length() != 10){
            contactNumberText.setError("Please Enter 10 Digit Mobile Number");
            hasError = true;
        }else if (emailText.getText().length() > 0 && vc.isEmailValid(emailText.getText().toString()) == false){
            hasError = true;
            emailText.setError("Please Enter Correct Email ID");
        }else if (advertisePurposeText.getText().length() == 0){
            hasError = true;
            advertisePurposeText.setError("Please Enter Advertise Purpose");
        }else if (advertiseTypeSpin.getSelectedItemPosition() == 0){
            hasError = true;
            Toast.makeText(getContext(),"Please Select Advertise Type", Toast.LENGTH_SHORT).show();
        }else if (isStartDateSelected == false){
            hasError = true;
            Toast.makeText(getContext(),"Please Select Start Date", Toast.LENGTH_SHORT).show();
        }else if (packageTypeSpin.getSelectedItemPosition() == 0){
            hasError = true;
            Toast.makeText(getContext(),"Please Select Package", Toast.LENGTH_SHORT).show();
        }else if (bitmap == null){
            hasError = true;
            Toast.makeText(getContext(),"Please Select Image", Toast.LENGTH_SHORT).show();
        }
        return hasError;
    }

    /**
     * Rebuilds every parallel list from the presenter's response, re-adding the placeholders first
     * so indexes stay aligned with the spinner. For a response with two packages the spinner shows
     * three entries, and position 1 maps to the first package's id, price and days value in each
     * list.
     */
    @Override
    public void onSuccessPackageList() {
        progressDialog.dismiss();
        packageIdArray.clear();
        packageNameArray.clear();
        priceArray.clear();
        monthArray.clear();
        packageTypeSpin.setAdapter(null);
        packageNameArray.add("Select Package (पॅकेज निवडा)");
        packageIdArray.add("Select Package ");
        priceArray.add("Select Price ");
        // Fills index 0 of monthArray only to keep it aligned with the spinner;
        // openPaymentAcativity reads this list by spinner position.
        monthArray.add("abcd");
        packageTypeSpin.setAdapter(new ArrayAdapter(getContext(), R.layout.custom_spinner, packageNameArray));

        // Every response entry appends to all four lists at the same index; the label shows the
        // days value followed by " Months".
        for (int i = 0; i < PresenterAdvertisement.getmInstance().getPackageResponsePojo().getAdv_type().length; i++){
            monthArray.add(PresenterAdvertisement.getmInstance().getPackageResponsePojo().getAdv_type()[i].getDays());
            packageNameArray.add(PresenterAdvertisement.getmInstance().getPackageResponsePojo().getAdv_type()[i].getDays()+" Months");
            packageIdArray.add(PresenterAdvertisement.getmInstance().getPackageResponsePojo().getAdv_type()[i].getId());
            priceArray.add(PresenterAdvertisement.getmInstance().getPackageResponsePojo().getAdv_type()[i].getPrice());
        }

        packageTypeSpin.setAdapter(new ArrayAdapter(getContext(), R.layout.custom_spinner, packageNameArray));

    }

    /**
     * Leaves the name, id and price lists holding only their placeholders, so the spinner can
     * select nothing but position 0 and validation blocks submission until a later fetch succeeds.
     */
    @Override
    public void onFailurePackageList() {
        progressDialog.dismiss();
        packageIdArray.clear();
        packageNameArray.clear();
        priceArray.clear();
        packageTypeSpin.setAdapter(null);
        packageNameArray.add("Select Package (पॅकेज निवडा)");
        packageIdArray.add("Select Package ");
        priceArray.add("Select Price ");
        packageTypeSpin.setAdapter(new ArrayAdapter(getContext(), R.layout.custom_spinner, packageNameArray));
        Toast.makeText(getContext(),"Package List Not Found", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same reset as the failure case, with a network error message instead.
     */
    @Override
    public void onNetworkPackageList() {
        progressDialog.dismiss();
        packageIdArray.clear();
        packageNameArray.clear();
        priceArray.clear();
        packageTypeSpin.setAdapter(null);
        packageNameArray.add("Select Package (पॅकेज निवडा)");
        packageIdArray.add("Select Package ");
        priceArray.add("Select Price ");
        packageTypeSpin.setAdapter(new ArrayAdapter(getContext(), R.layout.custom_spinner, packageNameArray));
        Toast.makeText(getContext(),R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * When Utility.checkPermission returns true, opens the gallery picker with request code 2, the
     * same code onActivityResult checks for.
     */
    private void chooseImageFromGallary() {
        if (Utility.checkPermission(getActivity())) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Shows the bitmap in a cancelable dialog whose close button dismisses it.
     */
    public void popUpImage(Bitmap bitmap) {

        final Dialog dialog = new Dialog(getContext());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_image_preview);
        ImageView previewImage = (ImageView) dialog.findViewById(R.id.image_layout_previewimage);
        Button closeButton = (Button) dialog.findViewById(R.id.closebtn_layout_previewimage);
        previewImage.setImageBitmap(bitmap);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to request code 2 that carries a content URI is handled;
        // cancelled or empty picks leave the current image in place.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), filePath);
                previewImageText.setVisibility(View.VISIBLE);
                selectImageText.setText("Change Image (प्रतिमा बदला)");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Encodes at quality 100 and Base64 DEFAULT flags, which wrap the output with line
                // breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,baos);
                encodedImageString = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                // No image is kept, so the form asks for one again instead of sending an older one.
                bitmap = null;
            }
        }
    }

    /**
     * Sends the form as string extras; "advtype" is the spinner's label text, while "package" is
     * the raw days value from monthArray at the selected position rather than the displayed label.
     */
    private void openPaymentAcativity(String mImageName){
        Intent paymentActivy = new Intent(getContext(), AdvertisePaymentActivity.class);
        paymentActivy.putExtra("price",priceText.getText().toString());
        paymentActivy.putExtra("name",fullNameText.getText().toString());
        paymentActivy.putExtra("mobile",contactNumberText.getText().toString());
        paymentActivy.putExtra("emaild",emailText.getText().toString());
        paymentActivy.putExtra("msg",advertisePurposeText.getText().toString());
        paymentActivy.putExtra("advtype",advertiseTypeSpin.getSelectedItem().toString());
        paymentActivy.putExtra("startdate",dateText.getText().toString());
        paymentActivy.putExtra("package",monthArray.get(packageTypeSpin.getSelectedItemPosition()));
        paymentActivy.putExtra("imageName",mImageName);
        startActivity(paymentActivy);
    }

    /**
     * Registers the listener before sending, so the reply reaches this fragment; it is called only
     * after validation has passed.
     */
    private void uploadImage(){
        progressDialog.show();
        PresenterAdvertisement.getmInstance().registerImageUploadListner(this);
        PresenterAdvertisement.getmInstance().imageUpload(encodedImageString);
    }

    @Override
    public void onSuccessImageUpload() {
        progressDialog.dismiss();
        // The image path from the upload response is passed on as the image name for the payment
        // screen.
        openPaymentAcativity(PresenterAdvertisement.getmInstance().getImageUploadResponsePojo().getImage_path());
    }

    /**
     * The form keeps its values, so the user can submit again without filling it in afresh.
     */
    @Override
    public void onFailureImageUpload() {
        progressDialog.dismiss();
        Toast.makeText(getContext(),"Please Try Again", Toast.LENGTH_SHORT).show();
    }

    /**
     * As on failure, only the dialog closes and a message shows; nothing on the form is reset.
     */
    @Override
    public void onNetworkImageUpload() {
        progressDialog.dismiss();
        Toast.makeText(getContext(),R.string.network_problem, Toast.LENGTH_SHORT).show();
    }
}
