/*
 * Checks the contact-us screen opened from the drawer. It fills five text fields from the first
 * "contactus" entry on the server. Its Facebook and Instagram icons start view intents for fixed
 * pages, and the four other icons only toast. As on the about screen, an empty list and then an
 * unreachable URL each produce their own toast.
 */
package com.calvelio.marathatarun.Home;

import android.content.Intent;
import android.widget.TextView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Contact us, opened from the drawer, shows the server's details; its icons open links. */
public class ContactUsFragmentTest extends AppTestBase {

    private MainActivity openContactUs() {
        signIn("1");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.contactus_menu_navigation_main).performClick();
        return main;
    }

    /**
     * Returns null instead of failing when the view is not inflated yet, so the waitFor poll can
     * call it from the first tick without a NullPointerException.
     */
    private static String text(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void showsContactDetailsAndLinks() {
        JsonObject contact;
        synchronized (server) {
            // The entry is deep-copied under the server lock, so the expected values are a
            // snapshot that no later change to the server data can alter.
            contact = server.data.getAsJsonArray("contactus").get(0).getAsJsonObject().deepCopy();
        }
        MainActivity main = openContactUs();
        // The name arriving is the signal that the answer was bound. The remaining four fields are
        // then asserted directly, with no wait, because the same answer fills them.
        waitFor(() -> contact.get("name").getAsString().equals(text(main, R.id.name_text_contact_us_frag)));
        assertEquals(contact.get("mobile").getAsString(), text(main, R.id.number_text_contact_us_frag));
        assertEquals(contact.get("landline").getAsString(), text(main, R.id.landline_text_contact_us_frag));
        assertEquals(contact.get("email").getAsString(), text(main, R.id.email_text_contact_us_frag));
        assertEquals(contact.get("address").getAsString(), text(main, R.id.address_text_contact_us_frag));

        // Each click must start exactly one ACTION_VIEW intent. nextStarted consumes it, so the
        // Instagram check reads its own intent and not the Facebook one.
        main.findViewById(R.id.icon_fb_contact_us_frag).performClick();
        Intent fb = nextStarted();
        assertEquals(Intent.ACTION_VIEW, fb.getAction());
        assertEquals("https://www.facebook.com/ExamplePage/", fb.getDataString());
        main.findViewById(R.id.icon_insta_contact_us_frag).performClick();
        assertEquals("https://www.instagram.com/example_page/", nextStarted().getDataString());

        // These four icons have no link. Each click must raise the toast count by exactly one and
        // show "Link Not Found " with its trailing space. The final null check proves that none of
        // them started an activity.
        int[] unlinked = {R.id.icon_twitter_contact_us_frag, R.id.icon_google_contact_us_frag,
                R.id.icon_pintreset_contact_us_frag, R.id.icon_youtube_contact_us_frag};
        int toasts = ShadowToast.shownToastCount();
        for (int id : unlinked) {
            main.findViewById(id).performClick();
            assertEquals("Link Not Found ", ShadowToast.getTextOfLatestToast());
            assertEquals(++toasts, ShadowToast.shownToastCount());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyAndNetworkAnswersToast() {
        synchronized (server) {
            // An empty array reaches the please_try_again branch. Then the URL is pointed at a
            // port on the local host that nothing serves, and the network_problem branch is taken.
            // The original URL is restored in finally.
            server.data.add("contactus", new JsonArray());
        }
        MainActivity main = openContactUs();
        waitForToast(app.getString(R.string.please_try_again));
        String url = URLClass.getmInstance().getContactUsURL;
        URLClass.getmInstance().getContactUsURL = "http://127.0.0.1:1/x";
        try {
            main.findViewById(R.id.contactus_menu_navigation_main).performClick();
            waitForToast(app.getString(R.string.network_problem));
        } finally {
            URLClass.getmInstance().getContactUsURL = url;
        }
    }
}
