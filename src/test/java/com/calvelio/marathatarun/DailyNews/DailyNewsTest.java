/*
 * Drives MainActivity's home tabs and news detail against the server and the app's DatabaseClass.
 * It checks that a favourite change shows at once in the icon, HomeFragment's static lists, the
 * saved database row and the server's favourites array. home signs in and waits for the magazine
 * tab. daily then switches to the daily tab, and list waits until the wanted fragment is visible
 * and its ListView has an adapter. The offline test starts again by clearing HomeFragment's cached
 * home answer and cutting the network.
 */
package com.calvelio.marathatarun.DailyNews;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.DatabaseClass;
import com.calvelio.marathatarun.Home.HomeFragment;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Magzine.HomeMagzineFragment;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News detail, the favourite toggle in the list, favourites and offline news. */
public class DailyNewsTest extends AppTestBase {

    /**
     * Set by home, or by the test that builds MainActivity through a controller.
     */
    private MainActivity activity;

    private void home(String userId) {
        signIn(userId);
        activity = launch(MainActivity.class);
        waitFor(() -> shown(R.id.tab_home_frame) instanceof HomeMagzineFragment);
    }

    private Fragment shown(int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    private View row(ViewGroup list, int i) {
        // Rows appear after the adapter is set, so this waits for the child at index i to exist.
        waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /** Selects the daily tab unless the app already did, and gives its list once filled. */
    private ListView daily() {
        // The app may already have selected the daily tab, and clicking it again is not needed.
        if (HomeFragment.homeTablayout.getSelectedTabPosition() != 1) {
            ((ViewGroup) HomeFragment.homeTablayout.getChildAt(0)).getChildAt(1).performClick();
        }
        return list(R.id.tab_home_frame, DailyHomeFragment.class, R.id.list_daily_news_fragment);
    }

    private ListView list(int container, Class<?> fragment, int listId) {
        // The adapter stays null until the list's data arrives, and a fragment that exists but is
        // not visible must not be used.
        waitFor(() -> fragment.isInstance(shown(container)) && shown(container).isVisible()
                && ((ListView) shown(container).getView().findViewById(listId)).getAdapter() != null);
        return shown(container).getView().findViewById(listId);
    }

    private View openDetail(ListView list, int i) {
        // Clicking a row's image opens the detail in the main container.
        row(list, i).findViewById(R.id.img_news_daily_news_list).performClick();
        waitFor(() -> shown(R.id.main_fragment) instanceof DailyHomeDetailFragment);
        return shown(R.id.main_fragment).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(View image) {
        // Compares the resource id the drawable was created from, since the two favourite icons
        // differ only by resource.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private JsonObject news(String id) {
        // Read without the server's lock because news rows are only read here; a missing id
        // returns null and the caller fails on it.
        for (JsonElement n : server.data.getAsJsonArray("news")) {
            if (n.getAsJsonObject().get("News_ID").getAsString().equals(id)) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean isServerFavourite(String userId, String newsId) {
        // Locked because the app's favourite requests change this array while the test reads it.
        synchronized (server) {
            for (JsonElement f : server.data.getAsJsonArray("favourites")) {
                JsonObject o = f.getAsJsonObject();
                if (o.get("user_id").getAsString().equals(userId) && o.get("news_id").getAsString().equals(newsId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void waitForTitle(View detail, String newsId) {
        // The detail fills in only after the server answers, so this waits for the expected title.
        waitFor(() -> news(newsId).get("Title").getAsString().equals(text(detail, R.id.title_text_daily_news_detail_frag)));
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newsDetailShowsTogglesFavouriteSavesAndOpensTag() {
        DatabaseClass db = new DatabaseClass(app);
        home("1");
        // Row 0 of the daily list is news 106.
        View detail = openDetail(daily(), 0);
        waitForTitle(detail, "106");
        JsonObject n = news("106");
        assertEquals(Html.fromHtml(n.get("Description").getAsString()).toString(), text(detail, R.id.desc_text_daily_news_detail_frag));
        assertEquals(n.get("Writer").getAsString(), text(detail, R.id.writer_text_daily_news_detail_frag));
        assertEquals("2024-06-18 09:30:00", text(detail, R.id.date_text_daily_news_detail_frag));
        assertEquals("143", text(detail, R.id.views_count_text_daily_news_detail_frag));
        LinearLayout tags = detail.findViewById(R.id.tag_layout_daily_news_detail_frag);
        assertEquals(2, tags.getChildCount());
        assertEquals("#महाराष्ट्र  ", ((TextView) tags.getChildAt(0)).getText().toString());

        // Opening a detail saves the news with its image bytes to the local database, and the
        // favourite flag starts at 0.
        waitFor(() -> db.checkIsNewsAlreadyInserted("106"));
        News_desc saved = db.getSingleNews(106);
        assertEquals(n.get("Title").getAsString(), saved.getTitle());
        assertEquals("0", saved.getFavorite());
        assertTrue(saved.getImgebytes().length > 0);

        View favourite = detail.findViewById(R.id.favourite_img_daily_news_detail_frag);
        assertEquals(R.drawable.icon_fav_border, icon(favourite));
        // Each toggle changes the icon, the database flag and the server's record together,
        // checked after the toast.
        favourite.performClick();
        waitForToast("Added to favourite");
        assertEquals(R.drawable.icon_fav_fill, icon(favourite));
        assertEquals("1", db.getSingleNews(106).getFavorite());
        assertTrue(isServerFavourite("1", "106"));
        favourite.performClick();
        waitForToast("Removed from favourite");
        assertEquals(R.drawable.icon_fav_border, icon(favourite));
        assertEquals("0", db.getSingleNews(106).getFavorite());
        assertFalse(isServerFavourite("1", "106"));

        // A tag opens HomeFragment with that tag's id as the tid argument.
        tags.getChildAt(0).performClick();
        waitFor(() -> shown(R.id.main_fragment) instanceof HomeFragment);
        assertEquals("1", shown(R.id.main_fragment).getArguments().getString("tid"));

        // opened again from the tag's list, the saved row is updated, not doubled
        openDetail(list(R.id.tab_home_frame, DailyHomeFragment.class, R.id.list_daily_news_fragment), 0);
        // The second opening raises the view count from 143 to 144 in the saved row.
        waitFor(() -> "144".equals(db.getSingleNews(106).getView_Count()));
        assertEquals(1, db.getAllNewsList().size());
    }

    @Test
    public void favouriteToggleInListFollowsServerAndKeepsFlagsAligned() {
        DatabaseClass db = new DatabaseClass(app);
        home("1");
        // Opening the detail first saves news 106, so the list toggle below has a database row to
        // update.
        openDetail(daily(), 0);
        waitFor(() -> db.checkIsNewsAlreadyInserted("106"));
        activity.onBackPressed();
        ListView list = daily();
        View favourite = row(list, 0).findViewById(R.id.favourite_img_news_daily_news_list);

        favourite.performClick();
        waitForToast("Added to favourite");
        assertEquals(R.drawable.icon_fav_fill, icon(favourite));
        // The row's favourite value and the parallel favouriteList entry change together.
        assertEquals("1", HomeFragment.newsList.get(0).getFavouriteNews());
        assertTrue(HomeFragment.favouriteList.get(0));
        assertEquals("1", db.getSingleNews(106).getFavorite());
        assertTrue(isServerFavourite("1", "106"));

        favourite.performClick();
        waitForToast("Removed from favourite");
        assertEquals(R.drawable.icon_fav_border, icon(favourite));
        assertEquals("0", HomeFragment.newsList.get(0).getFavouriteNews());
        assertFalse(HomeFragment.favouriteList.get(0));
        assertEquals("0", db.getSingleNews(106).getFavorite());
        assertFalse(isServerFavourite("1", "106"));

        // the flags stay one per news: row 2 (news 104) is still the user's favourite
        assertEquals(HomeFragment.newsList.size(), HomeFragment.favouriteList.size());
        // Row 2 is news 104, which the server already has as this user's favourite, so its detail
        // and saved row show it as one.
        View detail = openDetail(list, 2);
        waitForTitle(detail, "104");
        assertEquals(R.drawable.icon_fav_fill, icon(detail.findViewById(R.id.favourite_img_daily_news_detail_frag)));
        waitFor(() -> db.checkIsNewsAlreadyInserted("104"));
        assertEquals("1", db.getSingleNews(104).getFavorite());
    }

    @Test
    public void favouritesListOpensDetailAndRemovesAfterConfirm() {
        home("1");
        activity.findViewById(R.id.favourite_image_toolbar_home).performClick();
        ListView list = list(R.id.main_fragment, FavoriteFragment.class, R.id.list_favorite_news_fragment);
        // User 1 has a single favourite, news 104.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(news("104").get("Title").getAsString(), text(row(list, 0), R.id.title_text_news_daily_news_list));

        View detail = openDetail(list, 0);
        waitForTitle(detail, "104");
        assertEquals(R.drawable.icon_fav_fill, icon(detail.findViewById(R.id.favourite_img_daily_news_detail_frag)));

        activity.findViewById(R.id.favourite_image_toolbar_home).performClick();
        ListView again = list(R.id.main_fragment, FavoriteFragment.class, R.id.list_favorite_news_fragment);
        row(again, 0).findViewById(R.id.delete_img_news_daily_news_list).performClick();
        confirm();
        // Removing the last favourite empties the list, so the latest toast is the not-found
        // message and the adapter is cleared. The removal toast is checked among earlier toasts.
        waitForToast("Favourite News Not Found");
        assertTrue(ShadowToast.showedToast("Removed from favourite"));
        assertNull(again.getAdapter());
        assertFalse(isServerFavourite("1", "104"));
    }

    @Test
    public void favouritesAnsweredAfterTheScreenIsClosedAreDropped() throws Exception {
        // User 3 has no favourites, so the server answers with an empty list.
        signIn("3"); // no favourites: the server's empty answer
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        waitFor(() -> shown(R.id.tab_home_frame) instanceof HomeMagzineFragment);
        // The favourites request goes out while the server holds its answer, and the activity is
        // destroyed before it arrives.
        closeBeforeAnswers(main, () -> activity.findViewById(R.id.favourite_image_toolbar_home).performClick());
    }

    @Test
    public void offlineDailyTabListsSavedNewsOpensAndDeletes() {
        // News 106 and 105 are both saved while online, so the offline list below has two rows.
        DatabaseClass db = new DatabaseClass(app);
        home("1");
        openDetail(daily(), 0);
        waitFor(() -> db.checkIsNewsAlreadyInserted("106"));
        activity.onBackPressed();
        openDetail(daily(), 1);
        waitFor(() -> db.checkIsNewsAlreadyInserted("105"));

        // the app starts again, a new process, with no network
        HomeFragment.cachedHomeResponsePojo = null;
        goOffline();
        String url = URLClass.getmInstance().getHomeURL;
        try {
            // The home request goes to port 1 on the local host and fails, so the app shows
            // Network Error and fills the daily tab from the database.
            URLClass.getmInstance().getHomeURL = "http://127.0.0.1:1/x";
            home("1");
            waitForToast("Network Error");
        } finally {
            URLClass.getmInstance().getHomeURL = url;
        }
        ListView list = daily();
        assertEquals(2, list.getAdapter().getCount());
        // News 105 comes before 106 in the offline list.
        assertEquals(news("105").get("Title").getAsString(), text(row(list, 0), R.id.title_text_news_daily_news_list));

        row(list, 0).findViewById(R.id.delete_img_news_daily_news_list).performClick();
        confirm();
        waitForToast("News Deleted");
        // Deleting after confirming removes the row from the database and from the list.
        assertFalse(db.checkIsNewsAlreadyInserted("105"));
        assertEquals(1, list.getAdapter().getCount());

        View detail = openDetail(list, 0);
        assertEquals(news("106").get("Title").getAsString(), text(detail, R.id.title_text_daily_news_detail_frag));
        // Offline, the detail shows the image from the bytes saved in the database.
        assertTrue(((ImageView) detail.findViewById(R.id.news_img_daily_news_detail_frag)).getDrawable() != null);
    }
}
