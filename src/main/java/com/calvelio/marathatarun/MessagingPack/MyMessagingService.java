/*
 * Turns incoming Firebase data messages into a single system notification. onMessageReceived reads
 * the "title" and "message" entries of the data payload and passes them to sendNotification. That
 * method maps three known English titles to Marathi display titles and a target activity, wraps
 * the activity in a PendingIntent and posts the notification. Any exception along the way is
 * printed and swallowed, so a message that fails produces no notification and does not reach the
 * caller.
 */
package com.calvelio.marathatarun.MessagingPack;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.User.BirthdayActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyMessagingService extends FirebaseMessagingService {
    public static String  TAG=MyMessagingService.class.getSimpleName();
    NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(this);
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try{
            // Either value is null when the payload lacks its key; a null title makes the first
            // equals check in sendNotification throw, and that method's catch absorbs it.
            String mMessage=remoteMessage.getData().get("message");
            String mTitle=remoteMessage.getData().get("title");
            Log.d(TAG, "onMessageReceived: "+mTitle);
            sendNotification(mTitle, mMessage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void sendNotification(String mTitle, String mBody){
        Intent notificationIntent=null;
        String customTitle="";
        try{
            // Titles are matched exactly and case-sensitively; for a birthday message the incoming
            // body is replaced by a fixed Marathi greeting and a tap opens BirthdayActivity.
            if(mTitle.equals("Happy Birthday")){
                customTitle=" वाढदिवसाच्या हार्दिक शुभेच्छा ";
                mBody="नव्या वर्षाच्या प्रत्येक दिवस\n" +
                        "सुख समृद्धीचा साथ असो\n" +
                        "ईश्वर जेव्हा हि आनंद वाटेल\n" +
                        "त्यात तुमचा एक मोठा वाठा असो\n" +
                        "वाढदिवसाच्या हार्दीक शुभेच्छा…!";
                 notificationIntent=new Intent(this, BirthdayActivity.class);
            } else if(mTitle.equals("News Notification")){
                customTitle="न्यूज नोटिफिकेशन";
                notificationIntent=new Intent(this, MainActivity.class);
                // News and magazine both open MainActivity and differ only in this "from" extra
                // and the display title.
                notificationIntent.putExtra("from","news");
            } else if(mTitle.equals("Magazine Notification")){
                customTitle=" मॅगझीन नोटिफिकेशन";
                notificationIntent=new Intent(this, MainActivity.class);
                notificationIntent.putExtra("from","magazine");
            }


        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 0, so the new
        // one carries this message's "from" extra and not a stale one; a title matching none of
        // the three cases leaves notificationIntent null and the title empty.
        PendingIntent pendingIntent=PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification=new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.ic_maratha_icon_notification_12)
                .setColor(Color.RED)
                .setContentIntent(pendingIntent)
                .setContentText(mBody)
                .setAutoCancel(true)
                .setContentTitle(customTitle)
                .setPriority(Notification.PRIORITY_DEFAULT).build();

            notification.contentIntent=pendingIntent;
            // These bits are OR-ed onto the built notification, adding vibration, sound and lights
            // to whatever defaults the builder already set.
            notification.defaults|=Notification.DEFAULT_VIBRATE;
            notification.defaults|=Notification.DEFAULT_SOUND;
            notification.defaults|=Notification.DEFAULT_LIGHTS;

        NotificationManager notificationManager=(NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 0, each new notification replaces the one before it instead of
        // stacking.
        notificationManager.notify(0, notification);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private int getNotificationIcon(){
        boolean useWhiteTransparentImage=Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT_WATCH;
        if(useWhiteTransparentImage){
            return R.drawable.ic_saptahik_maratha;
        }else{
            return R.drawable.ic_saptahik_maratha;
        }
    }
}
