/*
 * Shows a sample magazine's pages as a list of zoomable images, loaded from the server when a
 * network is available and from the local database otherwise. onResume reads the "samID" argument
 * and either registers this fragment with the PresenterMagzine singleton and requests the detail,
 * or copies the stored rows into offlineSampleMagzineList for sampleAdapterOffline. On a
 * successful reply, sampleAdapter shows the pages through Glide, and each page not yet in the
 * database is downloaded, JPEG-compressed and saved as Base64 text, which the offline adapter
 * later decodes. The screen also shows a subscription list and a membership prompt that opens the
 * subscription screen.
 */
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
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.bumptech.glide.Glide;
import com.calvelio.marathatarun.DatabaseClass;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Home.SubscriptionListAdapter;
import com.calvelio.marathatarun.Network.LoadImageTask;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.Payment.MagzineSampleSubscriptionFragment;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class SampleMagzineViewFragment extends Fragment implements SampleMagzineDetailListner {

    private static String TAG = SampleMagzineViewFragment.class.getSimpleName();
    private ListView sampleList, subscriptionList;
    private ArrayList<Magzine_class> offlineSampleMagzineList;
    private DatabaseClass marathaDatabase;
    private ProgressDialog progressDialog;
    /**
     * Set from the "samID" argument on every onResume; it is the key for both the server request
     * and the database rows.
     */
    private String sampleID = "";
    private SessionManager sessionManager;
    private Button membershipButton;
    private LinearLayout membershipLayout;
    private SubscriptionListAdapter subListAdapter;
    private  DownloadManager downloadManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sample_magzine_view, container, false);
        //List View Sample Magzine
        sampleList = (ListView) view.findViewById(R.id.list_sample_magzine_list_magzie_frag);
        membershipButton = (Button) view.findViewById(R.id.membership_btn_sample_magzine_list_magzie_frag);
        membershipLayout = (LinearLayout) view.findViewById(R.id.membership_layout_sample_magzine_list_magzie_frag);
        subscriptionList = (ListView) view.findViewById(R.id.subscription_list_sample_magzine_list_magzie_frag);
        // Backing data of sampleAdapterOffline; fetchMagzineFromSQL clears and refills it.
        offlineSampleMagzineList = new ArrayList<>();
        marathaDatabase = new DatabaseClass(getContext());
        //Progress Dialog
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        sessionManager = new SessionManager(getContext());
        // Replaces the main container with the subscription screen and adds the change to the back
        // stack, so pressing back returns to this sample.
        membershipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.main_fragment, new MagzineSampleSubscriptionFragment());
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        // Only the exact value "Yes" hides the membership prompt; any other stored value leaves it
        // shown.
        if (sessionManager.getKeySubscriebed().equals("Yes")) {
            membershipLayout.setVisibility(View.GONE);
        } else {
            membershipLayout.setVisibility(View.VISIBLE);
        }
        // The adapter is built over the list held statically by MainActivity, and the height is
        // set only after setAdapter because setDynamicHeightList reads the adapter back from the
        // ListView.
        subListAdapter = new SubscriptionListAdapter(MainActivity.subscriptionList, getContext());
        subscriptionList.setAdapter(subListAdapter);setDynamicHeightList(subscriptionList);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The arguments must carry "samID". The load runs again on each resume, so returning to
        // this screen refreshes the pages.
        sampleID = getArguments().getString("samID");
        if (getIsOnline()) {
            getSampleDetail(sampleID);
        } else {
            fetchMagzineFromSQL(sampleID);
        }
    }


    /**
     * Sizes a ListView to show all rows at once by measuring the first row unconstrained and
     * multiplying its height by the item count plus one. For example, 3 items with a 120 px first
     * row give 4 × 120 = 480 px.
     */
    private void setDynamicHeightList(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the height is left as it is.
        if (listAdapter == null) {
            //pre-condition
            return;
        }

        int totalHeight = 0;
        int items = listAdapter.getCount();
        int rows = 0;

        View listItem = listAdapter.getView(0, null, listView);
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        rows = items + 1;
        totalHeight *= rows;

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);

    }


    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterMagzine.getmInstance().registerSampleMagzineDetailListner(null);
    }

    /**
     * The dialog is not cancelable, so it stays until the success, failure or network callback
     * dismisses it. This fragment is registered before the request is sent so the presenter has a
     * listener to call back.
     */
    private void getSampleDetail(String mid) {
        progressDialog.show();
        PresenterMagzine.getmInstance().registerSampleMagzineDetailListner(this);
        PresenterMagzine.getmInstance().getSampleMagzineDetail(mid);
    }


    //Insert Image in Offline//
    private void insertSampleMagzine(String magID, String mPageNo, String mImg, String pubDate) {
        Log.d(TAG, "insertMagzine: Sample no  " + magID);
        Magzine_class magClass = new Magzine_class();
        magClass.setMagzine_id(magID);
        magClass.setPage_no(mPageNo);
        magClass.setImage(mImg);
        magClass.setDate(pubDate);
        magClass.setFormType("S");
        marathaDatabase.insertSampleMagzine(magClass);
    }

    /**
     * Rebuilds the offline list from the database rows for the id, then sets a new offline
     * adapter. If no rows exist, the list shows nothing.
     */
    private void fetchMagzineFromSQL(String mgID) {
        offlineSampleMagzineList.clear();
        for (int i = 0; i < marathaDatabase.getSampleMagzineDetail(mgID).size(); i++) {
            Magzine_class mg = marathaDatabase.getSampleMagzineDetail(mgID).get(i);
            offlineSampleMagzineList.add(mg);
        }
        sampleAdapterOffline adapterOffline = new sampleAdapterOffline();
        sampleList.setAdapter(adapterOffline);
    }

    private void downloadPDF(String mURL) {
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(mURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        Long reference = downloadManager.enqueue(request);
    }

    /**
     * Counts a network that is still connecting as online; with no active network the request is
     * skipped and stored pages are shown.
     */
    private boolean getIsOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onSuccessSampleMagzineDetail() {
        // The adapter takes its pages from the response held by the presenter, so it must be
        // created after that response is stored.
        progressDialog.dismiss();
        sampleAdapter adapter = new sampleAdapter();
        sampleList.setAdapter(adapter);
        // Pages not stored yet are saved, so the offline path can show them later.
        for (Samplemagzine_desc page : PresenterMagzine.getmInstance().getSampleMagzineDetailResponsePojo().getSamplemagzine_desc()) {
            // The check by sample id and page number keeps a page that was already saved from
            // being stored twice when the sample is opened online again.
            if (!marathaDatabase.checkSingleImageSampleMagzineInserted(sampleID, page.getPage_No())) {
                storeSamplePage(page);
            }
        }
    }

    /**
     * Downloads one page image and saves it for offline reading.
     */
    private void storeSamplePage(final Samplemagzine_desc page) {
        // The id is copied now so the page is saved under the sample that was loaded, even if
        // sampleID changes before the download finishes.
        final String samID = sampleID;
        new LoadImageTask(new LoadImageTask.Listener() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Stored at JPEG quality 90 as Base64 text; sampleAdapterOffline reverses this
                // with Base64.decode and BitmapFactory.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                insertSampleMagzine(samID, page.getPage_No(), Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT), page.getInserted_DT());
            }

            // A failed download saves nothing, so the page is not found by the next check and is
            // fetched again on the next successful online load.
            @Override
            public void onError() {
            }
        }).execute(page.getMagzine_Img());
    }

    @Override
    public void onFailureSampleMagzineDetail() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "Sample Magzine not found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkSampleMagzineDetail() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
    }

    /**
     * Online page list. It keeps the pages of the response it was made for, so a later reply
     * stored by the presenter cannot change the list under it.
     */
    private class sampleAdapter extends BaseAdapter {
        private final Samplemagzine_desc[] pages = PresenterMagzine.getmInstance().getSampleMagzineDetailResponsePojo().getSamplemagzine_desc();


        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public Object getItem(int position) {
            return pages[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rows are reused through the ViewHolder stored in the view tag, so the image and gesture
         * frame are looked up only when a row is first inflated.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_sample_magzine_view, null);
                holder.magzineImage = (ImageView) convertView.findViewById(R.id.sample_magzine_paper_img_list_magzine);
                holder.sampleGestureFrame = (GestureFrameLayout) convertView.findViewById(R.id.gestureVieew_sample_magzine_view);
                convertView.setTag(holder);
            }//If Else new View Holder
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Applied on every call, including recycled rows: zoom up to 2x with panning and
            // double tap, no rotation, the image fitted inside the frame and centered.
            holder.sampleGestureFrame.getController().getSettings()
                    .setMaxZoom(2f)
                    .setDoubleTapZoom(-1f)
                    .setPanEnabled(true)
                    .setZoomEnabled(true)
                    .setDoubleTapEnabled(true)
                    .setRotationEnabled(false)
                    .setRestrictRotation(false)
                    .setOverscrollDistance(0f, 0f)
                    .setOverzoomFactor(2f)
                    .setFillViewport(false)
                    .setFitMethod(Settings.Fit.INSIDE)
                    .setGravity(Gravity.CENTER);

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            //Response Pojo Set in new image View
            Glide.with(getContext())
                    .load(URLClass.getmInstance().NewsImagePath + pages[i].getMagzine_Img())
                    .into(holder.magzineImage);



            return convertView;
        }

        public class ViewHolder {
            ImageView magzineImage;
            GestureFrameLayout sampleGestureFrame;
        }
    }

    private class sampleAdapterOffline extends BaseAdapter {

        @Override
        public int getCount() {
            return offlineSampleMagzineList.size();
        }

        @Override
        public Object getItem(int position) {
            return offlineSampleMagzineList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_sample_magzine_view, null);
                holder.magzineImage = (ImageView) convertView.findViewById(R.id.sample_magzine_paper_img_list_magzine);
                holder.sampleGestureFrame = (GestureFrameLayout) convertView.findViewById(R.id.gestureVieew_sample_magzine_view);
                convertView.setTag(holder);
            }
            //If Else new View Holder
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.sampleGestureFrame.getController().getSettings()
                    .setMaxZoom(2f)
                    .setDoubleTapZoom(-1f)
                    .setPanEnabled(true)
                    .setZoomEnabled(true)
                    .setDoubleTapEnabled(true)
                    .setRotationEnabled(false)
                    .setRestrictRotation(false)
                    .setOverscrollDistance(0f, 0f)
                    .setOverzoomFactor(2f)
                    .setFillViewport(false)
                    .setFitMethod(Settings.Fit.INSIDE)
                    .setGravity(Gravity.CENTER);
            Magzine_class ml = offlineSampleMagzineList.get(i);
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // Each page image is sized to the full display width and height taken from the default
            // display.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            holder.magzineImage.setLayoutParams(layoutParams);
            // Decodes the Base64 JPEG saved by storeSamplePage back into a bitmap for the row.
            byte[] imageBytes = Base64.decode(ml.getImage(), Base64.DEFAULT);
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            holder.magzineImage.setImageBitmap(decodedImage);
            return convertView;
        }

        public class ViewHolder {
            ImageView magzineImage;
            GestureFrameLayout sampleGestureFrame;
        }
    }

}
