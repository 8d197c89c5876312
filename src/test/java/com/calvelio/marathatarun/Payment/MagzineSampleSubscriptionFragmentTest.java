/*
 * Covers the subscription screen reached from MainActivity's drawer: its carousel of sample pages,
 * the membership plans from the server and the hand-off to payment. openFromDrawer signs in user
 * 1, taps the drawer entry and checks that the container now holds the subscription fragment.
 * Another test shrinks the seeded data to one sample and no plans, and a small one checks the page
 * transformer on its own.
 */
package com.calvelio.marathatarun.Payment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Magzine.ZoomOutPageTransformer;
import com.calvelio.marathatarun.R;
import com.google.gson.JsonArray;

import org.junit.Test;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The subscription screen opened from the drawer. */
public class MagzineSampleSubscriptionFragmentTest extends AppTestBase {

    private MainActivity openFromDrawer() {
        signIn("1");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> MainActivity.subscriptionList.size() > 0);
        main.findViewById(R.id.subscription_menu_navigation_main).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MagzineSampleSubscriptionFragment);
        return main;
    }

    @Test
    public void pagesWithoutZoomStayOpaque() {
        View page = new View(app);
        // Position 0.5 is half a page from the centre; with false passed to the transformer, the
        // alpha must stay at 1.
        new ZoomOutPageTransformer(false).transformPage(page, 0.5f);
        assertEquals(1f, page.getAlpha(), 0f);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void samplesCarouselAndPlanOpensPayment() {
        MainActivity main = openFromDrawer();
        ViewPager pager = (ViewPager) main.findViewById(R.id.sample_view_pager_ssubscription_form);
        ListView plans = (ListView) main.findViewById(R.id.membsership_type_list_subscription_frag);
        // childCount > 0 ensures the plan rows have been laid out, since row 0 is read below.
        waitFor(() -> pager.getAdapter() != null && plans.getAdapter() != null && plans.getChildCount() > 0);

        assertEquals(2, pager.getAdapter().getCount());
        // With two samples seeded, the pager starts on the second item, index 1.
        assertEquals(1, pager.getCurrentItem());
        // the zoom-out transformer: the page beside the current one is shrunk
        float smallest = 1f;
        // The smallest horizontal scale among the laid-out pages is expected to be 0.75, which is
        // the page beside the current one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            smallest = Math.min(smallest, pager.getChildAt(i).getScaleX());
        }
        assertEquals(0.75f, smallest, 0.001f);

        JsonArray seeded = server.data.getAsJsonArray("membership");
        assertEquals(seeded.size(), plans.getAdapter().getCount());
        View row = plans.getChildAt(0);
        assertEquals(seeded.get(0).getAsJsonObject().get("title").getAsString(), text(row, R.id.membership_type_text_list_subscription));
        assertEquals("( 6 Months )", text(row, R.id.duration_text_list_subscription));
        assertEquals("300", text(row, R.id.price_text_list_subscription));

        row.findViewById(R.id.layout_list_subsciption).performClick();
        // Tapping the row starts PaymentActivity with the price and the month count as string
        // extras, the same extras PaymentActivityTest supplies.
        Intent payment = nextStarted();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("300", payment.getStringExtra("price"));
        assertEquals("6", payment.getStringExtra("nomonths"));
    }

    @Test
    public void oneSampleStaysOnFirstPageAndNoPlansIsSaid() {
        // server.data is edited under the server's lock, as in the other tests that change it, and
        // before the screen loads so its requests see one sample and no plans.
        synchronized (server) {
            server.data.getAsJsonArray("samples").remove(0);
            server.data.add("membership", new JsonArray());
        }
        MainActivity main = openFromDrawer();
        waitForToast("Membership Amount Not Found");
        ViewPager pager = (ViewPager) main.findViewById(R.id.sample_view_pager_ssubscription_form);
        waitFor(() -> pager.getAdapter() != null);
        // With a single sample the pager stays on index 0, and the empty plan list produces a
        // toast instead of rows.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }
}
