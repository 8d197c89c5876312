/*
 * Shows up to ten notifications, new magazines and news merged and sorted newest first, in a list
 * that opens the matching detail screen on tap. Each time the screen resumes it shows a blocking
 * progress dialog, registers itself as the notification listener on the shared PresenterHome and
 * asks it to fetch; the presenter later calls one of the three listener methods. On success the
 * fragment reads the parsed reply back from the presenter, rebuilds combineList from both arrays
 * in the first notificationlist entry, and binds the first ten entries to a new adapter.
 */
package com.calvelio.marathatarun.Home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelio.marathatarun.DailyNews.DailyHomeDetailFragment;
import com.calvelio.marathatarun.Magzine.WeeklyPaperViewFragment;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A simple {@link Fragment} subclass.
 */
public class NotificationFragment extends Fragment implements NotificationListner {
    private static String TAG= NotificationFragment.class.getSimpleName();
    private ListView notificationList;
    private ProgressDialog progressDialog;
    /**
     * Merged notifications in newest-first order; cleared and rebuilt on every successful fetch,
     * so it never keeps entries from an earlier reply.
     */
    private ArrayList<NotificationClass> combineList;
    /**
     * Read at tap time to decide whether a magazine notification may open.
     */
    private SessionManager sessionManager;
    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view, dialog, empty list and session helper once per view creation; no fetch
     * starts here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_notification, container, false);
        notificationList=view.findViewById(R.id.notification_list_not_fragment);
        progressDialog = new ProgressDialog(getContext());
        // Not cancelable, so only the three listener callbacks, each of which dismisses it, close
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        // Created here, before onResume runs fetchNotification, so combineList() has a list to
        // clear when the first reply arrives.
        combineList= new ArrayList<>();
        sessionManager= new SessionManager(getContext());
        return view;
    }

    /**
     * Fetching here rather than in onCreateView refreshes the list each time the fragment resumes,
     * including on return from a detail screen through the back stack.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchNotification();
    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterHome.getmInstance().registerNotificationListner(null);
    }

    /**
     * The listener is registered before the request is sent because the presenter forwards a reply
     * only to whichever notification listener is set when it arrives; another screen registering
     * later would take the reply instead.
     */
    private void fetchNotification() {
        progressDialog.show();
        PresenterHome.getmInstance().registerNotificationListner(NotificationFragment.this);
        PresenterHome.getmInstance().getNotificationList();
    }

    /**
     * Expects the presenter's notification reply to hold at least one notificationlist entry,
     * since only element 0 is read. Magazine entries get the type Magzine and their magazine
     * number; news entries get the type News.
     */
    private void combineList() {
        combineList.clear();
        // Either array may be null; a null one is skipped so the other kind can still be listed.
        if (PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getMagzinelist()!=null) {
            for (int i = 0; i < PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getMagzinelist().length; i++) {
                NotificationClass nc = new NotificationClass();
                nc.setID(PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getMagzinelist()[i].getMagzine_Id());
                nc.setTitle(PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getMagzinelist()[i].getM_Name());
                nc.setDate(PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getMagzinelist()[i].getPublish_DT());
                nc.setMagNumber(PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getMagzinelist()[i].getM_Number());
                // getView and the click handler compare against this exact string, so it must
                // match those literals.
                nc.setType("Magzine");
                combineList.add(nc);
            }
        }
        if (PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getNewslist()!=null) {
            for (int i = 0; i < PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getNewslist().length; i++) {
                NotificationClass nc = new NotificationClass();
                nc.setID(PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getNewslist()[i].getNews_ID());
                nc.setTitle(PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getNewslist()[i].getTitle());
                nc.setDate(PresenterHome.getmInstance().getNotificationResponsePojo().getNotificationlist()[0].getNewslist()[i].getNews_DT());
                // News entries have no number; this fixed text fills the field, and only magazine
                // taps pass the number on.
                nc.setMagNumber("news");
                nc.setType("News");
                combineList.add(nc);
            }
        }
        // The two kinds are interleaved only by this sort; how dates compare is defined by
        // NotificationClass.NEWEST_FIRST.
        Collections.sort(combineList, NotificationClass.NEWEST_FIRST);
        Log.d(TAG, "combineList: sdasdas   "+NotificationClass.NEWEST_FIRST);
        // Logs each entry's date and title after sorting, for checking the resulting order.
        for (int j=0; j<combineList.size(); j++) {
            NotificationClass nc = combineList.get(j);
            Log.d(TAG, "combineList: "+nc.getDate()+"\n magazine name "+nc.getTitle());
        }
    }

    @Override
    public void onSuccessNotificationListner() {
        // Dismissed before the list work so the dialog closes first.
        progressDialog.dismiss();
        combineList();
        // The new adapter gets its own firstTen list, so a later rebuild of combineList does not
        // change rows already on screen.
        notificationList.setAdapter(null);
        // Separate copy of the head of the list: with 25 merged entries it holds entries 0 to 9,
        // with 4 it holds all 4, and with none the list shows empty.
        ArrayList<NotificationClass> firstTen=new ArrayList<>();
        // show at most the first 10 notifications
        for (int i=0; i<10 && i<combineList.size();i++) {
            firstTen.add(combineList.get(i));
        }
        CustomNotificationAdapter mAdapter = new CustomNotificationAdapter(firstTen);
        notificationList.setAdapter(mAdapter);
    }

    @Override
    public void onFailureNotificationListner() {
        // Reached when the server sent the exact empty-status body; whatever list was already
        // shown stays on screen.
        progressDialog.dismiss();
        Toast.makeText(getContext(), "Notification Not Found", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkNotificationListner() {
        // Called for a network problem on the notification request; the list is left as it was.
        progressDialog.dismiss();
        Toast.makeText(getContext(),R.string.network_error , Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds the list it was built with, keeping the passed reference rather than a copy.
     */
    public class  CustomNotificationAdapter   extends BaseAdapter
    {
        ArrayList<NotificationClass> mList;
        public  CustomNotificationAdapter (ArrayList<NotificationClass> mList)
        {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports ID 0; nothing in this adapter relies on row IDs.
            return 0;
        }

        /**
         * Recycles rows through the ViewHolder kept in each view's tag, so the three findViewById
         * lookups run only when a row is first inflated.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (view == null)
            {

                holder = new ViewHolder();
                view=inflater.inflate(R.layout.list_notification,viewGroup,false);
                holder.countText=view.findViewById(R.id.countTextNotificationList);
                holder.notificationText=view.findViewById(R.id.titleTextNotificationList);
                holder.notiCard=view.findViewById(R.id.card_notification_list);
                view.setTag(holder);
            }
            else{
                holder = (ViewHolder)view.getTag();
            }
            final NotificationClass nc = mList.get(i);
            // Numbering is position plus one, so the first row shows 1.
            holder.countText.setText(String.valueOf(i+1)+".");
            if (nc.getType().equals("Magzine")) {
                String notText="New Magazine : " + nc.getTitle();
                holder.notificationText.setText(notText.replaceAll("\n", " "));
            } else if (nc.getType().equals("News")) {
                // Html.fromHtml turns markup in news titles into text, and joining it with the
                // prefix keeps only the plain text; line breaks in either kind of title become
                // spaces so the row reads as one line.
                String notText="New News : " +  Html.fromHtml(nc.getTitle());
                holder.notificationText.setText(notText.replaceAll("\n", " "));
            }
            // A fresh listener is set on every bind, replacing the one left on a recycled view, so
            // each tap acts on this row's nc.
            holder.notiCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (nc.getType().equals("Magzine")) {
                        // A magazine opens only when the session's subscribed flag equals Yes;
                        // otherwise a toast asks the user to subscribe.
                        if (sessionManager.getKeySubscriebed().equals("Yes")) {
                            Fragment fragment = new WeeklyPaperViewFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("magID",  nc.getID());
                            bundle.putString("magNo",  nc.getMagNumber());
                            fragment.setArguments(bundle);
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            // Replaces the main container and adds to the back stack, so Back
                            // returns to this list, which then resumes and fetches again.
                            ft.replace(R.id.main_fragment, fragment);
                            ft.addToBackStack(null);
                            ft.commit();
                        } else {
                            Toast.makeText(getContext(), "Please Subscribe", Toast.LENGTH_SHORT).show();
                        }
                    } else if (nc.getType().equals("News")) {
                        Fragment fragment = new DailyHomeDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("newsID",  nc.getID());
                        // A news item opened from a notification is passed as not a favourite.
                        bundle.putBoolean("isFav", false);
                        fragment.setArguments(bundle);
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.main_fragment, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
            });
            return view;
        }

        /**
         * Holds the three row views found once per inflated row.
         */
        public class ViewHolder
        {
            CardView notiCard;
            TextView notificationText;
            TextView countText;
        }
    }

}
