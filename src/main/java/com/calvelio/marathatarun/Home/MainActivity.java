/*
 * Hosts the app's main screen: a toolbar and navigation drawer whose entries swap fragments into
 * one container, start outside intents, or reopen the home fragment. onCreate wires every
 * clickable view to this activity's onClick, picks the first home fragment from the launching
 * intent's "from" extra, and then checks the stored subscription state through SessionManager.
 * When the user is not subscribed, or the stored end date has passed, a 20-minute CountDownTimer
 * starts; when it finishes it shows a subscription dialog, and onDestroy cancels it. Back presses
 * read a session key written by openHomeFragment and the visible fragment's class. From these they
 * choose between returning home and launching the back-page advertisement activity.
 */
package com.calvelio.marathatarun.Home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelio.marathatarun.Advertisement.AdvertiseWithUsFrag;
import com.calvelio.marathatarun.Advertisement.BackPageAdvertisement;
import com.calvelio.marathatarun.DailyNews.FavoriteFragment;
import com.calvelio.marathatarun.Payment.MagzineSampleSubscriptionFragment;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.calvelio.marathatarun.User.UpdateProfileFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag built from the simple class name.
     */
    private static String TAG = MainActivity.class.getSimpleName();
    public static String FACEBOOK_URL = "https://www.facebook.com/ExampleMagazine";
    public static String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
    /**
     * Static, so the last "from" value seen survives into later instances of this activity; it is
     * written only when the extra is present.
     */
    private static String CALL_FROM = "splash";
    private ImageView logoImage, favouriteImage, notificationImage;
    private ImageView homeIconImage, subscriptionImage, updateProfileImage, aboutUsImage, rateUsImage, shareAppImage, contactUsImage, facebookImage, advertiseWithUsImage;
    private TextView developerURLText;
    private TextView homeIconText, subscriptionText, updateProfileText, aboutUsText, rateUsText, shareAppText, contactUsText, facebookText, advertiseWithUsText;
    private LinearLayout homeLayout, subscriptionLayout, updateProfileLayout, aboutUsLayout, rateUsLayout, shareAppLayout, contactUsLayout, facebookLayout, advertiseWithUsLayout;
    private DrawerLayout mDrawer;
    private Toolbar mToolbar;
    private ActionBarDrawerToggle mToggle;
    private SessionManager sessionManager;
    /**
     * Null until counTimerStart runs, which happens only for non-subscribers or expired
     * subscriptions; onDestroy checks for null for that reason.
     */
    private CountDownTimer countDownTimer;

    /**
     * Static list handed to the subscription dialog's adapter; each onCreate replaces it with a
     * new empty list, so entries do not carry over between instances.
     */
    public static ArrayList<String> subscriptionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawer = (DrawerLayout) findViewById(R.id.mainDrawer);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_main);
        homeLayout = (LinearLayout) findViewById(R.id.home_menu_navigation_main);
        subscriptionLayout = (LinearLayout) findViewById(R.id.subscription_menu_navigation_main);
        updateProfileLayout = (LinearLayout) findViewById(R.id.updateprofile_menu_navigation_main);
        aboutUsLayout = (LinearLayout) findViewById(R.id.aboutus_menu_navigation_main);
        rateUsLayout = (LinearLayout) findViewById(R.id.rateus_menu_navigation_main);
        shareAppLayout = (LinearLayout) findViewById(R.id.shareapp_menu_navigation_main);
        contactUsLayout = (LinearLayout) findViewById(R.id.contactus_menu_navigation_main);
        facebookLayout = (LinearLayout) findViewById(R.id.facebook_menu_navigation_main);
        advertiseWithUsLayout = (LinearLayout) findViewById(R.id.advertisewithus_menu_navigation_main);
        logoImage = (ImageView) findViewById(R.id.logo_image_toolbar_home);
        favouriteImage = (ImageView) findViewById(R.id.favourite_image_toolbar_home);
        notificationImage = (ImageView) findViewById(R.id.notification_image_toolbar_home);
        homeIconImage = (ImageView) findViewById(R.id.home_menu_img_navigation_main);
        subscriptionImage = (ImageView) findViewById(R.id.subscription_menu_img_navigation_main);
        updateProfileImage = (ImageView) findViewById(R.id.updateprofile_menu_img_navigation_main);
        aboutUsImage = (ImageView) findViewById(R.id.aboutus_menu_img_navigation_main);
        rateUsImage = (ImageView) findViewById(R.id.rateus_menu_img_navigation_main);
        shareAppImage = (ImageView) findViewById(R.id.shareapp_menu_img_navigation_main);
        contactUsImage = (ImageView) findViewById(R.id.contactus_menu_img_navigation_main);
        facebookImage = (ImageView) findViewById(R.id.facebook_menu_img_navigation_main);
        advertiseWithUsImage = (ImageView) findViewById(R.id.advertisewithus_menu_img_navigation_main);

        developerURLText = (TextView) findViewById(R.id.developer_url_text_main_act);
        homeIconText = (TextView) findViewById(R.id.home_menu_text_navigation_main);
        subscriptionText = (TextView) findViewById(R.id.subscription_menu_text_navigation_main);
        updateProfileText = (TextView) findViewById(R.id.updateprofile_menu_text_navigation_main);
        aboutUsText = (TextView) findViewById(R.id.aboutus_menu_text_navigation_main);
        rateUsText = (TextView) findViewById(R.id.rateus_menu_text_navigation_main);
        shareAppText = (TextView) findViewById(R.id.shareapp_menu_text_navigation_main);
        contactUsText = (TextView) findViewById(R.id.contactus_menu_text_navigation_main);
        facebookText = (TextView) findViewById(R.id.facebook_menu_text_navigation_main);
        advertiseWithUsText = (TextView) findViewById(R.id.advertisewithus_menu_text_navigation_main);

        // Every clickable view routes to this activity's onClick, which switches on the view id.
        logoImage.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        subscriptionLayout.setOnClickListener(this);
        updateProfileLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        favouriteImage.setOnClickListener(this);
        notificationImage.setOnClickListener(this);
        advertiseWithUsLayout.setOnClickListener(this);
        developerURLText.setOnClickListener(this);

        subscriptionList = new ArrayList<>();

        sessionManager = new SessionManager(this);

        setSupportActionBar(mToolbar);
        mToggle = new ActionBarDrawerToggle(this, mDrawer, R.string.open, R.string.close);

        // The toggle must be registered as a drawer listener and synced so the toolbar icon
        // follows the drawer's open state; onOptionsItemSelected then forwards toolbar taps to it.
        mDrawer.addDrawerListener(mToggle);
        mToggle.syncState();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Home starts highlighted because a home fragment is opened below on every launch path.
        homeIconImage.setImageResource(R.drawable.icon_orange_home);
        homeIconText.setTextColor(getResources().getColor(R.color.colorPrimary));

        Log.d(TAG, "     onCreate: 12313213     "+getIntent().getStringExtra("from"));

        // Launch routing: "splash" and "magazine" open home with tid "home", "news" opens it with
        // tid "back", and a missing extra opens "home"; any other non-null value opens no fragment
        // here.
        if(getIntent().getStringExtra("from")!=null) {
            CALL_FROM = getIntent().getStringExtra("from");
            if(CALL_FROM.equals("splash")){
                openHomeFragment("home");
            }else if(CALL_FROM.equals("news")){
                openHomeFragment("back");
            }else if(CALL_FROM.equals("magazine")){
                openHomeFragment("home");
            }
        }else{
            openHomeFragment("home");
        }

        // Subscribed users get no subscription menu entry and no timer. The exception is when
        // isSubscribedEnd finds the end date past: the stored flag is then set to "No", the entry
        // returns and the 20-minute timer starts, as for non-subscribers.
        if (sessionManager.getKeySubscriebed().equals("Yes")) {
            subscriptionLayout.setVisibility(View.GONE);
            if( isSubscribedEnd()){
                sessionManager.setKeySubEndDate("00");
                sessionManager.setKeySubscriebed("No");
                subscriptionLayout.setVisibility(View.VISIBLE);
                counTimerStart();
            }
        } else {
            subscriptionLayout.setVisibility(View.VISIBLE);
            counTimerStart();
        }
    }


    @Override
    public void onClick(View view) {
        // Greys out every entry first, so only the case below that re-colours one leaves a
        // highlight; favourite, notification and developer-link taps leave all entries grey.
        setUnSelectAll();
        switch (view.getId()) {
            case R.id.logo_image_toolbar_home:
                homeIconImage.setImageResource(R.drawable.icon_orange_home);
                homeIconText.setTextColor(getResources().getColor(R.color.colorPrimary));
                openHomeFragment("home");
                break;
            case R.id.favourite_image_toolbar_home:
                openFragment(new FavoriteFragment());
                break;
            case R.id.notification_image_toolbar_home:

                openFragment( new NotificationFragment());
                break;
            case R.id.home_menu_navigation_main:
                homeIconImage.setImageResource(R.drawable.icon_orange_home);
                homeIconText.setTextColor(getResources().getColor(R.color.colorPrimary));
                openHomeFragment("home");
                break;
            case R.id.subscription_menu_navigation_main:
                subscriptionImage.setImageResource(R.drawable.icon_orange_subscription);
                subscriptionText.setTextColor(getResources().getColor(R.color.colorPrimary));
                openFragment(new MagzineSampleSubscriptionFragment());
                break;
            case R.id.updateprofile_menu_navigation_main:
                updateProfileImage.setImageResource(R.drawable.icon_orange_user);
                updateProfileText.setTextColor(getResources().getColor(R.color.colorPrimary));
                openFragment(new UpdateProfileFragment());
                break;
            case R.id.aboutus_menu_navigation_main:
                aboutUsImage.setImageResource(R.drawable.icon_orange_aboutus);
                aboutUsText.setTextColor(getResources().getColor(R.color.colorPrimary));
                openFragment(new AboutUsFragment());
                break;
            case R.id.rateus_menu_navigation_main:
                rateUsImage.setImageResource(R.drawable.icon_orange_rate_us);
                rateUsText.setTextColor(getResources().getColor(R.color.colorPrimary));
                rateUsApp();
                break;
            case R.id.shareapp_menu_navigation_main:
                shareAppImage.setImageResource(R.drawable.icon_orange_share_app);
                shareAppText.setTextColor(getResources().getColor(R.color.colorPrimary));
                shareApp();
                break;
            case R.id.contactus_menu_navigation_main:
                contactUsImage.setImageResource(R.drawable.icon_orange_contactus);
                contactUsText.setTextColor(getResources().getColor(R.color.colorPrimary));
                openFragment( new ContactUsFragment());
                break;
            case R.id.facebook_menu_navigation_main:
                facebookImage.setImageResource(R.drawable.icon_orange_facebook);
                facebookText.setTextColor(getResources().getColor(R.color.colorPrimary));
                openFacebookInApp();
                break;
            case R.id.developer_url_text_main_act:
                openDeveloperWeb();
                break;
            case R.id.advertisewithus_menu_navigation_main:
                advertiseWithUsImage.setImageResource(R.drawable.icon_orange_adv_with_us);
                advertiseWithUsText.setTextColor(getResources().getColor(R.color.colorPrimary));
                openFragment(new AdvertiseWithUsFrag());
                break;
            default:
                break;
        }

        // Runs after every id, unknown ones included, so any handled tap also closes the drawer.
        mDrawer.closeDrawers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle consumes the home/up button to open or close the drawer; other items
        // fall through to the default handling.
        if (mToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets all nine menu entries to a grey icon and grey text; onClick relies on this to clear
     * the previous selection before highlighting the new one.
     */
    private void setUnSelectAll() {
        homeIconImage.setImageResource(R.drawable.icon_grey_home);
        subscriptionImage.setImageResource(R.drawable.icon_grey_subcription);
        updateProfileImage.setImageResource(R.drawable.icon_grey_user);
        aboutUsImage.setImageResource(R.drawable.icon_grey_aboutus);
        rateUsImage.setImageResource(R.drawable.icon_grey_rateus);
        shareAppImage.setImageResource(R.drawable.icon_grey_shareapp);
        contactUsImage.setImageResource(R.drawable.icon_grey_contactus);
        facebookImage.setImageResource(R.drawable.icon_grey_facebook);
        advertiseWithUsImage.setImageResource(R.drawable.icon_grey_adv_with_us);

        homeIconText.setTextColor(getResources().getColor(R.color.appGreyTextMenu));
        subscriptionText.setTextColor(getResources().getColor(R.color.appGreyTextMenu));
        updateProfileText.setTextColor(getResources().getColor(R.color.appGreyTextMenu));
        aboutUsText.setTextColor(getResources().getColor(R.color.appGreyTextMenu));
        rateUsText.setTextColor(getResources().getColor(R.color.appGreyTextMenu));
        shareAppText.setTextColor(getResources().getColor(R.color.appGreyTextMenu));
        contactUsText.setTextColor(getResources().getColor(R.color.appGreyTextMenu));
        facebookText.setTextColor(getResources().getColor(R.color.appGreyTextMenu));
        advertiseWithUsText.setTextColor(getResources().getColor(R.color.appGreyTextMenu));
    }

    /**
     * A closed screen shows no dialog: its timer stops with it, and a new instance starts its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments are matched by full class-name strings, so renaming or moving those classes
        // changes this routing without any compile error.
        String fragNewsDetail="com.calvelio.marathatarun.DailyNews.DailyHomeDetailFragment";
        String fragHome="com.calvelio.marathatarun.Home.HomeFragment";
        String fragViewMag="com.calvelio.marathatarun.Magzine.WeeklyPaperViewFragment";
        // A "tag" value in the session key forces a return home; openHomeFragment writes "home",
        // which never matches this check.
        if(sessionManager.getKeyOpenHome()!=null && sessionManager.getKeyOpenHome().equals("tag")){
            openHomeFragment("home");
        }else if(getVisibleFragment() != null && !getVisibleFragment().getClass().getName().equals(fragHome)){
            if(getVisibleFragment().getClass().getName().equals(fragNewsDetail)){
               openHomeFragment("back");
            }else  if(getVisibleFragment().getClass().getName().equals(fragViewMag)){
                openHomeFragment("home");
            }else{
                openHomeFragment("home");
            }
        }else{
            // With home showing or no fragment visible, the advertisement activity starts instead
            // of calling super, so this back press does not finish the activity or pop the back
            // stack.
            Intent intent = new Intent(this , BackPageAdvertisement.class);
            startActivity(intent);
        }
    }

    /**
     * Returns the first fragment in the manager's list that is non-null and visible, or null when
     * there is none; the logged number is the list size, written once per fragment examined.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments != null){
            for(Fragment fragment : fragments){
                Log.d(TAG, "getVisibleFragment: " + fragments.size());
                if(fragment != null && fragment.isVisible())
                    return fragment;
            }
        }
        return null;
    }



    private void openDeveloperWeb() {
        Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://developer.example/"));
        startActivity(webIntent);
    }

    private void rateUsApp() {
        try {
            // Tries the https store link first; the market: scheme is tried only if no activity
            // can handle that link, and a failure there is not caught.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
        }
    }

    /**
     * Builds the given url followed by "?id=" and the fixed package name, not the runtime one that
     * rateUsApp uses.
     */
    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, "com.calvelio.marathatarun")));
        // NO_HISTORY keeps the opened page off the history stack. MULTIPLE_TASK combined with
        // NEW_DOCUMENT on API 21 and above, or CLEAR_WHEN_TASK_RESET below it, keeps the page
        // apart from this app's task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        if (Build.VERSION.SDK_INT >= 21) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    private void shareApp() {
        final String appPackageName = getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The shared text embeds the runtime package name, so a build with another application id
        // shares its own store page.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void openFacebookInApp() {
        try {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            getFacebookPageURL(MainActivity.this);
            facebookIntent.setData(Uri.parse("fb://page/" + FACEBOOK_PAGE_ID));
            startActivity(facebookIntent);
        } catch (Exception e) {
            e.printStackTrace();
            openFacebook();
        }
    }

    //method to get the right URL to use in the intent
    public String getFacebookPageURL(Context context) {
        // The result depends on the installed app's version code. At or above the threshold below
        // it is the facewebmodal form wrapping FACEBOOK_URL, and below it the page-id form; when
        // the package is missing it is the plain web URL.
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    /**
     * Browser fallback used when openFacebookInApp cannot start its app URI.
     */
    private void openFacebook() {
        Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/ExampleMagazine/"));
        startActivity(webIntent);
    }
    /**
     * Each call creates a new HomeFragment with arguments "tid" (the given mID, "home" or "back"
     * in this class) and "callfrom" set to "main". It replaces the container and pushes a
     * back-stack entry, so repeated home taps keep adding entries.
     */
    private void openHomeFragment( String mID) {
        Fragment fragment= new HomeFragment();
        Bundle bundle= new Bundle();
        bundle.putString("tid" , mID);
        bundle.putString("callfrom" ,"main");
        fragment.setArguments(bundle);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_fragment, fragment);
        ft.addToBackStack(null);
        ft.commit();
        // Setting "home" means onBackPressed's "tag" check no longer matches until the key is
        // changed again.
        sessionManager.setKeyOpenHome("home");
    }

    /**
     * Same replace-and-push as openHomeFragment, but without arguments or the session write.
     */
    private void  openFragment( Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_fragment, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * A fresh dialog is built on each call; being cancelable, it is dismissed by back or an
     * outside tap, and the close image cancels it too.
     */
    private void showSubscriptionDialog(String label) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.fragment_flash_advertisement);
        dialog.setCancelable(true);

        ImageView closeImage = (ImageView) dialog.findViewById(R.id.close_img_flash_advertise);
        final ListView subscriptionListFlash = (ListView) dialog.findViewById(R.id.subscription_list_flash_advertise);
        Button subcriptionButton = (Button) dialog.findViewById(R.id.subscription_button_flash_advertise);
        subcriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Swaps the subscription fragment into the main container behind the dialog; this
                // handler itself does not dismiss the dialog.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_fragment, new MagzineSampleSubscriptionFragment());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        SubscriptionListAdapter subListAdapter= new SubscriptionListAdapter(subscriptionList , MainActivity.this);
        subscriptionListFlash.setAdapter(subListAdapter);
        // Must run after setAdapter, since setDynamicHeightList reads the adapter back from the
        // list view.
        setDynamicHeightList(subscriptionListFlash);


        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    // Sizes the list to the height of its first row times (item count + 1)
    private void setDynamicHeightList(ListView mListView) {
        ListAdapter mListAdapter = mListView.getAdapter();
        // Without an adapter the list height is left untouched.
        if (mListAdapter == null) {
            // when adapter is null
            return;
        }
        int items = mListAdapter.getCount();

        // Only row 0 is measured, and every row is assumed to be that tall. measure(0, 0) passes
        // UNSPECIFIED for both dimensions, so the row reports its natural size. For example, a
        // 48-pixel row with 3 items gives 48 * 4 = 192, and with 0 items the height stays at one
        // row, 48.
        View view = mListAdapter.getView(0, null, mListView);
        view.measure(0, 0);
        int totalHeight = view.getMeasuredHeight();
        if(items>0){
            totalHeight = totalHeight*(items+1);
        }

        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = totalHeight;
        mListView.setLayoutParams(params);
    }

    private void counTimerStart() {
        // 20 * 60000 = 1,200,000 ms, that is 20 minutes, ticking every 1000 ms; the field keeps
        // the instance so onDestroy can cancel it.
        long timerEnd  = 20 * 60000;

        countDownTimer = new CountDownTimer(timerEnd, 1000) {


            // Splits the remaining time into two-digit hours, minutes and seconds. For 754000 ms
            // left, minutes are 754000 / 60000 = 12, seconds 754 % 60 = 34 and hours 0, which
            // gives "00", "12" and "34". The strings stay local to this method.
            public void onTick(long millisUntilFinished) {

                long mn=( millisUntilFinished/60000) % 60;
                long scnd=(millisUntilFinished /1000)%60;
                long hr=(millisUntilFinished/3600000)%24;

                String cnMIn=String.valueOf(mn);
                String cnMin;
                if(mn<10) {
                    cnMin = "0" + cnMIn;
                }else{
                    cnMin=cnMIn;
                }
                String cnHr=String.valueOf(hr);
                String cnHour;
                if(hr<10) {
                    cnHour = "0" + cnHr;
                }else{
                    cnHour=cnHr;
                }
                String cnSec=String.valueOf(scnd);
                String cnSecond;
                if(scnd<10) {
                    cnSecond = "0" + cnSec;
                }else{
                    cnSecond=cnSec;
                }
            }

            // Fires once after the full 20 minutes, and only while this activity still exists,
            // since onDestroy cancels the timer.
            public void onFinish() {
                showSubscriptionDialog("Time ");
            }

        }.start();
    }

    /**
     * Returns true only when a stored end date parses and today is strictly after it; "00" means
     * no end date and returns false.
     */
    private boolean isSubscribedEnd(){
        boolean flag= false ;
        String endDateString = sessionManager.getKeySubEndDate();
        // Both dates go through this day-only pattern, so the current time of day is dropped. The
        // end date itself still counts as active: compareTo gives 0 on that day and a positive
        // value from the next day on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if(endDateString.equals("00")){
            flag=false;
        }else {
            Calendar cal = Calendar.getInstance();
            String currentDateString = sdf.format(cal.getTime());

            try {
                Log.d(TAG, "isSubscribedEnd: enddate " +endDateString+ " current Date "+currentDateString);
                Date endDate = sdf.parse(endDateString);
                Date currentDate = sdf.parse(currentDateString);

                if (currentDate.compareTo(endDate) > 0) {

                    flag = true;
                    // Clearing the end date makes later checks see "00" and return false; when
                    // this returns true, onCreate also sets the subscribed flag to "No".
                    sessionManager.setKeySubEndDate("00");
                    Toast.makeText(this, "Your subscription period is completed\n Please re-new it.", Toast.LENGTH_LONG).show();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return flag;
    }
}
