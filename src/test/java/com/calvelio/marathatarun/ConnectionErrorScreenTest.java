/*
 * Clicks each button of one ConnectionErrorScreen in turn and checks what it does: three system
 * settings screens, SplashScreen on retry, and finishing the screen on close.
 */
package com.calvelio.marathatarun;

import android.provider.Settings;

import com.calvelio.marathatarun.Home.SplashScreen;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The connection error screen's five buttons. */
public class ConnectionErrorScreenTest extends AppTestBase {

    @Test
    public void settingsRetryAndClose() {
        ConnectionErrorScreen screen = launch(ConnectionErrorScreen.class);
        screen.findViewById(R.id.wifi_layout_connection_error).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        screen.findViewById(R.id.glte_layout_connection_error).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, nextStarted().getAction());
        screen.findViewById(R.id.flight_layout_connection_error).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
        // Retry restarts from the splash screen rather than repeating a request itself.
        screen.findViewById(R.id.retry_text_connection_error).performClick();
        assertEquals(SplashScreen.class.getName(), nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.close_img_connection_error).performClick();
        assertTrue(screen.isFinishing());
    }
}
