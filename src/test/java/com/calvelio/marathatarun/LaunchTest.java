/*
 * Follows the launcher's chain of screens, from the front advertisement to the splash screen, and
 * checks where the splash screen sends a fresh install and where it sends a signed-in user. For
 * the signed-in user it also checks that home fills its news, magazine and sample lists to the
 * sizes of the server's arrays.
 */
package com.calvelio.marathatarun;

import android.content.Intent;

import com.calvelio.marathatarun.Advertisement.FrontPageAdvertisement;
import com.calvelio.marathatarun.Home.HomeFragment;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Home.SplashScreen;
import com.calvelio.marathatarun.User.UserTypeForm;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The app from its launcher, against the replacement server. */
public class LaunchTest extends AppTestBase {

    /**
     * Builds the splash screen with the intent the previous screen fired, then returns the class
     * name of the activity it starts next.
     */
    private String follow(Intent intent) {
        Robolectric.buildActivity(SplashScreen.class, intent).setup();
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void freshAppReachesUserTypeForm() {
        launch(FrontPageAdvertisement.class);
        assertEquals(UserTypeForm.class.getName(), follow(nextStarted()));
    }

    @Test
    public void storedUserReachesHomeFilledFromServer() {
        signIn("1");
        // the front banner shows; its skip goes on to the splash screen
        launch(FrontPageAdvertisement.class).findViewById(R.id.front_button_advertisement_img).performClick();
        assertEquals(MainActivity.class.getName(), follow(nextStarted()));
        launch(MainActivity.class);
        // newsList is tested for null before its size because the static field may still be unset
        // when the wait begins; the other two lists are compared only once news has filled.
        waitFor(() -> HomeFragment.newsList != null && HomeFragment.newsList.size() == server.data.getAsJsonArray("news").size());
        assertEquals(server.data.getAsJsonArray("magazines").size(), HomeFragment.magzineList.size());
        assertEquals(server.data.getAsJsonArray("samples").size(), HomeFragment.sampleMagzineList.size());
    }
}
