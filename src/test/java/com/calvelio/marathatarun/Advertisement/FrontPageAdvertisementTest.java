/*
 * Checks FrontPageAdvertisement. With a signed-in user and a status-1 banner, it shows the image
 * and waits for the skip button; in each other case tried, it moves straight to SplashScreen.
 * banners is shared with BackPageAdvertisementTest.
 */
package com.calvelio.marathatarun.Advertisement;

import android.widget.ImageView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.SplashScreen;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's front banner, against the replacement server. */
public class FrontPageAdvertisementTest extends AppTestBase {

    /** Replaces the server's banners with these (name, status) pairs. */
    static void banners(String... nameStatus) {
        JsonArray list = new JsonArray();
        // Reads the arguments two at a time as name then status; an odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < nameStatus.length; i += 2) {
            JsonObject banner = new JsonObject();
            banner.addProperty("banner_name", nameStatus[i]);
            banner.addProperty("banner_status", nameStatus[i + 1]);
            list.add(banner);
        }
        // Replaced under the server's lock, so no request reads a half-changed list.
        synchronized (server) {
            server.data.add("banners", list);
        }
    }

    private ImageView shown(FrontPageAdvertisement screen) {
        ImageView banner = screen.findViewById(R.id.front_page_advertise_img);
        // Picasso hands its results over in batches 200 ms apart: let the clock run
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return banner.getDrawable() != null;
        });
        return banner;
    }

    private void opensSplashAtOnce() {
        launch(FrontPageAdvertisement.class);
        assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storedUserSeesBannerThenSkipOpensSplash() {
        signIn("1");
        FrontPageAdvertisement screen = launch(FrontPageAdvertisement.class);
        shown(screen);
        // While the banner is shown, nothing is started until skip is clicked.
        assertNull(shadowOf(app).getNextStartedActivity());
        screen.findViewById(R.id.front_button_advertisement_img).performClick();
        assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
        // gone from the back stack: Back from the splash screen does not come here again
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lastBannerOfStatusOneIsTheOneLoaded() {
        // only the right choice names a file the server has
        banners("missing_first.png", "1", "front_banner_2.png", "1", "missing_back.png", "2");
        signIn("1");
        shown(launch(FrontPageAdvertisement.class));
    }

    @Test
    public void noBannerToShowOpensSplashAtOnce() {
        signIn("1");
        // A list holding only a status-2 banner gives the front screen nothing to show.
        banners("back_banner_1.png", "2");
        opensSplashAtOnce();
        banners(); // the server answers no_record_found
        opensSplashAtOnce();
        String url = URLClass.getmInstance().getBannerURL;
        // Port 1 on the local host makes the banner request fail.
        URLClass.getmInstance().getBannerURL = "http://127.0.0.1:1/banners";
        try {
            opensSplashAtOnce();
        } finally {
            URLClass.getmInstance().getBannerURL = url;
        }
        goOffline();
        opensSplashAtOnce();
    }
}
