/*
 * Drives the push message service directly with data messages and inspects what it posts. The
 * title of each message picks the notification's title and the screen a tap opens. Every message
 * is posted under notification id 0, so push() reads the newest one there. The token service is
 * then asked to refresh, and the session must hold the current Firebase token.
 */
package com.calvelio.marathatarun.MessagingPack;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.SessionManager;
import com.calvelio.marathatarun.User.BirthdayActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push messages become notifications that open the right screen; a new token is stored. */
public class MessagingTest extends AppTestBase {

    /**
     * Only the data map is set, with "title" and "message"; the service runs on the test thread,
     * so the notification exists by the time the call returns.
     */
    private Notification push(MyMessagingService service, String title) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", "body of " + title);
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(0);
    }

    private static String text(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    /**
     * Returns the intent saved in the notification's content PendingIntent, which is what a tap
     * would start.
     */
    private static Intent target(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void messagesPostNotificationsAndTokenIsStored() {
        MyMessagingService service = Robolectric.buildService(MyMessagingService.class).create().get();

        Notification birthday = push(service, "Happy Birthday");
        assertEquals(" वाढदिवसाच्या हार्दिक शुभेच्छा ", text(birthday, Notification.EXTRA_TITLE));
        assertEquals(BirthdayActivity.class.getName(), target(birthday).getComponent().getClassName());

        Notification news = push(service, "News Notification");
        assertEquals("न्यूज नोटिफिकेशन", text(news, Notification.EXTRA_TITLE));
        assertEquals("body of News Notification", text(news, Notification.EXTRA_TEXT));
        // News and magazine notifications both open MainActivity; only their "from" extra differs.
        assertEquals(MainActivity.class.getName(), target(news).getComponent().getClassName());
        assertEquals("news", target(news).getStringExtra("from"));

        Notification magazine = push(service, "Magazine Notification");
        assertEquals(" मॅगझीन नोटिफिकेशन", text(magazine, Notification.EXTRA_TITLE));
        assertEquals("magazine", target(magazine).getStringExtra("from"));

        Robolectric.buildService(GenerateToken.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), new SessionManager(app).getKeyToken());
    }
}
