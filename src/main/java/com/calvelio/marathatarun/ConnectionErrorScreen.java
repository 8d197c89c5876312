/*
 * Shows a connection-error screen with a close icon, three rows that open system settings screens
 * (Wi-Fi, data roaming, airplane mode) and a retry text that starts SplashScreen. onCreate looks
 * up the five views and makes this activity the click listener for all of them. onClick then
 * chooses the action by the clicked view's id.
 */
package com.calvelio.marathatarun;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvelio.marathatarun.Home.SplashScreen;

public class ConnectionErrorScreen extends AppCompatActivity implements View.OnClickListener {

    private ImageView closeImage;
    private LinearLayout wifiLayout,lteLayout,flightLayout;
    private TextView retryTextview;
    private String formType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_error_screen);

         // Each findViewById id must exist in activity_connection_error_screen, or the cast view
         // is null and the setOnClickListener call below throws.
         closeImage = (ImageView)findViewById(R.id.close_img_connection_error);
        wifiLayout = (LinearLayout)findViewById(R.id.wifi_layout_connection_error);
        lteLayout = (LinearLayout)findViewById(R.id.glte_layout_connection_error);
        flightLayout = (LinearLayout)findViewById(R.id.flight_layout_connection_error);
        retryTextview = (TextView)findViewById(R.id.retry_text_connection_error);


        // All five views share this one listener, so a new clickable view also needs its own case
        // in onClick, or clicks on it do nothing.
        closeImage.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        lteLayout.setOnClickListener(this);
        flightLayout.setOnClickListener(this);
        retryTextview.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing only finishes this activity and returns to whatever is below it on the back
            // stack.
            case R.id.close_img_connection_error:
                finish();
                break;
            case R.id.wifi_layout_connection_error:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.glte_layout_connection_error:
                // The row bound to glte_layout_connection_error opens the data roaming settings
                // screen.
                startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                break;
            case R.id.flight_layout_connection_error:
                startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                break;
            // Retry starts SplashScreen without calling finish(), so this error screen stays on
            // the back stack beneath it.
            case R.id.retry_text_connection_error:
                startActivity(new Intent(this, SplashScreen.class));
                break;
        }
    }
}
