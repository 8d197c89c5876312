/*
 * Launches the birthday screen and expects the splash screen to be started next, no sooner than
 * five seconds of wall-clock time after the launch began.
 */
package com.calvelio.marathatarun.User;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.SplashScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The birthday screen opens the splash screen after five seconds. */
public class BirthdayActivityTest extends AppTestBase {

    @Test
    public void opensSplashAfterFiveSeconds() {
        long start = System.currentTimeMillis();
        launch(BirthdayActivity.class);
        assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(System.currentTimeMillis() - start >= 5000);
    }
}
