/*
 * Shows a full-screen advertisement image before the splash screen, or moves straight on when it
 * can't. On each resume it asks PresenterAdvertisement for the banner list, but only when a user
 * id is stored and the device has a network. The presenter answers through one of the three
 * FrontBannerListner methods. A usable banner is loaded with Picasso and the screen then waits for
 * the skip button; every other outcome goes to SplashScreen through openActivity.
 */
package com.calvelio.marathatarun.Advertisement;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calvelio.marathatarun.Home.SplashScreen;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.squareup.picasso.Picasso;

public class FrontPageAdvertisement extends AppCompatActivity implements FrontBannerListner {

    private Button skipButton;
    private ImageView frontImage;
    private static String TAG=FrontPageAdvertisement.class.getSimpleName();
    /**
     * Built in onCreate; onResume reads the stored user id from it to decide whether a banner is
     * fetched at all.
     */
    private SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_page_advertisement);

        skipButton=(Button)findViewById(R.id.front_button_advertisement_img);
        frontImage=(ImageView) findViewById(R.id.front_page_advertise_img);
        sessionManager=new SessionManager(this);

        // Once a banner image is shown, this button is the only way on, since onSuccessFrontBanner
        // does not leave the screen after loading it.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openActivity();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG, "onResume: asdjajhsda ahsdgah  sdhasgd as 1111111111111111111111111111111 "+sessionManager.getKeyUserid());
        // With no stored user id, or when offline, no request is sent and the screen is left at
        // once.
        if(sessionManager.getKeyUserid()!=null)
        {
            if(isOnline())
            {
                // onResume runs on every return to this screen, so each return sends a fresh
                // banner request.
                getBannerName();
            }
            else
            {
                openActivity();
            }

        }
        else
        {
            openActivity();
        }

    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline
     * here, as does a network that is neither connected nor connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }



    private void getBannerName() {

        // Registering first makes this activity the receiver of the reply; it replaces any front
        // banner listener registered earlier.
        PresenterAdvertisement.getmInstance().registerFrontBannerListner(this);
        PresenterAdvertisement.getmInstance().getFrontBanner();

    }

    private void openActivity() {
        Intent openActivityIntent = new Intent(FrontPageAdvertisement.this, SplashScreen.class);
        startActivity(openActivityIntent);
        // Leaves the back stack, so Back from the splash screen does not resume this screen.
        finish();
    }

    @Override
    public void onSuccessFrontBanner() {
        String bannerName="";

        // Reads the reply the presenter parsed and stored just before calling back; an empty
        // banners array sends the user on to the splash screen.
        if(PresenterAdvertisement.getmInstance().getBannerReponsePojo().getBanners().length!=0) {

            // the last banner with status "1" wins
            for (int i=0; i<PresenterAdvertisement.getmInstance().getBannerReponsePojo().getBanners().length;i++) {

                if (PresenterAdvertisement.getmInstance().getBannerReponsePojo().getBanners()[i].getBanner_status().equals("1"))
                {
                    bannerName = PresenterAdvertisement.getmInstance().getBannerReponsePojo().getBanners()[i].getBanner_name();
                }
            }

            Log.d(TAG,  "onSuccessFrontBanner: "+URLClass.getmInstance().NewsImagePath + bannerName);
            // bannerName stays empty when no banner has status "1", for example statuses
            // {"0","0"}, and the screen is left instead of showing an image.
            if(bannerName.length()!=0){
                Picasso.get()
                        .load(URLClass.getmInstance().getAdvertiseImage + bannerName)
                        .into(frontImage);
            }else {
                openActivity();

            }
        }else{

            openActivity();
        }
    }

    @Override
    public void onFailureFrontBanner() {

        // The presenter calls this when the reply text is exactly the no-record JSON.
        openActivity();
    }

    @Override
    public void onNetworkFrontBanner() {
        openActivity();
    }
}
