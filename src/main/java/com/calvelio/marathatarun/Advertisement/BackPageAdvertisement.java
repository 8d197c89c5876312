/*
 * Shows one advertisement banner and then ends the app's process. Each resume requires a stored
 * user id and a live connection before asking the PresenterAdvertisement singleton for banners;
 * the success callback picks the last banner with status "2" and loads it into the image with
 * Picasso. Every other outcome (no user, offline, empty list, no matching banner, request failure,
 * network error, the skip button or back) calls exitApp, which sends the task to the background
 * and kills the process.
 */
package com.calvelio.marathatarun.Advertisement;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.squareup.picasso.Picasso;

public class BackPageAdvertisement extends AppCompatActivity implements BackBannerListner {

    private static String TAG= BackPageAdvertisement.class.getSimpleName();
    private ImageView backImage;
    private Button skipButton;
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_page_advertisement);

        backImage = findViewById(R.id.back_pager_advertisement_img);
        skipButton = findViewById(R.id.back_button_advertisement_img);
        sessionManager = new SessionManager(BackPageAdvertisement.this);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both a stored user id and connectivity are needed before any request is made; missing
        // either ends the process at once.
        if (sessionManager.getKeyUserid() != null){
            if (isOnline() == true){
                getBannerName();
            }else {
                exitApp();
            }
        }else {
            exitApp();
        }


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, and exitApp then ends the process.
        super.onBackPressed();
        exitApp();
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A null active network means no connection at all; otherwise a network that is still
        // connecting also counts as online.
        return (cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting());
    }

    private void getBannerName(){
        PresenterAdvertisement.getmInstance().registerBackBannerListner(this);
        PresenterAdvertisement.getmInstance().getBackBanner();
    }

    /**
     * Moves the task to the background before killing this process, so the screen disappears
     * rather than showing a crash.
     */
    private void exitApp(){
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    @Override
    public void onSuccessBackBanner() {
        // The loop overwrites bannerName at every match, so the last banner with status "2" wins:
        // for statuses "1", "2", "2" the third banner's name is used.
        String bannerName = "";
        if (PresenterAdvertisement.getmInstance().getBannerReponsePojo().getBanners().length != 0){
            for (int i=0; i < PresenterAdvertisement.getmInstance().getBannerReponsePojo().getBanners().length; i++){
                if (PresenterAdvertisement.getmInstance().getBannerReponsePojo().getBanners()[i].getBanner_status().equals("2")){
                    bannerName = PresenterAdvertisement.getmInstance().getBannerReponsePojo().getBanners()[i].getBanner_name();
                }
            }
            Log.d(TAG, "onSuccessFrontBanner: "+ URLClass.getmInstance().NewsImagePath +bannerName);
            // An empty name means no banner had status "2", and the process ends instead of
            // loading an image.
            if (bannerName.length() != 0){
                Picasso.get().load(URLClass.getmInstance().getAdvertiseImage+bannerName).into(backImage);
            }else {
                exitApp();
            }
        }else {
            exitApp();
        }
    }

    @Override
    public void onFailureBackBanner() {
        exitApp();
    }

    @Override
    public void onNetworkBackBanner() {
        exitApp();
    }
}
