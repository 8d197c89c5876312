/*
 * Checks how MainActivity handles a stored subscription end date and its delayed subscription
 * prompt. Each test signs in a user and writes an end date into the session before MainActivity
 * starts. It then waits for the subscription list to load and moves the main looper's clock
 * forward to see whether the prompt dialog appears. An end date already passed resets the session
 * to unsubscribed, shows the drawer's subscription entry and prompts after 20 minutes. The end
 * date itself still counts as subscribed, and a destroyed activity never prompts.
 */
package com.calvelio.marathatarun.Home;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Payment.MagzineSampleSubscriptionFragment;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's subscription expiry check and its 20-minute subscription prompt. */
public class SubscriptionExpiryTest extends AppTestBase {

    /**
     * Searches every dialog Robolectric has recorded as shown, which includes dismissed ones, so a
     * match must still be showing and must hold the subscription text list; null stands for "no
     * prompt" in the tests.
     */
    private static Dialog subscriptionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.subscription_list_flash_advertise) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * The end date is written after signIn and before launch so MainActivity's expiry check sees
     * it; waiting for subscriptionList to fill lets the start-up requests answer before any
     * assertion.
     */
    private MainActivity start(String userId, LocalDate endDate) {
        SessionManager session = signIn(userId);
        session.setKeySubEndDate(endDate.toString());
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> MainActivity.subscriptionList.size() > 0);
        return main;
    }

    @Test
    public void passedEndDateResetsSubscriptionAndPromptsAfterTwentyMinutes() {
        // Yesterday's date is past, so the session is expected to switch to "No" and have its end
        // date replaced by "00".
        MainActivity main = start("3", LocalDate.now().minusDays(1));
        SessionManager session = new SessionManager(app);
        assertEquals("No", session.getKeySubscriebed());
        assertEquals("00", session.getKeySubEndDate());
        waitForToast("Your subscription period is completed\n Please re-new it.");
        assertEquals(View.VISIBLE, main.findViewById(R.id.subscription_menu_navigation_main).getVisibility());

        // The looper clock moves in two steps, 19 minutes and then 1, so the test proves the
        // prompt appears at 20 minutes and not before.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(19));
        assertNull(subscriptionDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        Dialog dialog = subscriptionDialog();
        assertNotNull(dialog);
        ListView texts = (ListView) dialog.findViewById(R.id.subscription_list_flash_advertise);
        // Each row of the dialog's list must be the subscribe_text of the matching entry in the
        // server's subscribe_desc array, in the same order.
        JsonArray seeded = server.data.getAsJsonArray("subscribe_desc");
        assertEquals(seeded.size(), texts.getAdapter().getCount());
        for (int i = 0; i < seeded.size(); i++) {
            assertEquals(seeded.get(i).getAsJsonObject().get("subscribe_text").getAsString(), texts.getAdapter().getItem(i));
        }

        // The dialog's button must replace the main container with the subscription screen; idle
        // runs the posted fragment transaction.
        dialog.findViewById(R.id.subscription_button_flash_advertise).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof MagzineSampleSubscriptionFragment);
    }

    @Test
    public void closedScreenPromptsNoMore() {
        signIn("1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Destroying the activity before 20 minutes pass must cancel the pending prompt, so idling
        // 21 minutes afterwards shows nothing.
        main.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertNull(subscriptionDialog());
    }

    @Test
    public void endDayItselfIsStillSubscribed() {
        String today = LocalDate.now().toString();
        // With today as the end date the period has not ended, so nothing is reset, the drawer
        // entry stays hidden and 21 minutes bring no prompt.
        MainActivity main = start("2", LocalDate.now());
        SessionManager session = new SessionManager(app);
        assertEquals("Yes", session.getKeySubscriebed());
        assertEquals(today, session.getKeySubEndDate());
        assertEquals(View.GONE, main.findViewById(R.id.subscription_menu_navigation_main).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertNull(subscriptionDialog());
    }
}
