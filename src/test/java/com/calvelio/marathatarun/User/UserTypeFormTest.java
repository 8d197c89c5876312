/*
 * Tests the existing-member sign-in on UserTypeForm. The member radio swaps the type choice for
 * the number entry. A submitted number either becomes a stored session and a MainActivity launch,
 * or is refused with a toast while the form stays open.
 */
package com.calvelio.marathatarun.User;

import android.view.View;
import android.widget.EditText;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An existing member signs in with the mobile number. */
public class UserTypeFormTest extends AppTestBase {

    private UserTypeForm form;

    /**
     * Types the number and presses submit; callers must already have launched the form and picked
     * existing member.
     */
    private void submit(String mobile) {
        ((EditText) form.findViewById(R.id.mobile_number_text_user_type_act)).setText(mobile);
        form.findViewById(R.id.submit_button_usertype_act).performClick();
    }

    @Test
    public void knownNumberFillsSessionFromServerAndOpensHome() {
        form = launch(UserTypeForm.class);
        form.findViewById(R.id.existing_member_radio_user_type_act).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.user_type_layout_user_type_act).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.existing_member_layout_user_type_act).getVisibility());

        // Every session key comes from member 2's server record, including the country, state and
        // city ids 101, 22 and 2332.
        submit("9822011223");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        SessionManager session = new SessionManager(app);
        assertEquals("2", session.getKeyUserid());
        assertEquals("Sneha Jadhav", session.getKeyName());
        assertEquals("9822011223", session.getKeyNumber());
        assertEquals("sneha.jadhav@example.com", session.getKeyEmail());
        assertEquals("Kolhapur", session.getKeyNativeplace());
        assertEquals("1988-11-02", session.getKeyDob());
        assertEquals("Yes", session.getKeySubscriebed());
        assertEquals("2099-12-31", session.getKeySubEndDate());
        assertEquals("101", session.getKeyCountryId());
        assertEquals("22", session.getKeyStateId());
        assertEquals("2332", session.getKeyCityId());
    }

    @Test
    public void emptyUnknownOrUnreachableNumberStaysWithToast() {
        form = launch(UserTypeForm.class);
        form.findViewById(R.id.existing_member_radio_user_type_act).performClick();

        // The empty-number toast is read without waiting, so that check happens before any
        // request.
        submit("");
        assertEquals("Please Enter Register Mobile Number", ShadowToast.getTextOfLatestToast());

        submit("9000000000");
        waitForToast("Mobile Number Doesn't Exist");

        // The lookup URL is a field on the object URLClass.getmInstance returns. Pointing it at
        // port 1 on loopback makes the request fail, and finally puts the old value back even when
        // the wait fails.
        URLClass urls = URLClass.getmInstance();
        String url = urls.getExistingMemberURL;
        urls.getExistingMemberURL = "http://127.0.0.1:1/x";
        try {
            submit("9822011223");
            waitForToast(app.getString(R.string.network_error));
        } finally {
            urls.getExistingMemberURL = url;
        }
        // None of the three failures started an activity or stored a user id, so no half-made
        // session is left behind.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(new SessionManager(app).getKeyUserid());
    }
}
