/*
 * Shows a list of daily news drawn from one of two sources, chosen each time the screen resumes.
 * With no active network, it reads saved news rows from the local database into newsDescList and
 * draws them with CustomNewsAdapter, which decodes stored image bytes and lets a row be deleted.
 * With a network, it draws HomeFragment.newsList with CustomListAdapter, which loads images with
 * Picasso and lets the user toggle a favourite. A toggle changes the shared flags at once and
 * sends a request through the PresenterDailyNews singleton, with the adapter as listener; the
 * reply either updates the local database or reverts the flags. Tapping a news image in either
 * list opens DailyHomeDetailFragment.
 */
package com.calvelio.marathatarun.DailyNews;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelio.marathatarun.DatabaseClass;
import com.calvelio.marathatarun.Home.HomeFragment;
import com.calvelio.marathatarun.Home.News_list;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class DailyHomeFragment extends Fragment {

    /**
     * Log tag, used when an offline row's image is tapped.
     */
    private static String TAG = DailyHomeFragment.class.getSimpleName();

    private ListView dailyNewsListView;
    private LinearLayout tagNameLayout;
    private TextView tagNameText;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    private DatabaseClass marathaDatabase;

    /**
     * Saved news rows for the offline list, refilled from the database by getSQL on each reload.
     */
    private ArrayList<News_desc> newsDescList;

    private ArrayList<News_list> newsListByTAG;

    /**
     * ID of the news whose favourite request was sent last. The reply callbacks take no arguments,
     * so they read this field to know which database row and which list row to change.
     */
    private String mNewsID = "";

    public DailyHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The lists and helpers are made anew each time the view is created, including on return
        // from the back stack, so offline rows from an earlier view do not carry over.
        View view = inflater.inflate(R.layout.fragment_daily_home, container, false);
        dailyNewsListView = (ListView) view.findViewById(R.id.list_daily_news_fragment);
        tagNameLayout = (LinearLayout) view.findViewById(R.id.layout_daily_news_fragment);
        tagNameText = (TextView) view.findViewById(R.id.tagName_text_daily_news_fragment);
        newsDescList = new ArrayList<News_desc>();
        newsListByTAG = new ArrayList<News_list>();
        marathaDatabase = new DatabaseClass(getContext());
        sessionManager = new SessionManager(getContext());
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();



        // A network that is connected or still connecting counts as online. Offline, the saved
        // rows are shown. Online, the list held by HomeFragment is shown, and the "home" and
        // "back" cases draw it the same way with the tag header hidden.
        if (!getIsOnline()) {
            getSQL();
        } else {
            if (HomeFragment.TagID.equals("home")) {
                CustomListAdapter adapter = new CustomListAdapter(HomeFragment.newsList);
                dailyNewsListView.setAdapter(adapter);
                tagNameLayout.setVisibility(View.GONE);
            } else if (HomeFragment.TagID.equals("back")) {
                CustomListAdapter adapter = new CustomListAdapter(HomeFragment.newsList);
                dailyNewsListView.setAdapter(adapter);
                tagNameLayout.setVisibility(View.GONE);
            } else {
                // Any other TagID shows HomeFragment.tagNameString above the list and turns off
                // HomeFragment's tab layout so it takes no clicks.
                tagNameText.setText(HomeFragment.tagNameString);
                CustomListAdapter adapter = new CustomListAdapter(HomeFragment.newsList);
                dailyNewsListView.setAdapter(adapter);
                tagNameLayout.setVisibility(View.VISIBLE);
                HomeFragment.homeTablayout.setClickable(false);
                HomeFragment.homeTablayout.setEnabled(false);
            }
        }

    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterDailyNews.getmInstance().registerInsertFavouriteNewsListner(null);
    }

    /**
     * Rebuilds the offline list by clearing newsDescList, copying every row the database returns
     * and setting a fresh CustomNewsAdapter so the list view redraws. It also runs after a delete,
     * so the deleted row disappears from the screen.
     */
    private void getSQL() {
        newsDescList.clear();
        for (int i = 0; i < marathaDatabase.getAllNewsList().size(); i++) {
            News_desc nd = marathaDatabase.getAllNewsList().get(i);
            newsDescList.add(nd);
            tagNameLayout.setVisibility(View.GONE);
        }
        CustomNewsAdapter adapter = new CustomNewsAdapter();
        dailyNewsListView.setAdapter(adapter);
    }

    /**
     * True only when there is an active network that is connected or connecting; with no active
     * network, getActiveNetworkInfo returns null and the result is false.
     */
    private boolean getIsOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Writes the flag as "1" or "0" onto the item at pos in HomeFragment.newsList, the list
     * CustomListAdapter draws, so the icon matches the flag after a redraw. Example: pos 2 with
     * isFav false sets item 2's flag to "0".
     */
    private void updateNewsFavourite(int pos, boolean isFav) {
        News_list nl = HomeFragment.newsList.get(pos);
        if (isFav == true) {
            nl.setFavouriteNews("1");
        } else {
            nl.setFavouriteNews("0");
        }
        HomeFragment.newsList.set(pos, nl);
    }


    /**
     * Draws the online news list and also serves as the listener for favourite replies, so a reply
     * can update the database and revert a flag in this same list.
     */
    public class CustomListAdapter extends BaseAdapter implements InsertFavouriteNewsListner {

        /**
         * Built on HomeFragment.newsList; the code uses a row position as an index into that list
         * and into HomeFragment.favouriteList alike.
         */
        ArrayList<News_list> mList = null;

        CustomListAdapter(ArrayList<News_list> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            CustomeHolder holder;

            // A row view is inflated only when there is none to recycle, and its child views are
            // kept in a holder stored as the view's tag, so a recycled row skips the lookups.
            if (view == null) {
                holder = new CustomeHolder();
                view = inflater.inflate(R.layout.list_daily_home_list_layout, null);
                holder.newsImage = (ImageView) view.findViewById(R.id.img_news_daily_news_list);
                holder.favouriteImage = (ImageView) view.findViewById(R.id.favourite_img_news_daily_news_list);
                holder.titleText = (TextView) view.findViewById(R.id.title_text_news_daily_news_list);
                holder.viewCountText = (TextView) view.findViewById(R.id.views_count_textdesc_text_news_daily_news_list);
                holder.deleteImage = (ImageView) view.findViewById(R.id.delete_img_news_daily_news_list);
                holder.layout = (LinearLayout) view.findViewById(R.id.liniear_layout_daily_news_lis);
                view.setTag(holder);
            } else {
                holder = (CustomeHolder) view.getTag();
            }
            // This list offers no delete, so the icon is hidden on every row, recycled or new.
            holder.deleteImage.setVisibility(View.GONE);
            final News_list news_list = mList.get(position);
            // Only "1" shows the filled icon; any other flag shows the border icon.
            if (news_list.getFavouriteNews().equals("1")) {
                holder.favouriteImage.setImageResource(R.drawable.icon_fav_fill);
            } else {
                holder.favouriteImage.setImageResource(R.drawable.icon_fav_border);
            }
            final CustomeHolder finalHolder = holder;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // A missing or empty image name shows the placeholder; otherwise Picasso loads
            // URLClass's NewsImagePath followed by the name, resized to 380 by 250 pixels.
            if (news_list.getImage() != null && news_list.getImage().length() > 0) {
                Picasso.get().load(URLClass.getmInstance().NewsImagePath + news_list.getImage()).resize(380, 250).into(finalHolder.newsImage);
            } else {
                holder.newsImage.setImageResource(R.drawable.img_not_found);
            }
            // Titles are parsed as HTML, so markup in them shows as styled text.
            holder.titleText.setText(Html.fromHtml(news_list.getTitle()));
            holder.viewCountText.setText(news_list.getView_Count());

            holder.favouriteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag and icon change immediately and go back on a failure, while the
                    // local database changes only in the success callbacks. A flag other than "0"
                    // or "1" skips the toggle but still sends the request.
                    if (news_list.getFavouriteNews().equals("0")) {
                        // While mList is HomeFragment.newsList, updateNewsFavourite edits the same
                        // object this row captured as news_list, so the next tap on the row sees
                        // the new flag and toggles back.
                        HomeFragment.favouriteList.set(position, true);
                        updateNewsFavourite(position, true);
                        finalHolder.favouriteImage.setImageResource(R.drawable.icon_fav_fill);
                    } else if (news_list.getFavouriteNews().equals("1")) {
                        HomeFragment.favouriteList.set(position, false);
                        updateNewsFavourite(position, false);
                        finalHolder.favouriteImage.setImageResource(R.drawable.icon_fav_border);
                    }
                    // The request goes out after the local toggle, with the news ID captured when
                    // the row was drawn.
                    insertFavourite(news_list.getNews_ID());
                }
            });

            // Opens the detail screen with this row's news ID and its current entry in
            // HomeFragment.favouriteList. The replace is added to the back stack, so Back returns
            // here and onResume redraws the list.
            holder.newsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = new DailyHomeDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("newsID", news_list.getNews_ID());
                    bundle.putBoolean("isFav", HomeFragment.favouriteList.get(position));
                    fragment.setArguments(bundle);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.main_fragment, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            return view;
        }

        /**
         * Stores the ID in mNewsID before sending so the callbacks can find it, and registers this
         * adapter with the presenter first so the reply reaches it. The same call is made whether
         * the tap marked or unmarked the news, with the user ID taken from the session.
         */
        private void insertFavourite(String newsID) {
            mNewsID = newsID;

            PresenterDailyNews.getmInstance().registerInsertFavouriteNewsListner(this);
            PresenterDailyNews.getmInstance().insertFavouiteNews(sessionManager.getKeyUserid(), newsID);
        }

        @Override
        public void onUnFavouriteNews() {
            Toast.makeText(getContext(), "Removed from favourite", Toast.LENGTH_SHORT).show();
            marathaDatabase.updateFavourite("0",mNewsID);
        }

        @Override
        public void onSuccessInsertFavouriteNews() {
            Toast.makeText(getContext(), "Added to favourite", Toast.LENGTH_SHORT).show();
            marathaDatabase.updateFavourite("1",mNewsID);
        }

        @Override
        public void onFailureInsertFavouriteNews() {
            Toast.makeText(getContext(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
            undoFavourite();
        }

        @Override
        public void onNetworkInsertFavouriteNews() {
            Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
            undoFavourite();
        }

        /**
         * The server kept the news as it was, so its row's flag and icon go back.
         */
        private void undoFavourite() {
            // Flips the favouriteList entry of every row whose ID equals mNewsID, then writes the
            // flipped value back as the "1"/"0" flag. Example: a tap on row 3 set entry 3 to true
            // and the flag to "1"; a failure flips them to false and "0". notifyDataSetChanged
            // then redraws so the icon follows.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getNews_ID().equals(mNewsID)) {
                    HomeFragment.favouriteList.set(i, !HomeFragment.favouriteList.get(i));
                    updateNewsFavourite(i, HomeFragment.favouriteList.get(i));
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Holds a row's child views, found once when the row is inflated.
         */
        public class CustomeHolder {

            ImageView newsImage, favouriteImage, deleteImage;
            TextView titleText, viewCountText, descText;
            LinearLayout layout;
        }
    }

    /**
     * Draws the saved rows in newsDescList for offline use, with images decoded from bytes held by
     * each row instead of fetched over the network.
     */
    private class CustomNewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsDescList.size();
        }

        @Override
        public Object getItem(int position) {
            return newsDescList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ViewHolder holder;

            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.list_daily_home_list_layout, null);
                holder.newsImage = (ImageView) view.findViewById(R.id.img_news_daily_news_list);
                holder.deleteImage = (ImageView) view.findViewById(R.id.delete_img_news_daily_news_list);
                holder.favouriteImage = (ImageView) view.findViewById(R.id.favourite_img_news_daily_news_list);
                holder.titleText = (TextView) view.findViewById(R.id.title_text_news_daily_news_list);
                holder.viewCountText = (TextView) view.findViewById(R.id.views_count_textdesc_text_news_daily_news_list);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final News_desc nd = newsDescList.get(position);

            holder.titleText.setText(Html.fromHtml(nd.getTitle()));
            holder.viewCountText.setText(nd.getView_Count());

            // If the stored bytes do not decode, BitmapFactory returns null and the image view is
            // left empty.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(nd.getImgebytes());
            Bitmap theImage = BitmapFactory.decodeStream(inputStream);
            holder.newsImage.setImageBitmap(theImage);

            // Only "1" and "0" set the icon; any other value leaves whatever icon the view already
            // shows.
            if (nd.getFavorite().equals("1")) {
                holder.favouriteImage.setImageResource(R.drawable.icon_fav_fill);
            } else if (nd.getFavorite().equals("0")) {
                holder.favouriteImage.setImageResource(R.drawable.icon_fav_border);
            }

            holder.newsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: " + nd.getNews_ID());
                    Fragment fragment = new DailyHomeDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("newsID", nd.getNews_ID());
                    // Only "0" is passed as not favourite; every other flag value is sent as true.
                    if (nd.getFavorite().equals("0")){
                        bundle.putBoolean("isFav", false);
                    } else {
                        bundle.putBoolean("isFav", true);
                    }

                    fragment.setArguments(bundle);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.main_fragment, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            // The row is deleted only after OK is pressed: it is removed from the local database
            // by news ID, and getSQL reloads the list with a new adapter.
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Confirm");
                    builder.setMessage("Do you want to Delete?");

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            Toast.makeText(getContext(), "News Deleted", Toast.LENGTH_SHORT).show();
                            marathaDatabase.deleteNews(nd.getNews_ID());
                            getSQL();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog and leaves the row in place.
                            dialog.cancel();
                        }
                    });

                    android.support.v7.app.AlertDialog alertdialog = builder.create();
                    alertdialog.show();

                }
            });

            return view;
        }


        public class ViewHolder {

            ImageView newsImage, favouriteImage, deleteImage;
            TextView titleText, viewCountText, descText;
        }
    }
}
