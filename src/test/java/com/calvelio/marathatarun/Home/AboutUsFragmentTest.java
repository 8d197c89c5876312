/*
 * Checks the about-us screen reached from the drawer item. With the server's data, the WebView is
 * given the about HTML as text/html and the image view gets a picture. With an empty list, and
 * then with a dead address, the screen shows its two error toasts in turn. Both tests sign user 1
 * in and go through openAboutUs.
 */
package com.calvelio.marathatarun.Home;

import android.webkit.WebView;
import android.widget.ImageView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.google.gson.JsonArray;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** About us, opened from the drawer, shows the server's HTML. */
public class AboutUsFragmentTest extends AppTestBase {

    /**
     * Clicking the drawer item is the only way in, so every check here runs against the fragment
     * the drawer opens inside MainActivity.
     */
    private MainActivity openAboutUs() {
        signIn("1");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.aboutus_menu_navigation_main).performClick();
        return main;
    }

    @Test
    public void showsAboutHtmlFromServer() {
        String about;
        // The lock keeps this read from overlapping the server's own use of its data while it
        // answers.
        synchronized (server) {
            about = server.data.getAsJsonArray("aboutus").get(0).getAsJsonObject().get("about").getAsString();
        }
        MainActivity main = openAboutUs();
        // The WebView may not exist until the fragment is attached, so the null check comes before
        // the shadow is asked for the last loaded content.
        waitFor(() -> {
            WebView web = main.findViewById(R.id.about_us_text_about_fragment);
            return web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null;
        });
        // handed over as content, not as a data: URL, so a '#' or '%' in the HTML stays text
        WebView web = main.findViewById(R.id.about_us_text_about_fragment);
        assertEquals(about, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(web).getLastLoadDataWithBaseURL().mimeType);

        // the about image, about_1.png (40 x 24) from the server, above the text
        ImageView image = main.findViewById(R.id.about_us_img_about_fragment);
        // Each poll advances the main looper by 200 ms so posted image-loading callbacks get to
        // run; without it the drawable could stay null and the wait would never end.
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });
        assertEquals(40, image.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void emptyAndNetworkAnswersToast() {
        synchronized (server) {
            // An empty "aboutus" array is a valid answer with nothing in it, which the screen
            // reports as please_try_again rather than as a network problem.
            server.data.add("aboutus", new JsonArray());
        }
        MainActivity main = openAboutUs();
        waitForToast(app.getString(R.string.please_try_again));
        String url = URLClass.getmInstance().getAboutUsURL;
        // The URL lives in a shared singleton, so it is swapped only for the second click and put
        // back in the finally block; left changed, it would break later tests that fetch the page.
        URLClass.getmInstance().getAboutUsURL = "http://127.0.0.1:1/x";
        try {
            main.findViewById(R.id.aboutus_menu_navigation_main).performClick();
            waitForToast(app.getString(R.string.network_problem));
        } finally {
            URLClass.getmInstance().getAboutUsURL = url;
        }
    }
}
