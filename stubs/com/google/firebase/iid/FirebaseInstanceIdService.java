// Stand-in for the Firebase Instance ID SDK, which no registry serves here: a plain Service whose
// onTokenRefresh() subclasses override (and call super on) to store a new token.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when a new token is issued; the base does nothing. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
