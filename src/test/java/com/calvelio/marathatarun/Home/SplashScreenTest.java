package com.calvelio.marathatarun.Home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.User.UserTypeForm;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash screen's store version check and its routing. */
public class SplashScreenTest extends AppTestBase {

    @Test
    public void newerStoreVersionShowsUpdateDialogWhoseButtonOpensTheStore() {
        server.setStoreVersion("1.1");
        launch(SplashScreen.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Update 1.1 is available to download .",
                ((TextView) dialog.findViewById(R.id.update_txt_versoin_update)).getText().toString());

        dialog.findViewById(R.id.update_btn_update_activty).performClick();
        // the first screen the app starts is the store link: the splash did not route on
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calvelio.marathatarun", store.getDataString());
    }

    @Test
    public void sameVersionNoPageOrOfflineRoutesAfterTheDelay() {
        // no store page (unknown package): a new user goes to the user type form
        synchronized (server) {
            server.data.getAsJsonObject("store").addProperty("package", "other.app");
        }
        assertEquals(UserTypeForm.class.getName(), routeFromSplash().getComponent().getClassName());

        // same version as installed: a stored user goes home
        server.reset();
        signIn("1");
        Intent main = routeFromSplash();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("splash", main.getStringExtra("from"));

        // the page's version element is empty: nothing to compare, home all the same
        server.setStoreVersion("");
        assertEquals(MainActivity.class.getName(), routeFromSplash().getComponent().getClassName());

        // offline: no version check, home again
        goOffline();
        assertEquals(MainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    private Intent routeFromSplash() {
        long start = System.currentTimeMillis();
        launch(SplashScreen.class);
        Intent next = nextStarted();
        assertTrue("routed before 2.5 s", System.currentTimeMillis() - start >= 2500);
        return next;
    }
}
