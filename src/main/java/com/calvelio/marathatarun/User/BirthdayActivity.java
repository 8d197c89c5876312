package com.calvelio.marathatarun.User;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calvelio.marathatarun.Home.SplashScreen;
import com.calvelio.marathatarun.R;

public class BirthdayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);

        // Waits five seconds off the main thread, then opens SplashScreen in its place, unless
        // the user has left. The launch sits in finally, so an interrupted sleep still moves on.
        Thread timer = new Thread(){
            public void run(){
                try{
                    sleep(5000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }finally {
                    if (!isFinishing()) {
                        Intent splasInt  = new Intent(BirthdayActivity.this,SplashScreen.class);
                        startActivity(splasInt);
                        finish();
                    }
                }
            }
        };
        timer.start();

    }
}
