/*
 * Exercises the sample magazine viewer inside MainActivity's fragment container. open() starts
 * MainActivity once per test, then commits a fresh viewer with the sample id as its argument and
 * runs the transaction at once so its view can be inspected. The main test reads sample 901
 * online, which stores its pages in the local database. It then signs in a subscriber, goes
 * offline and reads the same pages back from storage. Two more tests cover an answer that arrives
 * after the screen is closed and a page that was stored beforehand.
 */
package com.calvelio.marathatarun.Magzine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.DatabaseClass;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Payment.MagzineSampleSubscriptionFragment;
import com.calvelio.marathatarun.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sample viewer, online and offline, in MainActivity's container as the app opens it. */
public class SampleMagzineViewFragmentTest extends AppTestBase {

    /**
     * The controller is kept so a test can drive the activity's lifecycle; main is its activity
     * and also tells open() whether start() has already run.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void start() {
        signIn("1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitFor(() -> MainActivity.subscriptionList.size() > 0);
    }

    private View open(String samID) {
        if (main == null) {
            start();
        }
        // Each call makes a new fragment and passes the sample id under "samID" in its arguments.
        SampleMagzineViewFragment fragment = new SampleMagzineViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("samID", samID);
        fragment.setArguments(bundle);
        // executePendingTransactions runs the commit immediately, otherwise getView() on the next
        // line would still be null; addToBackStack keeps the screen it replaces.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        return fragment.getView();
    }

    @Test
    public void samplePagesShownOnlineAreReadOffline() {
        DatabaseClass db = new DatabaseClass(app);
        View view = open("901");
        ListView pages = (ListView) view.findViewById(R.id.list_sample_magzine_list_magzie_frag);
        // Sample 901 is expected to have three pages; index 1 is the second page, hence
        // sample_901_p2.png.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        assertEquals("sample_901_p2.png", ((Samplemagzine_desc) pages.getAdapter().getItem(1)).getMagzine_Img());
        // The pages are stored separately from being shown, so the database is polled on its own
        // until all three rows exist.
        waitFor(() -> db.getSampleMagzineDetail("901").size() == 3);

        // not a subscriber: the membership section lists the subscription texts
        assertEquals(View.VISIBLE, view.findViewById(R.id.membership_layout_sample_magzine_list_magzie_frag).getVisibility());
        ListView texts = (ListView) view.findViewById(R.id.subscription_list_sample_magzine_list_magzie_frag);
        JsonArray seeded = server.data.getAsJsonArray("subscribe_desc");
        assertEquals(seeded.size(), texts.getAdapter().getCount());
        for (int i = 0; i < seeded.size(); i++) {
            assertEquals(seeded.get(i).getAsJsonObject().get("subscribe_text").getAsString(), texts.getAdapter().getItem(i));
        }
        view.findViewById(R.id.membership_btn_sample_magzine_list_magzie_frag).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MagzineSampleSubscriptionFragment);
        // Both adapters on the subscription screen are waited for so that its requests have
        // answered before the offline part begins.
        waitFor(() -> ((ListView) main.findViewById(R.id.membsership_type_list_subscription_frag)).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.sample_view_pager_ssubscription_form)).getAdapter() != null);

        // offline, now a subscriber: the stored pages, no membership section
        signIn("2");
        goOffline();
        // The viewer is opened again on the same activity; with the network off, its three rows
        // can only come from the pages stored above.
        view = open("901");
        assertEquals(View.GONE, view.findViewById(R.id.membership_layout_sample_magzine_list_magzie_frag).getVisibility());
        ListView stored = (ListView) view.findViewById(R.id.list_sample_magzine_list_magzie_frag);
        assertEquals(3, stored.getAdapter().getCount());
        // Idling lets the list lay out its rows and set the stored image, so child 0 exists and
        // has a drawable.
        shadowOf(getMainLooper()).idle();
        View row = stored.getChildAt(0);
        assertNotNull(((ImageView) row.findViewById(R.id.sample_magzine_paper_img_list_magzine)).getDrawable());
    }

    @Test
    public void answerAfterTheScreenIsClosedIsDropped() throws Exception {
        start();
        // Sample 999 is not seeded, so the server's answer is empty; the controller is handed over
        // so the screen can be closed before that answer arrives.
        closeBeforeAnswers(controller, () -> open("999")); // no such sample: the empty answer
    }

    @Test
    public void pageStoredBeforeIsNotStoredAgain() {
        DatabaseClass db = new DatabaseClass(app);
        Magzine_class earlier = new Magzine_class();
        earlier.setMagzine_id("902");
        earlier.setPage_no("1");
        // A marker image for page 1 is stored before opening, so the test can tell whether the
        // fetched page 1 replaced or duplicated it.
        earlier.setImage("c3RvcmVk");
        db.insertSampleMagzine(earlier);

        open("902");
        // the pages are fetched one after the other, so once page 3 is stored a second page 1 would be too
        waitFor(() -> db.checkSingleImageSampleMagzineInserted("902", "3"));
        // Three rows, with row 0 still carrying the marker, mean page 1 was neither added again
        // nor overwritten.
        List<Magzine_class> rows = db.getSampleMagzineDetail("902");
        assertEquals(3, rows.size());
        assertEquals("c3RvcmVk", rows.get(0).getImage());
    }
}
