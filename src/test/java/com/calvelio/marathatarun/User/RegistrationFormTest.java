/*
 * Tests the registration form reached by choosing a new member on the user type form. open()
 * builds the form while holding the server's lock and collects its three location spinners and two
 * text fields. Position 0 of each spinner is a placeholder. The tests cover the default India,
 * Maharashtra and Pune selection, and a chosen state and city carried through to the created user
 * and session. They also cover the order of validation messages, a short default city list, a
 * failing country request, a refused mobile number, and countries with and without states.
 */
package com.calvelio.marathatarun.User;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A new user registers, from the user type form's "new member" choice. */
public class RegistrationFormTest extends AppTestBase {


    /**
     * These fields refer to the most recently built form; open() overwrites them, so one test can
     * open a second form.
     */
    private RegistrationForm form;
    private Spinner country, state, city;
    private EditText name, mobile;

    private void open() {
        launch(UserTypeForm.class).findViewById(R.id.new_member_radio_user_type_act).performClick();
        Intent intent = nextStarted();
        assertEquals(RegistrationForm.class.getName(), intent.getComponent().getClassName());
        // the server answers the country list after the first frame, as over a device's network
        synchronized (server) {
            form = Robolectric.buildActivity(RegistrationForm.class, intent).setup().get();
        }
        country = form.findViewById(R.id.country_spinner_registration_frag);
        state = form.findViewById(R.id.state_spinner_registration_frag);
        city = form.findViewById(R.id.district_spinner_registration_frag);
        name = form.findViewById(R.id.name_text_register_fragment);
        mobile = form.findViewById(R.id.mobile_text_register_fragment);
    }

    /** Types the text one character at a time, as the keyboard does. */
    private void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Appending one character at a time runs the field's filters and watchers for each
            // character, as typing on a device would.
            field.getText().append(c);
        }
    }

    private void submit() {
        form.findViewById(R.id.submit_button_register_fragment).performClick();
    }

    private int users() {
        // The count is read under the same lock the tests hold while editing server.data.
        synchronized (server) {
            return server.data.getAsJsonArray("users").size();
        }
    }

    @Test
    public void newUserRegistersWithIndianDefaultsAndOpensHome() {
        open();
        // Position 234 is where the form's default city ends up once all three lists have loaded;
        // the asserts below show it is Pune.
        waitFor(() -> city.getSelectedItemPosition() == 234);
        // The country spinner has one entry more than the seeded countries, for the placeholder at
        // position 0.
        assertEquals(server.data.getAsJsonArray("countries").size() + 1, country.getCount());
        assertEquals("India", country.getSelectedItem());
        assertEquals("Maharashtra", state.getSelectedItem());
        assertEquals("Pune", city.getSelectedItem());

        // the state spinner reports its selection again, as on a second layout pass
        Object first = city.getAdapter();
        // Reporting position 22 again must build a new city adapter and still reselect Pune.
        state.getOnItemSelectedListener().onItemSelected(state, null, 22, 22);
        waitFor(() -> city.getAdapter() != first);
        assertEquals("Pune", city.getSelectedItem());

        // a state the user picks lists its cities with none chosen
        state.setSelection(17);
        // The wait and idle let the new city adapter and any posted selection run before position
        // 0 is checked; city 2 is then chosen, and the server later records it as 3007.
        waitFor(() -> city.getCount() == 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, city.getSelectedItemPosition());
        city.setSelection(2);

        type(name, "Asha Pawar");
        type(mobile, "9000000001");
        submit();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        JsonObject user = server.userByMobile("9000000001");
        assertEquals("Asha Pawar", user.get("Full_Name").getAsString());
        assertEquals("101", user.get("Country").getAsString());
        assertEquals("17", user.get("State").getAsString());
        // Country, state and city are stored on the server as ids, not as the names shown in the
        // spinners.
        assertEquals("3007", user.get("City").getAsString());
        SessionManager session = new SessionManager(app);
        // The session is filled from the new server record and marks the user unsubscribed.
        assertEquals(user.get("User_ID").getAsString(), session.getKeyUserid());
        assertEquals("Asha Pawar", session.getKeyName());
        assertEquals("9000000001", session.getKeyNumber());
        assertEquals("3007", session.getKeyCityId());
        assertEquals("No", session.getKeySubscriebed());
    }

    @Test
    public void nameFilterAndValidationInOrder() {
        open();
        waitFor(() -> city.getSelectedItemPosition() == 234);

        submit();
        // Validation runs name first, then mobile, then district, state and country; each message
        // appears only once every earlier check passes.
        assertEquals("Please Enter Full Name", name.getError().toString());

        type(name, "Asha ");
        // A Devanagari letter empties the whole field, not just the letter, and a toast asks for
        // English.
        type(name, "प");
        assertEquals("", name.getText().toString());
        assertEquals("Please Enter Name In English", ShadowToast.getTextOfLatestToast());
        type(name, "Asha");

        submit();
        assertEquals("Please Enter Correct Mobile Number", mobile.getError().toString());
        type(mobile, "900000000");
        submit();
        // Nine digits pass the first mobile check but fail the ten-digit one.
        assertEquals("Please Enter 10 Digit Mobile Number", mobile.getError().toString());

        type(mobile, "1");
        // The placeholders are chosen from the innermost list outwards, so each submit meets the
        // next failing check.
        city.setSelection(0);
        submit();
        assertEquals("Please Select District", ShadowToast.getTextOfLatestToast());
        state.setSelection(0);
        submit();
        assertEquals("Please Select State", ShadowToast.getTextOfLatestToast());
        country.setSelection(0);
        submit();
        assertEquals("Please Select Country", ShadowToast.getTextOfLatestToast());
        // No submit got through, so the server's user count stays at 3.
        assertEquals(3, users());
    }

    @Test
    public void shortCityListOfTheDefaultStateKeepsThePlaceholder() {
        synchronized (server) {
            // Only the first three cities under key "22" are kept; the wait below expects
            // Maharashtra's list to then hold 4 entries and no default city to be chosen.
            JsonArray cities = server.data.getAsJsonObject("cities").getAsJsonArray("22");
            while (cities.size() > 3) {
                cities.remove(3);
            }
        }
        open();
        waitFor(() -> "Maharashtra".equals(state.getSelectedItem()) && city.getCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, city.getSelectedItemPosition());
    }

    @Test
    public void otherCountryHasNoDefaultsAndFailuresShowToasts() {
        URLClass urls = URLClass.getmInstance();
        String url = urls.getCountryURL;
        // The country URL is pointed at an address where the connection fails and restored in
        // finally, because URLClass is a shared singleton.
        urls.getCountryURL = "http://127.0.0.1:1/x";
        try {
            open();
            waitForToast(app.getString(R.string.network_problem));
            // After the failure, only the placeholder remains in the country spinner.
            assertEquals(1, country.getCount());
        } finally {
            urls.getCountryURL = url;
        }

        open();
        waitFor(() -> city.getSelectedItemPosition() == 234);
        // a number already registered: the server refuses
        type(name, "Asha Pawar");
        // The server refuses this number, so no activity starts and no user is added.
        type(mobile, "9876543210");
        submit();
        waitForToast(app.getString(R.string.please_try_again));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(3, users());

        // United Kingdom: its states load, none is chosen for the user
        country.setSelection(229);
        // Four state entries with position 0 selected leave no state chosen, and the city spinner
        // is reset to its placeholder alone.
        waitFor(() -> state.getCount() == 4);
        assertEquals(0, state.getSelectedItemPosition());
        assertEquals(1, city.getCount());

        // Afghanistan has no states
        country.setSelection(1);
        // The empty state answer is reported by a toast.
        waitForToast("State List Not Found");
    }
}
