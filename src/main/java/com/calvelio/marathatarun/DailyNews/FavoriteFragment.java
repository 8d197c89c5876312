/*
 * Shows the favourite news of the user whose ID the session holds, requested through the
 * PresenterDailyNews singleton each time the screen resumes. Before each request, the fragment
 * registers itself as the presenter's listener and shows a progress dialog that a callback
 * dismisses. After a successful load, CustomListAdapter reads every row directly from the
 * presenter's stored FavouriteNewsListResponsePojo, so rows reflect whatever that object holds
 * when they are drawn. Removing a favourite asks for confirmation and sends the removal; on
 * success, the list is cleared and loaded again. Tapping a news image opens
 * DailyHomeDetailFragment for that news.
 */
package com.calvelio.marathatarun.DailyNews;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.squareup.picasso.Picasso;

public class FavoriteFragment extends Fragment implements FavouriteNewsListListner, RemoveFavouriteNewsListner {

    private static String TAG = FavoriteFragment.class.getSimpleName();

    private ListView favouriteNewsList;
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;

    public FavoriteFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        favouriteNewsList = (ListView) view.findViewById(R.id.list_favorite_news_fragment);;
        sessionManager = new SessionManager(getContext());
        progressDialog = new ProgressDialog(getContext());
        // The dialog is not cancelable, so it stays up until one of the callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the return from the detail screen through the back
        // stack.
        getFavList();

    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterDailyNews.getmInstance().registerFavouriteNewsListListner(null);
        PresenterDailyNews.getmInstance().registerRemoveFavNewsListner(null);
    }

    /**
     * Registers this fragment as the remove listener before sending, so the presenter's reply
     * calls back into it. The dialog stays up until one of the three remove callbacks runs.
     */
    private void removeFromList(String newsID){
        progressDialog.show();
        PresenterDailyNews.getmInstance().registerRemoveFavNewsListner(this);
        PresenterDailyNews.getmInstance().removeFavNews(sessionManager.getKeyUserid(), newsID);
    }

    /**
     * The list request keeps the same order: listener first, then the call with the session's user
     * ID.
     */
    private void getFavList() {
        progressDialog.show();
        PresenterDailyNews.getmInstance().registerFavouriteNewsListListner(this);
        PresenterDailyNews.getmInstance().getFavouriteNewsList(sessionManager.getKeyUserid());
    }

    @Override
    public void onSuccessFavouriteNewsList() {
        progressDialog.dismiss();
        // The adapter holds no data of its own and reads the presenter's response on every call;
        // it is created only here, after the load has reported success.
        final CustomListAdapter customListAdapter = new CustomListAdapter();
        favouriteNewsList.setAdapter(customListAdapter);
    }

    @Override
    public void onFailureFavouriteNewsList() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "Favourite News Not Found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkFavouriteNewsList() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessRemoveFavouriteNews() {
        progressDialog.dismiss();
        // Detaching the adapter empties the list while the reload runs, so rows from the old
        // response cannot be seen or tapped in the meantime.
        favouriteNewsList.setAdapter(null);
        Toast.makeText(getContext(), "Removed from favourite", Toast.LENGTH_SHORT).show();
        getFavList();
    }

    @Override
    public void onFailureRemoveFavouriteNews() {
        // A failed removal leaves the list as drawn, so the row stays.
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkRemoveFavouriteNews() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    public class CustomListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is the length of the presenter's fav_news array at the moment of the
            // call.
            return PresenterDailyNews.getmInstance().getFavouriteNewsListResponsePojo().getFav_news().length;
        }

        @Override
        public Object getItem(int position) {
            return PresenterDailyNews.getmInstance().getFavouriteNewsListResponsePojo().getFav_news()[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            CustomeHolder holder;

            if (view == null) {
                holder = new CustomeHolder();
                view = inflater.inflate(R.layout.list_daily_home_list_layout, null);
                holder.newsImage = (ImageView) view.findViewById(R.id.img_news_daily_news_list);
                holder.favouriteImage = (ImageView) view.findViewById(R.id.favourite_img_news_daily_news_list);
                holder.titleText = (TextView) view.findViewById(R.id.title_text_news_daily_news_list);
                holder.deleteImage = (ImageView) view.findViewById(R.id.delete_img_news_daily_news_list);
                holder.viewCountText = (TextView) view.findViewById(R.id.views_count_textdesc_text_news_daily_news_list);
                view.setTag(holder);
            } else {
                holder = (CustomeHolder) view.getTag();
            }

            // A missing or empty image name shows the placeholder; otherwise Picasso loads
            // NewsImagePath followed by the name, with no resize here.
            if (PresenterDailyNews.getmInstance().getFavouriteNewsListResponsePojo().getFav_news()[position].getImage() != null &&
                    PresenterDailyNews.getmInstance().getFavouriteNewsListResponsePojo().getFav_news()[position].getImage().length() > 0) {
                Picasso.get().
                        load(URLClass.getmInstance().NewsImagePath + PresenterDailyNews.getmInstance().getFavouriteNewsListResponsePojo().getFav_news()[position].getImage())
                        .into(holder.newsImage);
            } else {
                holder.newsImage.setImageResource(R.drawable.img_not_found);
            }
            holder.titleText.setText(Html.fromHtml(PresenterDailyNews.getmInstance().getFavouriteNewsListResponsePojo().getFav_news()[position].getTitle()));
            holder.viewCountText.setText(PresenterDailyNews.getmInstance().getFavouriteNewsListResponsePojo().getFav_news()[position].getView_Count());

            // Every row here is already a favourite, so the favourite icon is hidden and removal
            // goes through the delete icon.
            holder.favouriteImage.setVisibility(View.GONE);
            holder.newsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: " + PresenterDailyNews.getmInstance().getFavouriteNewsListResponsePojo().getFav_news()[position].getNews_id());
                    Fragment fragment = new DailyHomeDetailFragment();
                    Bundle bundle = new Bundle();
                    // Only the news ID goes into the bundle; unlike the home list, no isFav flag
                    // is passed.
                    bundle.putString("newsID", PresenterDailyNews.getmInstance().getFavouriteNewsListResponsePojo().getFav_news()[position].getNews_id());
                    fragment.setArguments(bundle);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.main_fragment, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Confirm")
                            .setMessage("Are you sure you want to remove ?")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setNegativeButton(android.R.string.no, null)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // The news ID is read from the presenter's array when OK is
                                    // pressed, using the position captured when the row was drawn.
                                    removeFromList(PresenterDailyNews.getmInstance().getFavouriteNewsListResponsePojo().getFav_news()[position].getNews_id());
                                }
                            })
                            .create()
                            .show();
                }
            });
            return view;
        }

        public class CustomeHolder {

            ImageView newsImage, favouriteImage;
            TextView titleText, viewCountText;
            ImageView deleteImage;
        }
    }

}
