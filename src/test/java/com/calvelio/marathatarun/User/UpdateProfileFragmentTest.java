/*
 * Tests the profile screen end to end. Each test signs in through UserTypeForm with a member's
 * mobile number, builds MainActivity from the intent that sign-in started, opens the profile
 * fragment from the drawer and keeps its fields. The tests then check what the form shows, how the
 * date picker limits the birth date, the order of the form's checks, and what the server record
 * and SessionManager hold after a submit. openProfile must run first, since every helper reads the
 * fragment it opened.
 */
package com.calvelio.marathatarun.User;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.HomeFragment;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in member updates the profile from the drawer. */
public class UpdateProfileFragmentTest extends AppTestBase {


    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private EditText name, mobile, email, nativePlace;
    private TextView dob;
    private Spinner country, state, city;

    /** Signs in by mobile number as UserTypeFormTest does, then opens the profile from the drawer. */
    private void openProfile(String mobileNumber) {
        // Choosing existing member and submitting the number is the sign-in; the intent that
        // sign-in started is reused so MainActivity gets its extras.
        UserTypeForm form = launch(UserTypeForm.class);
        form.findViewById(R.id.existing_member_radio_user_type_act).performClick();
        ((EditText) form.findViewById(R.id.mobile_number_text_user_type_act)).setText(mobileNumber);
        form.findViewById(R.id.submit_button_usertype_act).performClick();
        Intent home = nextStarted();
        controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        main = controller.get();
        main.findViewById(R.id.updateprofile_menu_navigation_main).performClick();
        // find() dereferences the fragment's view, so the fields are looked up only once the
        // container holds UpdateProfileFragment with its view created.
        waitFor(() -> current() instanceof UpdateProfileFragment && current().getView() != null);
        name = find(R.id.name_text_update_profile_fragment);
        mobile = find(R.id.number_text_updatee_profile_fragment);
        email = find(R.id.email_text_updatee_profile_fragment);
        nativePlace = find(R.id.nativeplace_text_update_profile_frag);
        dob = find(R.id.dob_text_update_profile_frag);
        country = find(R.id.country_spinner_update_profile_frag);
        state = find(R.id.state_spinner_update_profile_frag);
        city = find(R.id.district_spinner_update_profile_frag);
    }

    /**
     * Null before any fragment is added; instanceof on null is false, so the type waits work
     * before a fragment is there too.
     */
    private android.support.v4.app.Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private <T extends View> T find(int id) {
        return current().getView().findViewById(id);
    }

    /**
     * Month is zero-based, as in Calendar and DatePickerDialog.updateDate, so pickDob(1990, 4, 20)
     * is 20 May and is stored as 1990-5-20. The dialog is the latest one shown, opened by the dob
     * click; idling the main looper lets the date listener finish its toast or text change before
     * the caller asserts.
     */
    private void pickDob(int year, int month, int day) {
        dob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void submit() {
        find(R.id.submit_button_update_profile_frag).performClick();
    }

    @Test
    public void subscriberUpdatesProfileAndKeepsSubscription() {
        openProfile("9822011223");
        assertEquals("Sneha Jadhav", name.getText().toString());
        assertEquals("9822011223", mobile.getText().toString());
        assertEquals("sneha.jadhav@example.com", email.getText().toString());
        assertEquals("Kolhapur", nativePlace.getText().toString());
        assertEquals("1988-11-02", dob.getText().toString());
        assertEquals("2099-12-31", ((TextView) find(R.id.expiry_text_update_profile_frag)).getText().toString());
        // The city is awaited first; country and state are read only once it shows Kolhapur.
        waitFor(() -> "Kolhapur".equals(city.getSelectedItem()));
        assertEquals("India", country.getSelectedItem());
        assertEquals("Maharashtra", state.getSelectedItem());

        // to the background and back: the lists load again, each country once
        Object countries = country.getAdapter(), cities = city.getAdapter();
        controller.pause().stop().restart().start().resume();
        // New adapter objects show the lists were rebuilt. The count then allows one entry per
        // country plus the position-0 placeholder that gives Please Select Country in the
        // validation test, so the reload did not add the countries twice.
        waitFor(() -> country.getAdapter() != countries && city.getAdapter() != cities && "Kolhapur".equals(city.getSelectedItem()));
        assertEquals(server.data.getAsJsonArray("countries").size() + 1, country.getCount());

        name.setText("Sneha Patil");
        email.setText("sneha.patil@example.com");
        nativePlace.setText("Sangli");
        pickDob(1990, 4, 20);
        submit();
        waitForToast("Profile Updated Successfully");
        waitFor(() -> current() instanceof HomeFragment);

        // Member 2's server record and the session must both carry the edits. City 2332 is the id
        // that sign-in stores for Kolhapur, the city left selected, and the subscription flag
        // stays Yes.
        JsonObject user = server.user("2");
        assertEquals("Sneha Patil", user.get("Full_Name").getAsString());
        assertEquals("sneha.patil@example.com", user.get("Email_ID").getAsString());
        assertEquals("Sangli", user.get("Native_Place").getAsString());
        assertEquals("1990-5-20", user.get("DOB").getAsString());
        assertEquals("2332", user.get("City").getAsString());
        SessionManager session = new SessionManager(app);
        assertEquals("Sneha Patil", session.getKeyName());
        assertEquals("Sangli", session.getKeyNativeplace());
        assertEquals("1990-5-20", session.getKeyDob());
        assertEquals("2332", session.getKeyCityId());
        assertEquals("Yes", session.getKeySubscriebed());
    }

    @Test
    public void dobPickerRefusesFutureDateAndUnderEighteen() {
        openProfile("9876543210");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDob(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        assertEquals("You Can't Select Future Date", ShadowToast.getTextOfLatestToast());

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Whatever today is, 1 January of year minus 17 is less than 18 years ago and 1 January of
        // year minus 18 is at least 18, so the two picks fall on each side of the limit on any
        // day.
        pickDob(year - 17, 0, 1);
        assertEquals("Age Must Be 18 Year Or Older", ShadowToast.getTextOfLatestToast());
        assertEquals("1990-04-15", dob.getText().toString());

        pickDob(year - 18, 0, 1);
        // The accepted date is written unpadded with a one-based month: month 0, day 1 gives -1-1.
        assertEquals((year - 18) + "-1-1", dob.getText().toString());
    }

    @Test
    public void validationInOrderAndRefusedUpdate() {
        // Blanking member 1's birth date, under the server object's lock, makes the form open with
        // no date, so the Please Select Date Of Birth step can be reached.
        synchronized (server) {
            server.user("1").addProperty("DOB", "");
        }
        openProfile("9876543210");
        waitFor(() -> "Pune".equals(city.getSelectedItem()));

        // Each step fixes the field refused before and breaks the next, so the messages show that
        // the form checks name, mobile, email, native place and then date of birth. The first
        // three set field errors; the rest show toasts.
        name.setText("");
        submit();
        assertEquals("Please Enter Full Name", name.getError().toString());
        name.setText("Rahul Patil");
        mobile.setText("");
        submit();
        assertEquals("Please Enter Mobile Number", mobile.getError().toString());
        mobile.setText("987654321");
        submit();
        assertEquals("Please Enter 10 Digit Mobile Number", mobile.getError().toString());
        mobile.setText("9822011223");
        email.setText("rahul@");
        submit();
        assertEquals("Please Enter Correct Email ID", email.getError().toString());
        // An empty email passes, since the next message is about native place; only a malformed
        // address such as rahul@ is refused.
        email.setText("");
        nativePlace.setText("");
        submit();
        assertEquals("Please Enter Native Place", ShadowToast.getTextOfLatestToast());
        nativePlace.setText("Satara");
        submit();
        assertEquals("Please Select Date Of Birth", ShadowToast.getTextOfLatestToast());

        // all valid, but the number belongs to another member: the server refuses
        pickDob(1990, 3, 15);
        // Every field is now valid, but 9822011223 is member 2's number, so the update is refused.
        // Member 1's record and session keep the old number, and the screen stays on the profile.
        submit();
        waitForToast(app.getString(R.string.please_try_again));
        assertEquals("9876543210", server.user("1").get("Contact").getAsString());
        assertEquals("9876543210", new SessionManager(app).getKeyNumber());
        assertTrue(current() instanceof UpdateProfileFragment);

        // Location is cleared from city outward. City alone at 0 gives its message, yet with state
        // also at 0 the state message wins, and country's wins over both, so the form checks
        // country, state, then city.
        city.setSelection(0);
        submit();
        assertEquals("Please Select City", ShadowToast.getTextOfLatestToast());
        state.setSelection(0);
        submit();
        assertEquals("Please Select State", ShadowToast.getTextOfLatestToast());
        country.setSelection(0);
        submit();
        assertEquals("Please Select Country", ShadowToast.getTextOfLatestToast());
    }
}
