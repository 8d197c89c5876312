/*
 * Shows one news item and lets the user toggle it as a favourite. onCreateView reads the arguments
 * and then takes one of two paths. Offline, it fills the view from the DatabaseClass row. Online,
 * it registers itself with the PresenterDailyNews singleton and asks for the details; the
 * presenter answers through one of the listener callbacks, and showNews then reads the reply back
 * from the presenter. After display the image is fetched again and the news is inserted or updated
 * locally with the current favourite flag. All three listener registrations are cleared in
 * onDestroy.
 */
package com.calvelio.marathatarun.DailyNews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelio.marathatarun.DatabaseClass;
import com.calvelio.marathatarun.Home.HomeFragment;
import com.calvelio.marathatarun.Network.LoadImageTask;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

/**
 * Shows one news item from the "newsID" argument. Opened with "isFav" (news list, notifications)
 * it asks for the details as news; opened without it (favourites) it asks as a favourite. Each
 * news shown online is saved for offline reading; offline the saved row is shown.
 */
public class DailyHomeDetailFragment extends Fragment implements DailyNewsDescListner, FavouriteNewsDescListner, InsertFavouriteNewsListner2 {

    private TextView titleText, descText, writerText, dateText, viewCountText;
    private ImageView newsImage, favouriteImage;
    private LinearLayout tagLayout;
    private SessionManager sessionManager;
    private DatabaseClass marathaDatabase;
    /**
     * Key for every presenter call and database lookup; it stays empty until the arguments are
     * read.
     */
    private String mNewsID = "";
    /**
     * Drives the heart icon and the "1"/"0" favourite flag written to the local row.
     */
    private boolean isFav;

    public DailyHomeDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_home_detail, container, false);
        titleText = (TextView) view.findViewById(R.id.title_text_daily_news_detail_frag);
        descText = (TextView) view.findViewById(R.id.desc_text_daily_news_detail_frag);
        writerText = (TextView) view.findViewById(R.id.writer_text_daily_news_detail_frag);
        dateText = (TextView) view.findViewById(R.id.date_text_daily_news_detail_frag);
        viewCountText = (TextView) view.findViewById(R.id.views_count_text_daily_news_detail_frag);
        newsImage = (ImageView) view.findViewById(R.id.news_img_daily_news_detail_frag);
        favouriteImage = (ImageView) view.findViewById(R.id.favourite_img_daily_news_detail_frag);
        tagLayout = (LinearLayout) view.findViewById(R.id.tag_layout_daily_news_detail_frag);
        sessionManager = new SessionManager(getContext());
        marathaDatabase = new DatabaseClass(getContext());

        // The fragment must be created with arguments, because getArguments() is used without a
        // null check.
        mNewsID = getArguments().getString("newsID");
        // Favourites pass no flag: everything listed there is a favourite.
        isFav = getArguments().getBoolean("isFav", true);
        // The icon first reflects the argument; the offline path and the favourite callbacks may
        // change it later.
        setFavouriteIcon();

        favouriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registering before each call makes this fragment the receiver of the reply. The
                // reply arrives as onSuccessInsertFavouriteNews2 (filled heart) or
                // onUnFavNewsSuccess2 (empty heart).
                PresenterDailyNews.getmInstance().registerInsertFavouriteNews2Listner(DailyHomeDetailFragment.this);
                PresenterDailyNews.getmInstance().insertFavouiteInNewsDesc(sessionManager.getKeyUserid(), mNewsID);
            }
        });

        // The caller is told apart by containsKey, not by the flag's value: any caller that passes
        // "isFav" gets the news request, whatever the value.
        if (!getIsOnline()) {
            showSavedNews();
        } else if (getArguments().containsKey("isFav")) {
            PresenterDailyNews.getmInstance().registerDailyNewsDescListner(this);
            PresenterDailyNews.getmInstance().getNewsDetails(mNewsID);
        } else {
            PresenterDailyNews.getmInstance().registerFavouriteNewsDescListner(this);
            PresenterDailyNews.getmInstance().getFavouriteNewsDetails(mNewsID);
        }
        return view;
    }

    private boolean getIsOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that is still connecting counts as online. With no active network,
        // getActiveNetworkInfo returns null and the result is false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterDailyNews.getmInstance().registerDailyNewsDescListner(null);
        PresenterDailyNews.getmInstance().registerFavouriteNewsDescListner(null);
        PresenterDailyNews.getmInstance().registerInsertFavouriteNews2Listner(null);
    }

    private void setFavouriteIcon() {
        favouriteImage.setImageResource(isFav ? R.drawable.icon_fav_fill : R.drawable.icon_fav_border);
    }

    /**
     * Title and description arrive as HTML and are rendered by Html.fromHtml. Writer, date and
     * view count are shown as plain text.
     */
    private void showTexts(News_desc news) {
        titleText.setText(Html.fromHtml(news.getTitle()));
        descText.setText(Html.fromHtml(news.getDescription()));
        writerText.setText(news.getWriter());
        dateText.setText(news.getNews_DT());
        viewCountText.setText(news.getView_Count());
    }

    private void showSavedNews() {
        // parseInt throws if the id is empty or not numeric.
        News_desc news = marathaDatabase.getSingleNews(Integer.parseInt(mNewsID));
        showTexts(news);
        // An empty byte array, stored when the image fetch failed, cannot be decoded; the decode
        // gives null and the image view is left blank.
        newsImage.setImageBitmap(BitmapFactory.decodeByteArray(news.getImgebytes(), 0, news.getImgebytes().length));
        // Only the stored text "1" counts as favourite; any other value shows the empty heart.
        isFav = "1".equals(news.getFavorite());
        setFavouriteIcon();
    }

    private void showNews() {
        // Both the news and the favourite success callbacks land here, and both read the reply
        // from getDailyNewsDescResponsePojo.
        final News_desc news = PresenterDailyNews.getmInstance().getDailyNewsDescResponsePojo().getNews_desc();
        showTexts(news);
        // A missing or empty image name shows the not-found drawable instead of a URL request.
        if (news.getImage() != null && news.getImage().length() > 0) {
            Picasso.get().load(URLClass.getmInstance().NewsImagePath + news.getImage()).into(newsImage);
        } else {
            newsImage.setImageResource(R.drawable.img_not_found);
        }

        // Clearing first keeps a repeated reply from stacking duplicate tag views.
        tagLayout.removeAllViews();
        Tag_data[] tags = PresenterDailyNews.getmInstance().getDailyNewsDescResponsePojo().getTag_data();
        // A null tag array simply adds no tags.
        for (int i = 0; tags != null && i < tags.length; i++) {
            final Tag_data tag = tags[i];
            TextView tagText = new TextView(getContext());
            // For example, the tag "sports" becomes "#sports  "; the two trailing spaces separate
            // the tags in the row.
            tagText.setText("#" + tag.getTag() + "  ");
            tagText.setTextColor(getResources().getColor(R.color.colorPrimary));
            tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTag(tag.getTag_ID());
                }
            });
            tagLayout.addView(tagText);
        }

        // The image bytes are fetched once more so the saved row can show it offline.
        new LoadImageTask(new LoadImageTask.Listener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The bitmap is re-encoded as JPEG at quality 90 before it is stored.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                saveNews(news, stream.toByteArray());
            }

            @Override
            public void onError() {
                // The row is still saved, with empty image bytes, so the text is available
                // offline.
                saveNews(news, new byte[0]);
            }
        }).execute(news.getImage());
    }

    private void saveNews(News_desc news, byte[] imageBytes) {
        news.setImgebytes(imageBytes);
        news.setFavorite(isFav ? "1" : "0");
        // Updating an existing row keeps repeat visits from inserting duplicates.
        if (marathaDatabase.checkIsNewsAlreadyInserted(mNewsID)) {
            marathaDatabase.updateNews(news, mNewsID);
        } else {
            marathaDatabase.insertNews(news);
        }
    }

    private void openTag(String tagID) {
        // A tag tap opens HomeFragment filtered by "tid" and adds it to the back stack, so Back
        // returns to this news.
        Fragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tid", tagID);
        bundle.putString("callfrom", "main");
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_fragment, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onSuccessDailyNewsHome() {
        showNews();
    }

    @Override
    public void onFailureDailyNewsHome() {
        Toast.makeText(getContext(), R.string.no_record_found, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkDailyNewsHome() {
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessFavouriteNewsDesc() {
        showNews();
    }

    @Override
    public void onFailureFavouriteNewsDesc() {
        Toast.makeText(getContext(), R.string.no_record_found, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkFavouriteNewsDesc() {
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccessInsertFavouriteNews2() {
        isFav = true;
        setFavouriteIcon();
        // The local row is updated too, so the offline view shows the same state.
        marathaDatabase.updateFavourite("1", mNewsID);
        Toast.makeText(getContext(), "Added to favourite", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUnFavNewsSuccess2() {
        isFav = false;
        setFavouriteIcon();
        marathaDatabase.updateFavourite("0", mNewsID);
        Toast.makeText(getContext(), "Removed from favourite", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailureInsertFavouriteNews2() {
        Toast.makeText(getContext(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkInsertFavouriteNews2() {
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
    }
}
