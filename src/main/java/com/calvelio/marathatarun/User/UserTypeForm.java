/*
 * Lets a user choose between registering as a new member and signing in as an existing one by
 * mobile number. Tapping the new-member radio opens RegistrationForm. Tapping the existing-member
 * radio replaces the choice layout with the number-entry layout. Submit rejects empty input, shows
 * a blocking progress dialog, registers this activity as the listener on the PresenterUser
 * singleton and asks it to look up the number. The presenter answers through one of three
 * callbacks, and each one dismisses the dialog; on success the first returned member's fields are
 * copied into SessionManager before MainActivity opens.
 */
package com.calvelio.marathatarun.User;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;

/**
 * Implementing ExistingMemberListner is what lets PresenterUser report the lookup result back
 * through the three on...ExistingMember methods below.
 */
public class UserTypeForm extends AppCompatActivity implements View.OnClickListener, ExistingMemberListner {

    private String TAG = UserTypeForm.class.getSimpleName();

    private LinearLayout existtingMemberLayout, userTypeLayout;
    private EditText mobileNumText;
    private Button submitButton;
    private RadioGroup radioGroup;
    private RadioButton newMemberRadio, existingMemberRadio;

    private ProgressDialog progressDialog;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type_form);

        existtingMemberLayout = (LinearLayout) findViewById(R.id.existing_member_layout_user_type_act);
        userTypeLayout = (LinearLayout) findViewById(R.id.user_type_layout_user_type_act);

        mobileNumText = (EditText) findViewById(R.id.mobile_number_text_user_type_act);

        submitButton = (Button) findViewById(R.id.submit_button_usertype_act);

        radioGroup = (RadioGroup) findViewById(R.id.radio_grp_user_type_act);
        newMemberRadio = (RadioButton) findViewById(R.id.new_member_radio_user_type_act);
        existingMemberRadio = (RadioButton) findViewById(R.id.existing_member_radio_user_type_act);

        sessionManager = new SessionManager(UserTypeForm.this);
        progressDialog = new ProgressDialog(UserTypeForm.this);

        progressDialog.setMessage("Please Wait");
        // Because the dialog is not cancelable, it stays up until a callback dismisses it.
        progressDialog.setCancelable(false);

        // Both radios and the submit button share this activity as their click listener, and
        // onClick tells them apart by view id.
        newMemberRadio.setOnClickListener(this);
        existingMemberRadio.setOnClickListener(this);

        submitButton.setOnClickListener(this);

        // The screen starts with only the choice layout visible; the number entry appears only
        // after the user picks existing member.
        userTypeLayout.setVisibility(View.VISIBLE);
        existtingMemberLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.new_member_radio_user_type_act:

                // This activity is not finished here, so pressing back from registration returns
                // to this screen.
                openRegistrationForm();
                break;
            case R.id.existing_member_radio_user_type_act:

                userTypeLayout.setVisibility(View.GONE);
                existtingMemberLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.submit_button_usertype_act:

                // The raw text is passed through unchanged; the only check is the emptiness test
                // in getExistUser.
                getExistUser(mobileNumText.getText().toString());

                break;
        }
    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PresenterUser.getmInstance().registerExistingMemberListner(null);
    }

    private void getExistUser(String mcontact) {

        // Only length is checked, so any non-empty entry, for example "1", goes to the presenter.
        if (mobileNumText.getText().length() < 1) {

            Toast.makeText(UserTypeForm.this, "Please Enter Register Mobile Number", Toast.LENGTH_SHORT).show();
        } else {

            progressDialog.show();

            // The listener is registered before the lookup starts, so a reply to this request
            // finds this screen; onDestroy clears it again.
            PresenterUser.getmInstance().registerExistingMemberListner(UserTypeForm.this);
            PresenterUser.getmInstance().getExistingMember(mcontact);
        }

    }

    private void openRegistrationForm() {

        Intent openRegistration = new Intent(UserTypeForm.this, RegistrationForm.class);
        startActivity(openRegistration);
    }

    private void openMainActivty() {
        Intent openMainAct = new Intent(UserTypeForm.this, MainActivity.class);
        startActivity(openMainAct);
    }

    @Override
    public void onSuccessExistingMember() {

        progressDialog.dismiss();

        // Every value is read from element 0 of the member array the presenter holds, so only the
        // first returned member is stored.
        sessionManager.setKeyName(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getFull_Name());
        sessionManager.setKeyCityId(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getCity());
        sessionManager.setKeyCountryId(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getCountry());

        // Missing optional fields are stored as an empty string rather than null, and a missing
        // subscribed flag is stored as "No".
        if (PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getEmail_ID() != null) {
            sessionManager.setKeyEmail(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getEmail_ID());
        } else {
            sessionManager.setKeyEmail("");
        }

        if (PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getNative_Place()!=null){
            sessionManager.setKeyNativeplace(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getNative_Place());
        } else {
            sessionManager.setKeyNativeplace("");
        }

        if (PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getDOB()!=null) {
            sessionManager.setKeyDob(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getDOB());
        } else {
            sessionManager.setKeyDob("");
        }

        if(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getSubscribed()!=null) {
            sessionManager.setKeySubscriebed(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getSubscribed());
        } else {
            sessionManager.setKeySubscriebed("No");
        }

        // When the end date is missing, the end-date key is left as it was and the subscribed flag
        // is set to "No", overwriting the value stored just above.
        if (PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getSubscription_end_DT()!=null) {
            sessionManager.setKeySubEndDate(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getSubscription_end_DT());
        }else {
            sessionManager.setKeySubscriebed("No");
        }

        sessionManager.setKeyNumber(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getContact());
        sessionManager.setKeyStateId(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getState());
        sessionManager.setKeyToken(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getToken_ID());
        sessionManager.setKeyUserid(PresenterUser.getmInstance().getExistingMemberResponsePojo().getExistingmember()[0].getUser_ID());

        // MainActivity opens only after the session has been filled, and this activity is not
        // finished.
        openMainActivty();

    }

    @Override
    public void onFailureExistingMember() {
        progressDialog.dismiss();
        // Like the network callback, this dismisses the dialog first, so the user can correct the
        // number and submit again.
        Toast.makeText(UserTypeForm.this, "Mobile Number Doesn't Exist", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkExistingMember() {
        progressDialog.dismiss();
        Toast.makeText(UserTypeForm.this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
