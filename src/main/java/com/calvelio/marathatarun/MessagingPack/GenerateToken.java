/*
 * When Firebase reports a new instance ID token, onTokenRefresh reads it and saves it through
 * SessionManager.setKeyToken. getMyToken asks Firebase for the current token on every call, so it
 * never reads the saved copy.
 */
package com.calvelio.marathatarun.MessagingPack;

import com.calvelio.marathatarun.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class GenerateToken extends FirebaseInstanceIdService {
        private String myToken;
    SessionManager sessionManager;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String recent_token= FirebaseInstanceId.getInstance().getToken();
        sessionManager=new SessionManager(getApplicationContext());
        sessionManager.setKeyToken(recent_token);
    }
    public  String getMyToken(){
        return FirebaseInstanceId.getInstance().getToken();
    }
}
