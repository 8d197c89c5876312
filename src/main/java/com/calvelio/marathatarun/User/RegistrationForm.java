/*
 * Collects a name, mobile number and a country, state and district choice, then registers the user
 * through the shared PresenterUser instance and saves the returned profile in SessionManager
 * before opening MainActivity. Each spinner has a display list and a parallel ID list, and index 0
 * of both holds a placeholder, so a spinner position reads the matching ID directly. The lists
 * load as a cascade: onCreate requests countries, a chosen country requests its states, and a
 * chosen state requests its districts. Each reply rebuilds the spinners below it. While isIndia
 * holds, each reply preselects a fixed position (country 101, state 22, district 234), and that
 * selection fires the next request without any user input. Every request shows the non-cancelable
 * progress dialog, and every success, failure or network callback dismisses it.
 */
package com.calvelio.marathatarun.User;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;

/**
 * Implements all four listener interfaces so the presenter's country, state, district and
 * registration replies can be delivered to this activity.
 */
public class RegistrationForm extends AppCompatActivity implements CountryListListner, StateListListner,
        DistrictListListner , RegistrationListner{
    private static String TAG = RegistrationForm.class.getSimpleName();
    private Spinner countrySpin, stateSpin, citySpin;
    private CountryCodePicker countryCodePicker;
    /**
     * Country name code sent with the registration and saved to the session. It starts as "IND"
     * and becomes the picker's name code whenever the picker's country changes, so it can differ
     * from the country spinner's choice.
     */
    private String mCountryContact = "IND";
    private Button submitButton;
    private ProgressDialog progressDialog;
    private EditText mobileText,nameText;
    /**
     * Display names shown in the spinners. Each list pairs index for index with its ID list below,
     * and index 0 always holds the placeholder prompt.
     */
    private ArrayList<String> countryArray,cityArray,stateArray;
    /**
     * IDs sent to the server: spinner position p maps to element p here. The placeholder ID at
     * index 0 must not be sent, and validation blocks it.
     */
    private ArrayList<String> cityIDArray,stateIDArray,countryIDArray;
    /**
     * Starts true so the first country reply preselects position 101. After that it tracks whether
     * the chosen country position is 101, and it gates the state and district preselection.
     */
    private boolean isIndia = true;
    private SessionManager sessionManager;
    /**
     * Characters the name watcher accepts: ASCII letters and the space.
     */
    private String allowedNameChars="QWERTYUIOPASDFGHJKLZXCVBNM qwertyuiopasdfghjklzxcvbnm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_form);

        countrySpin = (Spinner) findViewById(R.id.country_spinner_registration_frag);
        stateSpin = (Spinner) findViewById(R.id.state_spinner_registration_frag);
        citySpin = (Spinner) findViewById(R.id.district_spinner_registration_frag);
        mobileText = (EditText) findViewById(R.id.mobile_text_register_fragment);
        nameText = (EditText) findViewById(R.id.name_text_register_fragment);
        submitButton = (Button) findViewById(R.id.submit_button_register_fragment);
        countryCodePicker = (CountryCodePicker) findViewById(R.id.ccp_register_fragment);
        countryCodePicker.registerCarrierNumberEditText(mobileText);
        sessionManager = new SessionManager(RegistrationForm.this);
        countryArray = new ArrayList<String>();
        countryIDArray = new ArrayList<String>();
        // The placeholder at index 0 of both lists keeps names and IDs aligned once the server
        // entries are appended after it.
        countryArray.add("Select Country (देश निवडा) ");
        countryIDArray.add("Select Country");
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_spinner,countryArray);
        countrySpin.setAdapter(adapter);

        cityArray = new ArrayList<String>();
        cityIDArray = new ArrayList<String>();
        cityArray.add("Select City (शहर निवडा)");
        cityIDArray.add("Select City");
        ArrayAdapter cityAdapter = new ArrayAdapter(this, R.layout.custom_spinner,cityArray);
        citySpin.setAdapter(cityAdapter);

        stateArray = new ArrayList<String>();
        stateIDArray = new ArrayList<String>();
        stateArray.add("Select State (राज्य निवडा)");
        stateIDArray.add("Select State");
        ArrayAdapter stateAdapter = new ArrayAdapter(this, R.layout.custom_spinner,stateArray);
        stateSpin.setAdapter(stateAdapter);

        progressDialog = new ProgressDialog(RegistrationForm.this);
        // Not cancelable, so the form stays blocked until one of the callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");

        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // The picker's name code is stored here, while validation separately reads the
                // picker's dial code to apply the 10 digit rule.
                mCountryContact = countryCodePicker.getSelectedCountryNameCode();
                Log.d(TAG, "onCountrySelected: selected Country " + countryCodePicker.getSelectedCountryNameCode());
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validation returns true when a check fails, so the registration is sent only
                // when every check passes.
                if(!validation())
                    registerMUser();
            }
        });

        // Hides the soft keyboard when a spinner is touched. Returning false leaves the touch
        // unhandled, so the spinner still opens its list. The state and district spinners below do
        // the same.
        countrySpin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        citySpin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        stateSpin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        countrySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the placeholder. A freshly set adapter reports it, so rebuilding
                // the list does not trigger a state request.
                if(countrySpin.getSelectedItemPosition()!=0) {
                        getMStateList(countryIDArray.get(countrySpin.getSelectedItemPosition()));
                    // Choosing any country other than position 101 turns off the preselection in
                    // the state and district replies.
                    if(countrySpin.getSelectedItemPosition() != 101)
                        isIndia = false;
                    else
                        isIndia = true;
                    Log.d(TAG, "onItemSelected: country =  "+countrySpin.getSelectedItemPosition());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        stateSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same placeholder guard. A chosen state fetches its districts, and that reply
                // replaces the district list.
                if(stateSpin.getSelectedItemPosition()!=0){
                     getMCityList(stateIDArray.get(stateSpin.getSelectedItemPosition()));
                    Log.d(TAG, "onItemSelected: "+stateSpin.getSelectedItemPosition());
                 }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        citySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.d(TAG, "onItemSelected: "+ citySpin.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any typed character outside allowedNameChars clears the whole field instead of
                // removing only that character.
                char[] allowedChars = allowedNameChars.toCharArray();
                // Only the character at the change start i is tested, so a paste is judged by its
                // first character. The catch also absorbs the exception charAt throws when i is
                // past the end, for example on a deletion at the end or when the setText below
                // clears the field and re-enters this watcher.
                try {
                    Log.d(TAG, "onTextChanged: " + charSequence.charAt(i));
                    if (charSequence.length() > 0) {
                        boolean isPresent = false;
                        for (int c = 0; c < allowedChars.length; c++) {
                            if (charSequence.charAt(i) == allowedChars[c]) {
                                isPresent = true;
                            }
                        }
                        if (!isPresent) {
                            Toast.makeText(RegistrationForm.this, "Please Enter Name In English", Toast.LENGTH_SHORT).show();
                            nameText.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Starts the cascade. The reply fills the country spinner and may preselect a country.
        getmCounrtyList();

        Log.d(TAG, "onCreate: " + this.getCurrentFocus());
    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PresenterUser.getmInstance().registerCountryListner(null);
        PresenterUser.getmInstance().registerStateListner(null);
        PresenterUser.getmInstance().registerDistrcitListner(null);
        PresenterUser.getmInstance().registerRegistrationListner(null);
    }

    private void openMainActivity(){
        Intent openMain = new Intent(RegistrationForm.this,MainActivity.class);
        startActivity(openMain);
    }

    /**
     * Shows the dialog, sets this activity as the country listener, then asks the presenter for
     * the list. Each country callback below dismisses the dialog.
     */
    private void getmCounrtyList(){
        progressDialog.show();
        PresenterUser.getmInstance().registerCountryListner( this);
        PresenterUser.getmInstance().getCountryList();
    }

    /**
     * mCountry is the ID taken from countryIDArray, not the display name.
     */
    private void getMStateList(String mCountry){
        progressDialog.show();
        PresenterUser.getmInstance().registerStateListner(this);
        PresenterUser.getmInstance().getStateList(mCountry);
    }

    /**
     * mStateID comes from stateIDArray at the selected state position.
     */
    private void getMCityList(String mStateID){
        progressDialog.show();
        PresenterUser.getmInstance().registerDistrcitListner(this);
        PresenterUser.getmInstance().getCityList(mStateID);
    }

    /**
     * Reads the three IDs at the current spinner positions. It is called only after validation
     * passes, so none of them is the placeholder at index 0. The contact country code sent is the
     * picker's name code held in mCountryContact.
     */
    private void registerMUser(){
        progressDialog.show();
        PresenterUser.getmInstance().registerRegistrationListner(this);
        PresenterUser.getmInstance().registerUser(nameText.getText().toString(), mCountryContact,
                mobileText.getText().toString(),
                countryIDArray.get(countrySpin.getSelectedItemPosition()).toString(),
                stateIDArray.get(stateSpin.getSelectedItemPosition()).toString(),
                cityIDArray.get(citySpin.getSelectedItemPosition()).toString());
    }

    /**
     * Runs the checks in order and reports only the first failure, because each is an else-if:
     * with an empty name and an empty mobile, only the name error shows. The 10 digit rule applies
     * only when the picker's dial code is "91". Under that code "98765" fails, while under another
     * code any non-empty number passes. Returns true when a check failed.
     */
    private boolean validation() {
        boolean isNotValid = false;
        Log.d(TAG, "validation: " + countryCodePicker.getSelectedCountryCode());
        if (nameText.getText().length() == 0) {
            nameText.setError("Please Enter Full Name");
            isNotValid = true;
        }else if (mobileText.getText().length() == 0) {
            mobileText.setError("Please Enter Correct Mobile Number");
            isNotValid = true;
        }
       else         if (countryCodePicker.getSelectedCountryCode().equals("91") && mobileText.getText().length() != 10) {
            mobileText.setError("Please Enter 10 Digit Mobile Number");
            isNotValid = true;
        }else  if (countrySpin.getSelectedItemPosition() == 0) {
            isNotValid= true;
            Toast.makeText(RegistrationForm.this, "Please Select Country", Toast.LENGTH_SHORT).show();
        }else  if (stateSpin.getSelectedItemPosition()==0) {
            isNotValid = true;
            Toast.makeText(RegistrationForm.this, "Please Select State", Toast.LENGTH_SHORT).show();
        }
       else  if (citySpin.getSelectedItemPosition()==0) {
           isNotValid = true;
           Toast.makeText(RegistrationForm.this, "Please Select District", Toast.LENGTH_SHORT).show();
       }

        return isNotValid;
    }

    /**
     * Rebuilds the states from the presenter's stored response and resets districts to the
     * placeholder alone, because they belonged to the previous state. The new adapters start at
     * position 0, so no district request fires until a state is chosen or preselected.
     */
    @Override
    public void onSuccessStateList() {
        progressDialog.dismiss();
        stateArray.clear();
        stateIDArray.clear();
        stateArray = new ArrayList<String>();
        stateIDArray = new ArrayList<String>();
        stateArray.add("Select State (राज्य निवडा)");
        stateIDArray.add("Select State");

        cityArray.clear();
        cityIDArray.clear();
        cityArray = new ArrayList<String>();
        cityIDArray = new ArrayList<String>();
        cityArray.add("Select City (शहर निवडा)");
        cityIDArray.add("Select City");
        // Entry i of the response lands at index i+1 in both lists, behind the placeholder.
        for(int i=0;i<PresenterUser.getmInstance().getStateListResponsePojo().getState_list().length;i++){
            stateIDArray.add(PresenterUser.getmInstance().getStateListResponsePojo().getState_list()[i].getId());
            stateArray.add(PresenterUser.getmInstance().getStateListResponsePojo().getState_list()[i].getName());
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_spinner,stateArray);
        stateSpin.setAdapter(adapter);
        ArrayAdapter cityAdapter = new ArrayAdapter(this, R.layout.custom_spinner,cityArray);
        citySpin.setAdapter(cityAdapter);
        // Preselecting position 22 fires the state listener, which requests that state's
        // districts.
        if(isIndia)
        stateSpin.setSelection(22);

    }

    /**
     * On failure the previous lists stay unchanged; the dialog is dismissed and a toast is shown.
     */
    @Override
    public void onFailureStateList() {
        progressDialog.dismiss();
        Toast.makeText(this, "State List Not Found",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkStateList() {
        progressDialog.dismiss();
        Toast.makeText(this, R.string.network_problem, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessCountryList() {
        progressDialog.dismiss();
        for(int i=0;i<PresenterUser.getmInstance().getCountryListResponsePojo().getCountry_list().length;i++){
            countryIDArray.add(PresenterUser.getmInstance().getCountryListResponsePojo().getCountry_list()[i].getId());
            countryArray.add(PresenterUser.getmInstance().getCountryListResponsePojo().getCountry_list()[i].getName());
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_spinner,countryArray);
        countrySpin.setAdapter(adapter);
        // Preselecting 101 fires the country listener, which sets isIndia and requests that
        // country's states, continuing the cascade.
        if(isIndia)
        countrySpin.setSelection(101);
    }

    @Override
    public void onFailureCountryList() {
        progressDialog.dismiss();
        Toast.makeText(this, "Counrty List Not Found",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkCountryList() {
        progressDialog.dismiss();
        Toast.makeText(this, R.string.network_problem, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessDistrictList() {
        progressDialog.dismiss();
        cityArray.clear();
        cityIDArray.clear();
        cityArray = new ArrayList<String>();
        cityIDArray = new ArrayList<String>();
        cityArray.add("Select City (शहर निवडा)");
        cityIDArray.add("Select City");
        for(int i=0;i< PresenterUser.getmInstance().getCityListResponsePojo().getCity_list().length;i++){
            cityIDArray.add(PresenterUser.getmInstance().getCityListResponsePojo().getCity_list()[i].getId());
            cityArray.add(PresenterUser.getmInstance().getCityListResponsePojo().getCity_list()[i].getName());
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.custom_spinner,cityArray);
        citySpin.setAdapter(adapter);
        // District 234 is preselected only on the cascade's default path (isIndia and state 22).
        // The size check keeps the index in range: with 200 districts plus the placeholder, the
        // size is 201, so nothing is preselected.
        if(isIndia && stateSpin.getSelectedItemPosition() == 22 && cityArray.size() > 234)
        citySpin.setSelection(234);
    }

    @Override
    public void onFailureDistrictList() {
        progressDialog.dismiss();
        Toast.makeText(this, "City List Not Found",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkDistrictList() {
        progressDialog.dismiss();
        Toast.makeText(this, R.string.network_problem, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onSuccessRegistration() {
        progressDialog.dismiss();
        Toast.makeText(this, "User Registered Successfully",
                Toast.LENGTH_SHORT).show();
        sessionManager.setKeyCountryCodeNumber(mCountryContact);
        sessionManager.setKeySubscriebed("No");
        sessionManager.setKeyName(PresenterUser.getmInstance().getUserProfileResponsePojo().getFull_Name());
        sessionManager.setKeyCityId(PresenterUser.getmInstance().getUserProfileResponsePojo().getCity());
        sessionManager.setKeyCountryId(PresenterUser.getmInstance().getUserProfileResponsePojo().getCountry());
        if(PresenterUser.getmInstance().getUserProfileResponsePojo().getEmail_ID()!=null)
            sessionManager.setKeyEmail(PresenterUser.getmInstance().getUserProfileResponsePojo().getEmail_ID());
        else
            sessionManager.setKeyEmail("");
        if(PresenterUser.getmInstance().getUserProfileResponsePojo().getNative_Place()!=null)
            sessionManager.setKeyNativeplace(PresenterUser.getmInstance().getUserProfileResponsePojo().getNative_Place());
        else
            sessionManager.setKeyNativeplace("");
        if(PresenterUser.getmInstance().getUserProfileResponsePojo().getDOB()!=null)
            sessionManager.setKeyDob(PresenterUser.getmInstance().getUserProfileResponsePojo().getDOB());
        else
            sessionManager.setKeyDob("");
        sessionManager.setKeySubscriebed("No");
        sessionManager.setKeyNumber(PresenterUser.getmInstance().getUserProfileResponsePojo().getContact());
        sessionManager.setKeyStateId(PresenterUser.getmInstance().getUserProfileResponsePojo().getState());
        sessionManager.setKeyToken(PresenterUser.getmInstance().getUserProfileResponsePojo().getContact());
        Log.d(TAG, "onSuccessRegistration: "+PresenterUser.getmInstance().getUserProfileResponsePojo().getUserid());
        sessionManager.setKeyUserid(PresenterUser.getmInstance().getUserProfileResponsePojo().getUserid());
        openMainActivity();
    }

    @Override
    public void onFailureRegistration() {
        progressDialog.dismiss();
        Toast.makeText(this, R.string.please_try_again,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkRegistration() {
        progressDialog.dismiss();
        Toast.makeText(this, R.string.network_problem, Toast.LENGTH_SHORT).show();
    }
}
