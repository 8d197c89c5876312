/*
 * Drives the home screen of MainActivity against the test server. A signed-in user's fetch fills
 * the static HomeFragment.newsList and favouriteList, the weekly magazine tab and the daily news
 * tab. Clicking a cover or sample behaves differently for user 1 and user 2: one gets a toast, the
 * other opens a magazine. A HomeFragment given a "tid" argument instead shows only that tag's
 * news. The notification screen is also covered here: it merges news and magazines, keeps at most
 * ten, refetches on return from the background, and reports empty and failed answers.
 */
package com.calvelio.marathatarun.Home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.DailyNews.DailyHomeDetailFragment;
import com.calvelio.marathatarun.DailyNews.DailyHomeFragment;
import com.calvelio.marathatarun.Magzine.HomeMagzineFragment;
import com.calvelio.marathatarun.Magzine.SampleMagzineViewFragment;
import com.calvelio.marathatarun.Magzine.WeeklyPaperViewFragment;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home, news by tag and notifications, against the replacement server. */
public class HomeFragmentTest extends AppTestBase {

    /**
     * Kept so that a test can later drive the activity's lifecycle, as the background-and-back
     * step in the notification test does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Signs the user in and opens MainActivity as the splash screen does; waits for the weekly tab. */
    private void home(String userId) {
        signIn(userId);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The weekly magazine fragment in the tab frame is the first sign that the home fetch has
        // been answered and bound.
        waitFor(() -> shown(R.id.tab_home_frame) instanceof HomeMagzineFragment);
    }

    private Fragment shown(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * List rows are added only after layout, so this waits until at least i + 1 children exist
     * before returning child i.
     */
    private View row(ViewGroup list, int i) {
        waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /**
     * The tab layout's first child holds the tab views, so child i of it is the i-th tab, and
     * clicking it selects that tab.
     */
    private void clickTab(int i) {
        ((ViewGroup) HomeFragment.homeTablayout.getChildAt(0)).getChildAt(i).performClick();
    }

    private String news(int index, String key) {
        return server.data.getAsJsonArray("news").get(index).getAsJsonObject().get(key).getAsString();
    }

    private ListView openNotifications() {
        activity.findViewById(R.id.notification_image_toolbar_home).performClick();
        waitFor(() -> shown(R.id.main_fragment) instanceof NotificationFragment);
        // The fragment type is awaited first, so getView is not called on a fragment that is not
        // yet in the container.
        return shown(R.id.main_fragment).getView().findViewById(R.id.notification_list_not_fragment);
    }

    /**
     * Reads the ids from the adapter's items rather than from the rows, so the whole list is
     * checked even when only some rows are laid out.
     */
    private List<String> notificationIds(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((NotificationClass) list.getAdapter().getItem(i)).getID());
        }
        return ids;
    }

    @Test
    public void homeFetchFillsWeeklyAndDailyTabs() {
        home("1");
        // User 1 gets all six news items, and the favourite flags run parallel to them: only the
        // third item is a favourite.
        assertEquals(6, HomeFragment.newsList.size());
        assertEquals(Arrays.asList(false, false, true, false, false, false), HomeFragment.favouriteList);
        View weekly = shown(R.id.tab_home_frame).getView();
        assertEquals(3, ((ViewFlipper) weekly.findViewById(R.id.banner_flipper_home_magzine_frag)).getChildCount());
        RecyclerView covers = weekly.findViewById(R.id.magzine_list_home_magzine_frag);
        assertEquals(3, covers.getAdapter().getItemCount());
        // User 1 is not a subscriber, so a cover only toasts; user 2 in the subscriber test opens
        // the magazine from the same cover.
        row(covers, 0).findViewById(R.id.sample_img_list_sample).performClick();
        waitForToast("Please Subscribe");
        // a cover has its own width, so more than one shows on a screen
        assertTrue(covers.getChildCount() > 1);

        clickTab(1);
        waitFor(() -> shown(R.id.tab_home_frame) instanceof DailyHomeFragment);
        ListView daily = shown(R.id.tab_home_frame).getView().findViewById(R.id.list_daily_news_fragment);
        assertEquals(6, daily.getAdapter().getCount());
        // The first daily row's title must be the title of the first news entry on the server, so
        // the list keeps the server's order.
        assertEquals(news(0, "Title"), ((TextView) row(daily, 0).findViewById(R.id.title_text_news_daily_news_list)).getText().toString());

        clickTab(0);
        waitFor(() -> shown(R.id.tab_home_frame) instanceof HomeMagzineFragment);
        RecyclerView samples = shown(R.id.tab_home_frame).getView().findViewById(R.id.sample_list_home_magzine_frag);
        row(samples, 0).findViewById(R.id.sample_img_list_sample).performClick();
        waitFor(() -> shown(R.id.main_fragment) instanceof SampleMagzineViewFragment);
        // The sample's id reaches the viewer through the fragment's arguments under the key
        // "samID".
        assertEquals("902", shown(R.id.main_fragment).getArguments().getString("samID"));
    }

    @Test
    public void homeAnsweredAfterTheScreenIsClosedIsDropped() throws Exception {
        signIn("1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // setup is passed to closeBeforeAnswers, so the home fetch starts and the screen closes
        // before the answer comes. Per the test name, the late answer must be dropped.
        closeBeforeAnswers(main, main::setup);
    }

    @Test
    public void subscriberOpensMagazineFromCoverAndNotification() {
        // User 2 is the subscriber, so the same cover that toasts for user 1 opens magazine 23,
        // issue 1454.
        home("2");
        RecyclerView covers = shown(R.id.tab_home_frame).getView().findViewById(R.id.magzine_list_home_magzine_frag);
        row(covers, 0).findViewById(R.id.sample_img_list_sample).performClick();
        waitFor(() -> shown(R.id.main_fragment) instanceof WeeklyPaperViewFragment);
        assertEquals("23", shown(R.id.main_fragment).getArguments().getString("magID"));
        assertEquals("1454", shown(R.id.main_fragment).getArguments().getString("magNo"));

        ListView list = openNotifications();
        // Row 1 of the notification list is a magazine entry, and it must open the same magazine
        // and issue as the cover did.
        row(list, 1).findViewById(R.id.card_notification_list).performClick();
        waitFor(() -> shown(R.id.main_fragment) instanceof WeeklyPaperViewFragment);
        assertEquals("23", shown(R.id.main_fragment).getArguments().getString("magID"));
        assertEquals("1454", shown(R.id.main_fragment).getArguments().getString("magNo"));
    }

    /** Opens HomeFragment for a tag as a tag of the news detail does. */
    private void openTag(String tagId) {
        // The "tid" argument makes this HomeFragment show only that tag's news. Pushing it onto
        // the back stack over main_fragment mirrors a tag tap in the news detail.
        Fragment tagHome = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tid", tagId);
        bundle.putString("callfrom", "main");
        tagHome.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, tagHome).addToBackStack(null).commit();
    }

    @Test
    public void newsByTagShowsDailyTabWithTagName() {
        home("1");
        openTag("1");
        // The daily fragment may already be in the frame before the tag fragment is shown, so
        // visibility is awaited as well.
        waitFor(() -> shown(R.id.tab_home_frame) instanceof DailyHomeFragment && shown(R.id.tab_home_frame).isVisible());
        View daily = shown(R.id.tab_home_frame).getView();
        assertEquals(View.VISIBLE, daily.findViewById(R.id.layout_daily_news_fragment).getVisibility());
        assertEquals("महाराष्ट्र", ((TextView) daily.findViewById(R.id.tagName_text_daily_news_fragment)).getText().toString());
        assertEquals(4, ((ListView) daily.findViewById(R.id.list_daily_news_fragment)).getAdapter().getCount());
        List<String> ids = new ArrayList<>();
        for (News_list n : HomeFragment.newsList) {
            ids.add(n.getNews_ID());
        }
        // Tag 1 matches four of the six news items, given in this order. newsList is replaced by
        // them and favouriteList shrinks to four to stay parallel.
        assertEquals(Arrays.asList("106", "105", "103", "102"), ids);
        assertEquals(4, HomeFragment.favouriteList.size());

        // a tag without news
        openTag("99");
        waitForToast("News Not Found");
        // For a tag with no news, the toast appears and the progress dialog must be closed, not
        // left on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notificationsMergedSortedAndOpened() {
        home("1");
        ListView list = openNotifications();
        waitFor(() -> list.getAdapter() != null);
        // Six news items (101 to 106) and three magazines (21 to 23) are merged into one list of
        // nine, interleaved in the order shown.
        assertEquals(Arrays.asList("106", "23", "105", "104", "103", "22", "102", "21", "101"), notificationIds(list));
        assertEquals("1.", ((TextView) row(list, 0).findViewById(R.id.countTextNotificationList)).getText().toString());
        // Each row is numbered from 1 and its title is prefixed by kind: "New News : " for news
        // and "New Magazine : " for magazines.
        assertEquals("New News : " + news(0, "Title"), ((TextView) row(list, 0).findViewById(R.id.titleTextNotificationList)).getText().toString());
        assertTrue(((TextView) row(list, 1).findViewById(R.id.titleTextNotificationList)).getText().toString().startsWith("New Magazine : "));

        row(list, 1).findViewById(R.id.card_notification_list).performClick();
        // A magazine notification only toasts for user 1, who is not subscribed. The news
        // notification then opens the detail view with that news item's title.
        waitForToast("Please Subscribe");
        row(list, 0).findViewById(R.id.card_notification_list).performClick();
        waitFor(() -> shown(R.id.main_fragment) instanceof DailyHomeDetailFragment);
        TextView title = shown(R.id.main_fragment).getView().findViewById(R.id.title_text_daily_news_detail_frag);
        waitFor(() -> news(0, "Title").equals(title.getText().toString()));
    }

    @Test
    public void notificationsCutToTenAndReportEmptyAndNetwork() {
        synchronized (server) {
            // Adds three copies of the first news item with ids 201 to 203 and later dates. That
            // makes 12 entries in all: 3 new ones plus the earlier 9.
            for (int i = 1; i <= 3; i++) {
                JsonObject n = server.data.getAsJsonArray("news").get(0).getAsJsonObject().deepCopy();
                n.addProperty("News_ID", String.valueOf(200 + i));
                n.addProperty("News_DT", "2024-07-0" + i + " 10:00:00");
                server.data.getAsJsonArray("news").add(n);
            }
        }
        home("1");
        ListView list = openNotifications();
        waitFor(() -> list.getAdapter() != null);
        List<String> ten = Arrays.asList("203", "202", "201", "106", "23", "105", "104", "103", "22", "102");
        // Only ten of the twelve entries are kept: the three new ones come first, and "21" and
        // "101" fall off the end.
        assertEquals(ten, notificationIds(list));
        // to the background and back: the screen fetches again and shows the same ten once each
        ListAdapter first = list.getAdapter();
        // The restart makes the screen fetch again. Waiting for a new adapter, then comparing with
        // the same ten ids, shows the refetch replaced the list instead of appending to it.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> list.getAdapter() != first);
        assertEquals(ten, notificationIds(list));
        // Row 9 is built straight from the adapter because it may lie off screen; its count text
        // shows index plus one.
        View tenth = list.getAdapter().getView(9, null, list);
        assertEquals("10.", ((TextView) tenth.findViewById(R.id.countTextNotificationList)).getText().toString());

        synchronized (server) {
            // With both lists empty there is nothing to merge, and the screen reports this with
            // its own toast rather than showing an empty list.
            server.data.add("news", new JsonArray());
            server.data.add("magazines", new JsonArray());
        }
        openNotifications();
        waitForToast("Notification Not Found");

        String url = URLClass.getmInstance().getNotificationURL;
        // A local port with no service makes the fetch fail. The shared singleton URL is restored
        // in finally so later tests reach the server again.
        try {
            URLClass.getmInstance().getNotificationURL = "http://127.0.0.1:1/x";
            openNotifications();
            waitForToast("Network Error");
        } finally {
            URLClass.getmInstance().getNotificationURL = url;
        }
    }
}
