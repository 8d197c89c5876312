/*
 * Walks the navigation drawer of a signed-in MainActivity. For each item, pick clicks it and
 * checks that its icon and text are highlighted while the others stay grey. Then opens either
 * waits for the matching fragment in main_fragment, or starts reads the next launched intent. The
 * toolbar's favourite and notification icons are checked at the end.
 */
package com.calvelio.marathatarun.Home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvelio.marathatarun.Advertisement.AdvertiseWithUsFrag;
import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.DailyNews.FavoriteFragment;
import com.calvelio.marathatarun.Payment.MagzineSampleSubscriptionFragment;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.User.UpdateProfileFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The drawer's items highlight themselves and open their screens or links; the toolbar icons. */
public class MainActivityDrawerTest extends AppTestBase {

    private MainActivity main;

    /** Clicks a drawer item and checks that it alone is highlighted. */
    private void pick(String item, int orange) {
        int layout = id(item + "_menu_navigation_main");
        main.findViewById(layout).performClick();
        // Drawables loaded from the same resource share one ConstantState, so assertSame proves
        // the icon was swapped for the orange resource and not merely tinted.
        assertSame(main.getResources().getDrawable(orange).getConstantState(),
                ((ImageView) main.findViewById(id(item + "_menu_img_navigation_main"))).getDrawable().getConstantState());
        assertEquals(main.getResources().getColor(R.color.colorPrimary),
                ((TextView) main.findViewById(id(item + "_menu_text_navigation_main"))).getCurrentTextColor());
        int grey = main.getResources().getColor(R.color.appGreyTextMenu);
        // Only "home" and "aboutus" are checked for grey, so the other items' colours are not
        // asserted.
        for (String other : new String[]{"home", "aboutus"}) {
            if (!other.equals(item)) {
                assertEquals(grey, ((TextView) main.findViewById(id(other + "_menu_text_navigation_main"))).getCurrentTextColor());
            }
        }
    }

    private int id(String name) {
        return main.getResources().getIdentifier(name, "id", main.getPackageName());
    }

    /**
     * Passes as soon as main_fragment holds an instance of the given class, including a subclass.
     */
    private void opens(Class<? extends Fragment> screen) {
        waitFor(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment)));
    }

    private void starts(String action, String data) {
        Intent intent = nextStarted();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    @Test
    public void drawerItemsAndToolbarIcons() {
        signIn("1");
        main = launch(MainActivity.class);
        // The store link is built from the running package's name, so the rate and share checks
        // follow whatever package the test build uses.
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();

        pick("aboutus", R.drawable.icon_orange_aboutus);
        opens(AboutUsFragment.class);
        pick("contactus", R.drawable.icon_orange_contactus);
        opens(ContactUsFragment.class);
        pick("subscription", R.drawable.icon_orange_subscription);
        opens(MagzineSampleSubscriptionFragment.class);
        pick("updateprofile", R.drawable.icon_orange_user);
        opens(UpdateProfileFragment.class);
        pick("advertisewithus", R.drawable.icon_orange_adv_with_us);
        opens(AdvertiseWithUsFrag.class);
        pick("home", R.drawable.icon_orange_home);
        opens(HomeFragment.class);

        // These three items, and the developer link below, start external intents instead of
        // fragments. Each one is read with nextStarted right after its click.
        pick("rateus", R.drawable.icon_orange_rate_us);
        starts(Intent.ACTION_VIEW, store);
        pick("shareapp", R.drawable.icon_orange_share_app);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out the App at: " + store, share.getStringExtra(Intent.EXTRA_TEXT));
        pick("facebook", R.drawable.icon_orange_facebook);
        starts(Intent.ACTION_VIEW, "fb://page/" + MainActivity.FACEBOOK_PAGE_ID);
        main.findViewById(R.id.developer_url_text_main_act).performClick();
        starts(Intent.ACTION_VIEW, "http://developer.example/");

        // The toolbar icons are checked after the drawer items and must replace main_fragment with
        // their screens.
        main.findViewById(R.id.favourite_image_toolbar_home).performClick();
        opens(FavoriteFragment.class);
        main.findViewById(R.id.notification_image_toolbar_home).performClick();
        opens(NotificationFragment.class);
    }
}
