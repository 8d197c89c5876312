/*
 * Lets a signed-in user edit their profile, using the PresenterUser singleton for every network
 * step and SessionManager as the local copy of the profile. Each resume fills the fields from the
 * session and then loads lists in a chain: countries, then states for the stored country, then
 * cities for the stored state. Before each request the fragment registers itself as the listener,
 * and it shows the shared progress dialog; each reply callback closes that dialog. On submit the
 * form is checked, the chosen spinner positions are turned into IDs, and the values are sent. A
 * successful reply is written back into the session and the screen is replaced by HomeFragment.
 */
package com.calvelio.marathatarun.User;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelio.marathatarun.Home.HomeFragment;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.calvelio.marathatarun.ValidationClass;
import com.hbb20.CountryCodePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UpdateProfileFragment extends Fragment implements CountryList2Listner,StateList2Listner,CityList2Listner,ProfileUpdateListner{
    /**
     * Used only as the tag for log lines.
     */
    private  static  String TAG=UpdateProfileFragment.class.getSimpleName();
    private EditText nameText,mobileText,emailText,nativePlaceText;
    private TextView dobText,expiryText;
    private LinearLayout expiryLayout;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    /**
     * Each pair is kept in step: entry i of the name list is what the spinner shows, and entry i
     * of the ID list is what gets sent. Index 0 of both holds a placeholder, so spinner position 0
     * means nothing is chosen.
     */
    private ArrayList<String> countryArray,countryIDArray;
    private ArrayList<String> stateArray,stateIDArray;
    private ArrayList<String> cityArray,cityIDArray;
    private Spinner countrySpin,stateSpin,citySpin;
    private CountryCodePicker ccp;
    private Button submitButton;
    /**
     * Holds the picker's region name code, not the dialling code. It is loaded from the session on
     * resume and changed when the user picks a country in the picker. updateProfile sends it, and
     * onSuccessProfileUpdate saves it.
     */
    private  String mCountryContact;
    /**
     * Becomes true when the session already has a non-empty date of birth or the picker accepts a
     * date. validation blocks the submit until then.
     */
    private boolean isDobSelected=false;

    //calender
    private int mYear,mMonth,mDay,mHour,mMinute;
    private Calendar mCalenderDate;
    private static int year= Calendar.getInstance().get(Calendar.YEAR);
    private ArrayList<String> monthArray,monthNameList ,yearArray,dateArray;

    public UpdateProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_update_profile, container, false);
        nameText=view.findViewById(R.id.name_text_update_profile_fragment);
        mobileText=view.findViewById(R.id.number_text_updatee_profile_fragment);
        emailText=view.findViewById(R.id.email_text_updatee_profile_fragment);
        nativePlaceText=view.findViewById(R.id.nativeplace_text_update_profile_frag);

        dobText=view.findViewById(R.id.dob_text_update_profile_frag);
        expiryText=view.findViewById(R.id.expiry_text_update_profile_frag);
        expiryLayout=view.findViewById(R.id.expiry_layout_update_profile_fragment);
        countrySpin = (Spinner) view.findViewById(R.id.country_spinner_update_profile_frag);
        stateSpin = (Spinner) view.findViewById(R.id.state_spinner_update_profile_frag);
        citySpin = (Spinner) view.findViewById(R.id.district_spinner_update_profile_frag);

        submitButton=view.findViewById(R.id.submit_button_update_profile_frag);
        ccp = (CountryCodePicker) view.findViewById(R.id.cpp_update_profile_fragment);

        // Links the number field to the picker so the picker can read the number typed into it.
        ccp.registerCarrierNumberEditText(mobileText);

        sessionManager=new SessionManager(getContext());
        progressDialog=new ProgressDialog(getContext());
        // Cannot be cancelled, so the screen stays blocked until one of the presenter callbacks
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");

        monthNameList = new ArrayList<>();


        countryArray =new ArrayList<>();
        countryIDArray=new ArrayList<>();
        // Seeds each spinner with only its placeholder, so the screen works before any list
        // arrives.
        countryArray.add("Select Country (देश निवडा) ");
        countryIDArray.add("Select Country");
        countrySpin.setAdapter(new ArrayAdapter<String>(getContext(),R.layout.custom_spinner,countryArray));
        cityArray =new ArrayList<>();
        cityIDArray =new ArrayList<>();
        cityArray.add("Select City (शहर निवडा)");
        cityIDArray.add("Select City");
        citySpin.setAdapter(new ArrayAdapter<String>(getContext(),R.layout.custom_spinner, cityArray));
        stateArray =new ArrayList<>();
        stateIDArray =new ArrayList<>();
        stateArray.add("Select State (राज्य निवडा)");
        stateIDArray.add("Select State");
        stateSpin.setAdapter(new ArrayAdapter<String>(getContext(),R.layout.custom_spinner, stateArray));

        mCalenderDate = Calendar.getInstance();
        mDay = mCalenderDate.get(Calendar.DAY_OF_MONTH);
        mMonth = mCalenderDate.get(Calendar.MONTH);
        mYear = mCalenderDate.get(Calendar.YEAR);
        mHour= mCalenderDate.get(Calendar.HOUR_OF_DAY);
        mMinute=mCalenderDate.get(Calendar.MINUTE);




        //---------------Date------------------//
        dateArray=new ArrayList<>();
        dateArray.add("DD");
        for(int i=0;i<31;i++){
            dateArray.add(String.valueOf(i+1));
        }


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation returns true when something is wrong, so the profile is sent only
                // when it returns false.
                if(!validation()){
                    updateProfile();
                }
            }
        });
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                mCountryContact=ccp.getSelectedCountryNameCode();
                Log.d(TAG, "onCountrySelected: selected Country "+ ccp.getSelectedCountryNameCode());


            }
        });
        // Hides the keyboard when a spinner is touched. Returning false leaves the touch
        // unconsumed, so the spinner still opens its dropdown.
        countrySpin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hide the soft keyboard
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });


        citySpin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hide the soft keyboard
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
        stateSpin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hide the soft keyboard
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
        countrySpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. Any real country requests its states using the ID
                // at the same index.
                if(countrySpin.getSelectedItemPosition()!=0){
                    getMStateList(countryIDArray.get(countrySpin.getSelectedItemPosition()));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        stateSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule one level down: a real state requests its cities by its ID.
                if(stateSpin.getSelectedItemPosition()!=0){
                    getMCityList(stateIDArray.get(stateSpin.getSelectedItemPosition()));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dobText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDobPicker();
            }
        });



        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The expiry row is shown only when the session holds a subscription end date.
        Log.d(TAG, "onResume: current Expiry Date  "+sessionManager.getKeySubEndDate());
        if(sessionManager.getKeySubEndDate()==null){
            expiryLayout.setVisibility(View.GONE);
        } else{
            expiryLayout.setVisibility(View.VISIBLE);
            expiryText.setText(sessionManager.getKeySubEndDate());
        }

        // Refills every field from the session on each resume, so the form shows the last saved
        // profile, not edits left over from an earlier visit.
        mCountryContact=sessionManager.getKeyCountryCodeNumber();
        ccp.setCountryForNameCode(mCountryContact);
        nameText.setText(sessionManager.getKeyName());
        emailText.setText( sessionManager.getKeyEmail());
        nativePlaceText.setText(sessionManager.getKeyNativeplace());
        mobileText.setText(sessionManager.getKeyNumber());
        // A stored date of birth counts as chosen only when it is non-null and non-empty. An empty
        // string saved after an update therefore forces the user to pick a date again.
        if(sessionManager.getKeyDob()!=null && sessionManager.getKeyDob().length()!=0){
            dobText.setText(sessionManager.getKeyDob());
            isDobSelected=true;
        }
        // Starts the country, state, city loading chain.
        getmCounrtyListUser();
    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterUser.getmInstance().registerCountry2Listner(null);
        PresenterUser.getmInstance().registerState2Listner(null);
        PresenterUser.getmInstance().registerCity2Listner(null);
        PresenterUser.getmInstance().registerProfileUpdateListner(null);
    }
    private void getmCounrtyListUser() {
        progressDialog.show();
        // The listener is registered before the request so that the reply reaches this fragment.
        PresenterUser.getmInstance().registerCountry2Listner(this);
        PresenterUser.getmInstance().getCountryListUpdateUser();
    }
    private void getMStateList(String mCountry){
        progressDialog.show();
        PresenterUser.getmInstance().registerState2Listner(this);
        PresenterUser.getmInstance().getStateListUpdateUser(mCountry);

    }

    private void getMCityList(String mStateID){
        progressDialog.show();
        PresenterUser.getmInstance().registerCity2Listner(this);
        PresenterUser.getmInstance().getCityListUpdateUser(mStateID);
    }
    private void openHomeScreen(){

        // The bundle tells HomeFragment which tab to show and which screen opened it.
        Fragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tid","home");
        bundle.putString("callfrom","updateprofrom");
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_fragment, fragment);
        // Adding to the back stack lets Back return to this screen.
        ft.addToBackStack(null);
        ft.commit();
    }
    private void showDobPicker() {

        // The picker opens on today's snapshot date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months start at 0, so 1 is added before the string is built. Picking
                // day 5 of month index 2 in year Y gives "Y-3-5".
                if(validationForDate(year+"-"+(monthOfYear+1)+"-"+dayOfMonth)){
                    Toast.makeText(getContext(), "You Can't Select Future Date", Toast.LENGTH_LONG).show();

                } else if((mYear-year)<18 || (mYear-year)==18 && (monthOfYear>mMonth || monthOfYear==mMonth && dayOfMonth>mDay)){
                    Toast.makeText(getContext(), "Age Must Be 18 Year Or Older", Toast.LENGTH_LONG).show();
                }
                else{
                    // The stored text has no zero padding, for example "Y-3-5". This string is
                    // sent to the server as the date of birth.
                    dobText.setText(year + "-" + (monthOfYear+1) + "-" + dayOfMonth);
                    isDobSelected=true;
                }



            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
    private void updateProfile() {
        progressDialog.show();
        PresenterUser.getmInstance().registerProfileUpdateListner(UpdateProfileFragment.this);
        // Spinner positions are turned into IDs through the parallel lists. validation has already
        // rejected position 0 for all three spinners.
        PresenterUser.getmInstance().updateUserProfile(sessionManager.getKeyUserid(),
                                                        nameText.getText().toString(),
                                                        mCountryContact,
                                                        mobileText.getText().toString(),
                                                        countryIDArray.get(countrySpin.getSelectedItemPosition()),
                                                        stateIDArray.get(stateSpin.getSelectedItemPosition()),
                                                        cityIDArray.get(citySpin.getSelectedItemPosition()),
                                                        nativePlaceText.getText().toString(),
                                                        emailText.getText().toString(),
                                                        dobText.getText().toString());

    }
    /**
     * Returns true only when the given date is after today. Today is formatted and then parsed
     * again with the same pattern, which drops the time of day, so choosing today does not count
     * as future. If the text cannot be parsed, the stack trace is printed and false is returned.
     */
    private boolean  validationForDate(String userDate){
        boolean isFutureDate=false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date firstDate = null,secondDate=null;
        try {
            firstDate = sdf.parse(userDate);
            Date date=new Date();
            String todayDate=sdf.format(date);
            System.out.println(sdf.format(date));
            secondDate = sdf.parse(todayDate);

            if(firstDate.compareTo(secondDate)>0){
                isFutureDate=true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  isFutureDate;
    }
    /**
     * Returns true at the first failed check and shows one message only for that check. The email
     * is optional, but it must be valid when filled in. The 10-digit rule applies only when the
     * dialling code is "91". For example, code "91" with 9 digits fails, while another code with 9
     * digits passes.
     */
    private boolean validation(){
        boolean isNotValid=false;
        ValidationClass vc=new ValidationClass();
        if(nameText.getText().length()==0){
            isNotValid=true;
            nameText.setError("Please Enter Full Name");
        }
        else if(mobileText.getText().length()==0){
            isNotValid=true;
            mobileText.setError("Please Enter Mobile Number");
        }else if(ccp.getSelectedCountryCode().equals("91") && mobileText.getText().length()!=10){
            mobileText.setError("Please Enter 10 Digit Mobile Number");
            isNotValid=true;
        }else if(emailText.getText().length()>0 && !vc.isEmailValid(emailText.getText().toString())){
            isNotValid=true;
            emailText.setError("Please Enter Correct Email ID");
        }
        else if(countrySpin.getSelectedItemPosition()==0){
            isNotValid=true;
            Toast.makeText(getContext(), "Please Select Country", Toast.LENGTH_SHORT).show();
        }
        else if(stateSpin.getSelectedItemPosition()==0){
            isNotValid=true;
            Toast.makeText(getContext(), "Please Select State", Toast.LENGTH_SHORT).show();
        }
        else if(citySpin.getSelectedItemPosition()==0){
            isNotValid=true;
            Toast.makeText(getContext(), "Please Select City", Toast.LENGTH_SHORT).show();
        }
        else if(nativePlaceText.getText().length()==0){
            isNotValid=true;
            Toast.makeText(getContext(), "Please Enter Native Place", Toast.LENGTH_SHORT).show();
        }
        else if(!isDobSelected){
            isNotValid=true;
            Toast.makeText(getContext(), "Please Select Date Of Birth", Toast.LENGTH_SHORT).show();
        }

        return  isNotValid;
    }





    @Override
    public void onSuccessCityList2() {
        progressDialog.dismiss();
        cityArray.clear();
        cityIDArray.clear();
        cityArray=new ArrayList<>();
        cityIDArray=new ArrayList<>();
        cityArray.add("Select City (शहर निवडा)");
        cityIDArray.add("Select City");
        for(int i=0;i<PresenterUser.getmInstance().getCityListResponsePojo().getCity_list().length;i++){
            cityIDArray.add(PresenterUser.getmInstance().getCityListResponsePojo().getCity_list()[i].getId());
            cityArray.add(PresenterUser.getmInstance().getCityListResponsePojo().getCity_list()[i].getName());
        }
        citySpin.setAdapter(new ArrayAdapter<String>(getContext(),R.layout.custom_spinner,cityArray));
        // Preselects the city saved in the session, found by looking up its ID in the new ID list.
        if(sessionManager.getKeyCityId()!=null){
            citySpin.setSelection(cityIDArray.indexOf(sessionManager.getKeyCityId()));
        }

    }

    @Override
    public void onFailureCityList2() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "City List Not Found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkCityList2() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessStateList2() {
        progressDialog.dismiss();
        stateArray.clear();
        stateIDArray.clear();
        stateArray=new ArrayList<>();
        stateIDArray=new ArrayList<>();
        stateArray.add("Select State (राज्य निवडा)");
        stateIDArray.add("Select State");
        for(int i=0;i<PresenterUser.getmInstance().getStateListResponsePojo().getState_list().length;i++){
            stateIDArray.add(PresenterUser.getmInstance().getStateListResponsePojo().getState_list()[i].getId());
            stateArray.add(PresenterUser.getmInstance().getStateListResponsePojo().getState_list()[i].getName());
        }
        stateSpin.setAdapter(new ArrayAdapter<String>(getContext(),R.layout.custom_spinner, stateArray));
        // The cities are requested with the stored state ID, even when the user has not touched
        // the state spinner.
        if(sessionManager.getKeyStateId()!=null){
            stateSpin.setSelection(stateIDArray.indexOf(sessionManager.getKeyStateId()));
            getMCityList(sessionManager.getKeyStateId());
        }
    }

    @Override
    public void onFailureStateList2() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "State List Not Found", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNetworkStateList2() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccessCountryList2() {
        progressDialog.dismiss();
        // Refills the lists after the placeholder added in onCreateView, so a resume does not
        // list each country twice.
        countryArray.subList(1, countryArray.size()).clear();
        countryIDArray.subList(1, countryIDArray.size()).clear();
        for(int i=0;i<PresenterUser.getmInstance().getCountryListResponsePojo().getCountry_list().length;i++){
            countryIDArray.add(PresenterUser.getmInstance().getCountryListResponsePojo().getCountry_list()[i].getId());
            countryArray.add(PresenterUser.getmInstance().getCountryListResponsePojo().getCountry_list()[i].getName());
        }
        countrySpin.setAdapter(new ArrayAdapter<String>(getContext(),R.layout.custom_spinner, countryArray));
        // With no country ID in the session, the chain stops here until the user picks a country
        // by hand.
        if(sessionManager.getKeyCountryId()!=null){
            countrySpin.setSelection(countryIDArray.indexOf(sessionManager.getKeyCountryId()));

            getMStateList(sessionManager.getKeyCountryId());
        }
    }

    @Override
    public void onFailuerCountryList2() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "Counrty List Not Found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkCountryList2() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessProfileUpdate() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
        sessionManager.setKeyName(PresenterUser.getmInstance().getUserProfileResponsePojo().getFull_Name());
        sessionManager.setKeyCityId(PresenterUser.getmInstance().getUserProfileResponsePojo().getCity());
        sessionManager.setKeyCountryId(PresenterUser.getmInstance().getUserProfileResponsePojo().getCountry());
        if(PresenterUser.getmInstance().getUserProfileResponsePojo().getEmail_ID()!=null){
            sessionManager.setKeyEmail(PresenterUser.getmInstance().getUserProfileResponsePojo().getEmail_ID());
        } else{
            sessionManager.setKeyEmail("");
        }
        if(PresenterUser.getmInstance().getUserProfileResponsePojo().getNative_Place()!=null){
            sessionManager.setKeyNativeplace(PresenterUser.getmInstance().getUserProfileResponsePojo().getNative_Place());
        } else {
            sessionManager.setKeyNativeplace("");
        }
        if(PresenterUser.getmInstance().getUserProfileResponsePojo().getDOB()!=null){
            sessionManager.setKeyDob(PresenterUser.getmInstance().getUserProfileResponsePojo().getDOB());
        } else{
            sessionManager.setKeyDob("");
        }
        sessionManager.setKeyCountryCodeNumber(mCountryContact);
        sessionManager.setKeyNumber(PresenterUser.getmInstance().getUserProfileResponsePojo().getContact());
        sessionManager.setKeyStateId(PresenterUser.getmInstance().getUserProfileResponsePojo().getState());
        sessionManager.setKeyToken(PresenterUser.getmInstance().getUserProfileResponsePojo().getContact());
        sessionManager.setKeyUserid(PresenterUser.getmInstance().getUserProfileResponsePojo().getUserid());
        openHomeScreen();
    }

    @Override
    public void onFailureProfileUpdate() {
        // On failure the form is left as it is, so the user can submit again.
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkProfileUpdate() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
    }
}
