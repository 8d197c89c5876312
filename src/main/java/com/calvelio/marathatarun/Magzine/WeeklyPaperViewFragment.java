package com.calvelio.marathatarun.Magzine;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.bumptech.glide.Glide;
import com.calvelio.marathatarun.DatabaseClass;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows the pages of one magazine issue as a vertical list. It starts with placeholder rows and
 * swaps in the network-backed adapter once the presenter reports success. The image button
 * enqueues the PDF download.
 */
public class WeeklyPaperViewFragment extends Fragment implements MagzineDetailListner
{
    private ListView magzineList;
    private ProgressDialog progressDialog;

    private String magzineID = "";
    private String magazineNo = "";

    private ArrayList<Magzine_class> offlineMagzineList;
    private DatabaseClass marathaDatabase;

    private DownloadManager manager;

    private ArrayList<String> customList;
    private CustomeAdapterForMagazineLoading customeLoadingAdapter;
    private static String TAG = WeeklyPaperViewFragment.class.getSimpleName();
    private ImageView downloadFAB;


    public WeeklyPaperViewFragment ()
    {
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate (R.layout.fragment_weekly_paper_view, container, false);
        magzineList = (ListView) view.findViewById (R.id.list_magzine_list_magzie_frag);
        downloadFAB = (ImageView) view.findViewById (R.id.download_magazine_fab_list_magazine_frag);

        progressDialog = new ProgressDialog (getContext ());
        progressDialog.setMessage ("Please Wait");
        progressDialog.setCancelable (false);

        // Ten "add more" rows fill the list until the detail request answers. If the device is
        // offline, they stay on screen.
        customList = new ArrayList<String> ();
        for (int i = 0; i < 10; i++)
            customList.add ("add more");
        customeLoadingAdapter = new CustomeAdapterForMagazineLoading (customList, getContext ());

        offlineMagzineList = new ArrayList<Magzine_class> ();
        marathaDatabase = new DatabaseClass (getContext ());

        magzineList.setAdapter (customeLoadingAdapter);

        downloadFAB.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                // Uses the ID and number read in onResume. The last path segment is the fixed file
                // prefix followed by the issue number.
                downloadPDF (URLClass.getmInstance ().getMagazineDownloadURL + "/" + magzineID + "/Saptahik_Maratha_Tarun_" + magazineNo);
                Toast.makeText (getContext (), "Downloading started...", Toast.LENGTH_SHORT).show ();
            }
        });

        return view;
    }

    @Override
    public void onResume ()
    {
        super.onResume ();
        // Arguments are re-read on every resume. The fragment must be created with a Bundle
        // holding "magID" and "magNo", because getArguments() returns null when none was set.
        magzineID = getArguments ().getString ("magID");
        magazineNo = getArguments ().getString ("magNo");
        Log.d (TAG, "onResume: check number " + magazineNo);

        // Every resume while online requests the details again, so returning to the screen reloads
        // the list.
        if (getIsOnline ())
        {
            getMagDetail (magzineID);
        }
        else
        {
            Toast.makeText (getContext (), "Please check your internet connection", Toast.LENGTH_SHORT).show ();
        }

    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy ()
    {
        super.onDestroy ();
        PresenterMagzine.getmInstance ().registerMagzineDetailsListner (null);
    }

    private void getMagDetail (String mid)
    {
        // The dialog is not cancelable. Each presenter callback below dismisses it, so every
        // request path must end in one of them.
        progressDialog.show ();
        PresenterMagzine.getmInstance ().registerMagzineDetailsListner (this);
        PresenterMagzine.getmInstance ().getMagzineDetail (mid);
    }

    private boolean getIsOnline ()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity ().getSystemService (Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline.
        return connectivityManager.getActiveNetworkInfo () != null &&
                connectivityManager.getActiveNetworkInfo ().isConnectedOrConnecting ();
    }

    private void insertMagzine (String magID, String mPageNo, String mImg, String pubDate)
    {
        Log.d (TAG, "insertMagzine: magzine no  " + magID);
        Magzine_class magClass = new Magzine_class ();
        magClass.setMagzine_id (magID);
        magClass.setPage_no (mPageNo);
        magClass.setImage (mImg);
        magClass.setDate (pubDate);
        // Rows stored here are tagged with form type "M".
        magClass.setFormType ("M");
        marathaDatabase.insertMagzine (magClass);

    }


    private void downloadPDF (String mURL)
    {
        manager = (DownloadManager) getActivity ().getSystemService (Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse (mURL);
        DownloadManager.Request request = new DownloadManager.Request (uri);
        request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE);
        Long reference = manager.enqueue (request);
    }

    /**
     * Appends to offlineMagzineList without clearing it, so entries from earlier calls are kept.
     */
    private void fetchMagzineFromSQL (String mgID)
    {
        for (int i = 0; i < marathaDatabase.getMagzineDetail (mgID).size (); i++)
        {
            Magzine_class mg = marathaDatabase.getMagzineDetail (mgID).get (i);
            Log.d (TAG, "fetchMagzineFromSQL: magno " + mg.getMagzine_id () + " form Type " + mg.getPage_no ());
            offlineMagzineList.add (mg);
        }

        MagzineAdapterOffline adapterOffline = new MagzineAdapterOffline ();

        magzineList.setAdapter (adapterOffline);
    }

    /**
     * Renders pages stored locally as Base64 image strings.
     */
    private class MagzineAdapterOffline extends BaseAdapter
    {

        @Override
        public int getCount ()
        {
            return offlineMagzineList.size ();
        }

        @Override
        public Object getItem (int i)
        {
            return offlineMagzineList.get (i);
        }

        @Override
        public long getItemId (int i)
        {
            return 0;
        }

        @Override
        public View getView (int i, View view, ViewGroup viewGroup)
        {
            LayoutInflater layoutInflater = LayoutInflater.from (getActivity ());
            MagzineAdapterOffline.ViewHolder holder;
            if (view == null)
            {
                holder = new MagzineAdapterOffline.ViewHolder ();
                view = layoutInflater.inflate (R.layout.list_weekly_magzine_paper, null);
                holder.magzineImage = (ImageView) view.findViewById (R.id.magzine_paper_img_list_magzine);
                holder.magazineGesture = (GestureFrameLayout) view.findViewById (R.id.gestureVieew_magzine_view);
                view.setTag (holder);
            }
            else
            {
                holder = (MagzineAdapterOffline.ViewHolder) view.getTag ();
            }

            // Settings are reapplied on every bind because recycled rows keep their previous
            // controller.
            holder.magazineGesture.getController ().getSettings () // Modifying settings
                    .setMaxZoom (2f)
                    .setDoubleTapZoom (-1f)
                    .setPanEnabled (true)
                    .setZoomEnabled (true)
                    .setDoubleTapEnabled (true)
                    .setRotationEnabled (false)
                    .setRestrictRotation (false)
                    .setOverscrollDistance (0f, 0f)
                    .setOverzoomFactor (2f)
                    .setFillViewport (false)
                    .setFitMethod (Settings.Fit.INSIDE)
                    .setGravity (Gravity.CENTER);
            Magzine_class ml = offlineMagzineList.get (i);
            Display display = getActivity ().getWindowManager ().getDefaultDisplay ();
            Point size = new Point ();
            display.getSize (size);
            int width = size.x;
            int height = size.y;
            // Each page image is sized to the full display, so one page fills one screen.
            LinearLayout.LayoutParams mlayoutParams = new LinearLayout.LayoutParams (width, height);
            holder.magzineImage.setLayoutParams (mlayoutParams);
            // convert Base64 to image
            byte[] imageBytes = Base64.decode (ml.getImage (), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image. The row then
            // shows no image.
            Bitmap bmap = BitmapFactory.decodeByteArray (imageBytes, 0, imageBytes.length);
            holder.magzineImage.setImageBitmap (bmap);

            return view;
        }

        public class ViewHolder
        {
            ImageView magzineImage;
            GestureFrameLayout magazineGesture;
        }
    }

    /**
     * Keeps the pages of the response it was made for, so a later reply stored by the presenter
     * cannot change the list under it.
     */
    private class MagzineAdapter extends BaseAdapter
    {
        private final Magzine_desc[] pages = PresenterMagzine.getmInstance ().getMagzineDetailResponsePojo ().getMagzine_desc ();

        @Override
        public int getCount ()
        {
            return pages.length;
        }

        @Override
        public Object getItem (int i)
        {
            return pages[i];
        }

        @Override
        public long getItemId (int i)
        {
            return 0;
        }

        @Override
        public View getView (final int i, View view, ViewGroup viewGroup)
        {
            LayoutInflater layoutInflater = LayoutInflater.from (getActivity ());
            MagzineAdapter.ViewHolder holder;
            if (view == null)
            {
                holder = new MagzineAdapter.ViewHolder ();
                view = layoutInflater.inflate (R.layout.list_weekly_magzine_paper, null);
                holder.magzineImage = (ImageView) view.findViewById (R.id.magzine_paper_img_list_magzine);
                holder.magazineGesture = (GestureFrameLayout) view.findViewById (R.id.gestureVieew_magzine_view);
                view.setTag (holder);
            }
            else
            {
                holder = (MagzineAdapter.ViewHolder) view.getTag ();
            }

            holder.magazineGesture.getController ().getSettings () // Modifying settings
                    .setMaxZoom (2f)

                    .setZoomEnabled (true)
                    .setDoubleTapEnabled (true)
                    .setRotationEnabled (false)
                    .setRestrictRotation (false)

                    .setOverzoomFactor (2f)
                    .setFillViewport (false)
                    .setFitMethod (Settings.Fit.INSIDE)
                    .setGravity (Gravity.CENTER);

            Display display = getActivity ().getWindowManager ().getDefaultDisplay ();
            Point size = new Point ();
            display.getSize (size);
            int width = size.x - 5;
            int height = size.y;

            // The page URL is the news image base path followed by the page's image name.
            Glide.with (getContext ())
                    .load (URLClass.getmInstance ().NewsImagePath + pages[i].getMagzine_Img ())
                    .into (holder.magzineImage);

            return view;
        }

        public class ViewHolder
        {
            ImageView magzineImage;
            GifImageView magzineViewPlaceHolder;
            GestureFrameLayout magazineGesture;
        }
    }

    @Override
    public void onSuccessMagzineDetail ()
    {
        progressDialog.dismiss ();
        // A null page array leaves the current list in place. Only a non-null array replaces the
        // placeholders.
        if (PresenterMagzine.getmInstance ().getMagzineDetailResponsePojo ().getMagzine_desc () != null)
        {
            magzineList.setAdapter (null);
            MagzineAdapter magzineAdapter = new MagzineAdapter ();
            magzineList.setAdapter (magzineAdapter);
        }
    }

    @Override
    public void onFailureMagzineDetail ()
    {
        progressDialog.dismiss ();
        Toast.makeText (getContext (), "Magazine not found", Toast.LENGTH_SHORT).show ();
    }

    @Override
    public void onNetworkMagzineDetail ()
    {
        // Network failures dismiss the dialog as well, so it never stays up after a request.
        progressDialog.dismiss ();
        Toast.makeText (getContext (), R.string.network_problem, Toast.LENGTH_SHORT).show ();

    }
}
