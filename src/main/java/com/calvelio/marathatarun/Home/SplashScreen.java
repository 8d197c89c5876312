/*
 * Shows the splash layout, then decides where the app goes. Offline, it goes straight to the
 * delayed navigation. Online, it first fetches the store listing page in the background and reads
 * a version string from it. A match with the installed versionName, or no version found at all,
 * leads to the same navigation; a different version shows a dialog pointing to the store instead.
 * Navigation opens the main screen when the session has a user id, otherwise the user type form,
 * and then finishes the splash.
 */
package com.calvelio.marathatarun.Home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.calvelio.marathatarun.User.UserTypeForm;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class SplashScreen extends AppCompatActivity {

    private static String TAG = SplashScreen.class.getSimpleName();
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        sessionManager = new SessionManager(this);

        // Checking the network first means an offline start never waits on the store fetch
        // timeout.
        if (getIsOnline()) {
            new getOnlineVersion().execute();
        } else {
            openActivity();
        }
    }


    /**
     * True only when there is an active network and it reports connected or connecting; a null
     * active network gives false.
     */
    private boolean getIsOnline() {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();

    }

    /**
     * Both intents are built up front, and the main one carries the extra from=splash. A plain
     * thread sleeps 2.5 seconds, then in finally starts exactly one intent and finishes the
     * splash, so an interrupt shortens the wait but never skips navigation.
     */
    private void openActivity() {
        Intent intUserType = new Intent(this, UserTypeForm.class);
        Intent intMain = new Intent(this, MainActivity.class);
        intMain.putExtra("from", "splash");
        Thread timer = new Thread() {
            public void run() {

                try {
                    sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Log.d(TAG, " userid   run: " + sessionManager.getKeyUserid());

                    // A null user id routes to the user type form; any non-null value, even an
                    // empty string, routes to the main screen.
                    if (sessionManager.getKeyUserid() != null) {

                        startActivity(intMain);
                    } else {

                        startActivity(intUserType);
                    }

                    finish();
                }
            }
        };
        timer.start();
    }


    /**
     * doInBackground handles the no-version paths itself, and onPostExecute acts only when a
     * non-empty version came back.
     */
    private class getOnlineVersion extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = "";
            try {
                // The page address can be overridden with the store.url system property; after
                // 3000 ms the fetch throws and the catch below takes over.
                Document document = Jsoup.connect(System.getProperty("store.url", "https://play.google.com/store/apps/details?id=com.calvelio.marathatarun"))
                        .timeout(3000)
                        .get();
                // version text on the store page
                Elements elements = document.select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)");
                // If the selector matches nothing, first() returns null and this call throws,
                // which lands in the catch and navigates on.
                newVersion = elements.first().ownText();
                // An element with no version text leaves nothing to compare, so the app moves on.
                if (newVersion.isEmpty()) {
                    openActivity();
                }
                Log.d(TAG, "doInBackground: ");

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure still opens the next screen, and the empty string returned stops
                // onPostExecute from acting a second time.
                openActivity();
            }


            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            Log.d(TAG, "onPostExecute: ol  " + onlineVersion);
            // Empty means the fetch failed or found no version, both already handled in
            // doInBackground.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                // A plain string comparison, so 1.2 against 1.2.0 counts as different and shows
                // the dialog; an unreadable installed version gives an empty string that never
                // matches.
                if (getCurrentVersion().equals(onlineVersion)) {
                    openActivity();
                } else {
                    showUpdateDialog(onlineVersion);
                }
            }
        }

        private String getCurrentVersion() {
            String currentVersion = "";
            try {
                PackageInfo packageInfo = getPackageManager()
                        .getPackageInfo(getPackageName(), 0);
                currentVersion = packageInfo.versionName;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return currentVersion;
        }

        /**
         * The dialog cannot be dismissed with back or an outside tap, and its button only opens
         * the store page for this package, so on a mismatch the splash does not navigate further.
         */
        private void showUpdateDialog(String onlineVersion) {
            Dialog d = new Dialog(SplashScreen.this);
            d.setContentView(R.layout.update_maratha_app);
            d.setCancelable(false);
            TextView txt = d.findViewById(R.id.update_txt_versoin_update);
            Button btn = d.findViewById(R.id.update_btn_update_activty);
            txt.setText("Update " + onlineVersion + " is available to download .");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent opneWebInt = new Intent(Intent.ACTION_VIEW);
                    opneWebInt.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(opneWebInt);
                }
            });
            d.show();
        }
    }
}
