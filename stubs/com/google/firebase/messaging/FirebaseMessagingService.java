// Stand-in for the Firebase Messaging SDK, which no registry serves here: a plain Service whose
// onMessageReceived(RemoteMessage) subclasses override; the host hands messages in by calling it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each push message; the base does nothing. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
