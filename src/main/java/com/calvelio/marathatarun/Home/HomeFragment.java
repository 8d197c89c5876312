/*
 * Builds the home screen: two tabs, a request for either the full home payload or a tag's news
 * list through the shared PresenterHome instance, and the result copied into public static lists
 * that any class can read. onCreateView picks the request from the "tid" argument and whether an
 * earlier response is cached. It registers this fragment as the listener before each request. The
 * success callbacks append to the lists and then commit a child fragment into tab_home_frame. The
 * session key KeyOpenHome records whether the lists were last filled from home or tag data, and
 * the tab listener reads it to decide whether tab 0 must fetch again.
 */
package com.calvelio.marathatarun.Home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calvelio.marathatarun.DailyNews.DailyHomeFragment;
import com.calvelio.marathatarun.Magzine.HomeMagzineFragment;
import com.calvelio.marathatarun.Magzine.ViewFlipperClass;
import com.calvelio.marathatarun.MessagingPack.GenerateToken;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;

import java.util.ArrayList;

/**
 * Receives both the home-fetch and the tag-news callbacks, and on each success turns the response
 * arrays into list entries.
 */
public class HomeFragment extends Fragment implements HomeFetchListner,TagNewsListListner {
    /**
     * One entry per news item, appended by either success callback; index i matches index i of
     * favouriteList.
     */
    public static ArrayList<News_list> newsList;
    /**
     * Parallel to newsList: true when that news item's ID appears in the response's favourite
     * list.
     */
    public static ArrayList<Boolean> favouriteList;
    public static ArrayList<Fav_news_list> favouriteNewsList;
    public static ArrayList<ViewFlipperClass> imageFlipList;
    public static ArrayList<Magzine_list> magzineList;
    /**
     * Static, so it points at the tab bar of whichever instance ran onCreateView last.
     */
    public static TabLayout homeTablayout;
    private ProgressDialog progressDialog;
    public static ArrayList<Samplemagzine> sampleMagzineList;
    private static String CALLED_FROM = "main";
    private SessionManager sessionManager;
    /**
     * Works as a flag. When it is non-null, onCreateView skips the request and calls
     * onSuccessHomeFetch, which reads the presenter's stored response rather than this field.
     */
    public static HomeResponsePojo cachedHomeResponsePojo;
    /**
     * Set from the "tid" argument. "home" and "back" select the home payload, and any other value
     * is sent as a tag ID. Being static, it keeps an earlier instance's value when "tid" is
     * absent.
     */
    public static String TagID;
    /**
     * The tag's display name, taken from the last tag response.
     */
    public static String tagNameString;
    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        homeTablayout=(TabLayout)view.findViewById(R.id.home_tab_fragment);
        sessionManager = new SessionManager(getContext());
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");

        // The static fields get fresh empty lists on every onCreateView, so a reference held to an
        // older list stops receiving entries.
        favouriteList = new ArrayList<>();
        newsList = new ArrayList<>();

        magzineList = new ArrayList<>();
        sampleMagzineList = new ArrayList<>();
        favouriteNewsList = new ArrayList<>();

        imageFlipList = new ArrayList<>();


        // Position 0 leads to the magazine fragment and position 1 to DailyHomeFragment; see the
        // listener below.
        homeTablayout.addTab(homeTablayout.newTab().setText(R.string.saptahik_text));

        homeTablayout.addTab(homeTablayout.newTab().setText(R.string.batamya2));
        // TabLayout selects the first tab as it is added, before this listener exists, so no child
        // is committed then; the first content comes from the fetch callbacks.
        homeTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition()==0){
                    // A key of "tag" means the lists hold tag results. Tab 0 then refetches the
                    // home payload instead of showing magazines built from tag data. A null key or
                    // any other value shows the magazine fragment directly.
                    if (sessionManager.getKeyOpenHome() == null) {

                        viewFragment(new HomeMagzineFragment());

                    } else if (sessionManager.getKeyOpenHome().equals("tag")) {
                        // No child is committed here; onSuccessHomeFetch commits one once the
                        // reply arrives.
                        getHomeDetailsFromAPI();

                    } else {
                        viewFragment(new HomeMagzineFragment());
                    }
                }else if(tab.getPosition()==1) {
                    viewFragment(new DailyHomeFragment());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // getArguments() is dereferenced unchecked, so the fragment must be created with an
        // arguments Bundle.
        CALLED_FROM = getArguments().getString("callfrom");



        // With no cache, "home" or "back" requests the home payload, another tid requests that
        // tag, and a missing tid loads nothing. With a cache, "home", "back" or a missing tid
        // rebuilds the lists at once, and another tid still requests the tag.
        if (cachedHomeResponsePojo == null)

        {
            if (getArguments().getString("tid") != null) {


                TagID = getArguments().getString("tid");
                if (TagID.equals("home")) {
                    getHomeDetailsFromAPI();


                }else if(TagID.equals("back")){
                    getHomeDetailsFromAPI();

                } else {
                    // The lists were just recreated empty, so the tag reply fills them from
                    // scratch.
                    getNewsByTag(TagID, sessionManager.getKeyUserid());
                }

            }
        } else {
            if (getArguments().getString("tid") != null) {

                TagID = getArguments().getString("tid");
                if (TagID.equals("home")) {
                    onSuccessHomeFetch();

                }else if(TagID.equals("back")){
                    onSuccessHomeFetch();

                } else {
                    getNewsByTag(TagID, sessionManager.getKeyUserid());
                }


            } else {
                onSuccessHomeFetch();
            }

        }


        // This runs after any synchronous rebuild above. A later tag callback is what leaves the
        // key at "tag".
        sessionManager.setKeyOpenHome("home");
        return view;
    }
    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterHome.getmInstance().registerHomeListner(null);
        PresenterHome.getmInstance().registerTagNewsListListner(null);
    }

    /* Get News List BY tagID*/


    private void getNewsByTag(String mtID, String mUserid) {
        // The dialog cannot be cancelled, so it stays up until one of the three tag callbacks
        // dismisses it.
        progressDialog.show();
        // The listener is registered before the request so that the reply has a target.
        PresenterHome.getmInstance().registerTagNewsListListner(this);
        PresenterHome.getmInstance().getNewsListTAG(mtID, mUserid);
    }

    /* API CALL for getting Home Details  */
    private void getHomeDetailsFromAPI() {

        // Clearing first means a failed request leaves the cache null, so the next onCreateView
        // requests again instead of rebuilding from stale data.
        cachedHomeResponsePojo = null;
        favouriteList.clear();
        newsList.clear();

        magzineList.clear();
        sampleMagzineList.clear();
        favouriteNewsList.clear();
        imageFlipList.clear();


        // The value of getMyToken() is sent with the user ID.
        GenerateToken gt = new GenerateToken();
        progressDialog.show();
        PresenterHome.getmInstance().registerHomeListner(this);
        PresenterHome.getmInstance().getHomeDetails(sessionManager.getKeyUserid(), gt.getMyToken());
    }




    private void viewFragment(Fragment fragment) {

        // replace swaps out whatever child is in tab_home_frame. addToBackStack lets the back
        // button return to the previous child. getActivity() must be non-null, so the fragment
        // must still be attached when a callback arrives.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.tab_home_frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onSuccessHomeFetch() {
        progressDialog.dismiss();
        sessionManager.setKeyOpenHome("home");
        // Every loop below reads element 0 of getHome_api() only, so an empty array there throws.
        // The lists were emptied beforehand, either by onCreateView or by getHomeDetailsFromAPI.
        cachedHomeResponsePojo = PresenterHome.getmInstance().getHomeResponsePojo();
        // News List set

        for (int i = 0; i < PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getNews_list().length; i++) {

            String mnewsID = PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getNews_list()[i].getNews_ID();
            News_list nl = new News_list();
            nl.setNews_ID(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getNews_list()[i].getNews_ID());
            nl.setDescription(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getNews_list()[i].getDescription());
            nl.setImage(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getNews_list()[i].getImage());
            nl.setTitle(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getNews_list()[i].getTitle());
            nl.setView_Count(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getNews_list()[i].getView_Count());
            nl.setNews_DT(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getNews_list()[i].getNews_DT());
            nl.setWriter(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getNews_list()[i].getWriter());
            nl.setVideo_Link(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getNews_list()[i].getVideo_Link());


            // The loop scans the favourite IDs in order. For news ID "7" and favourites ["3","7"],
            // f=0 misses and sets "0", then f=1 matches, sets "1" and breaks, giving true. With no
            // match, the last miss leaves "0" and false.
            boolean valueOfFavourite = false;
            if (PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getFav_news_list().length != 0) {
                for (int f = 0; f < PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getFav_news_list().length; f++) {
                    String favNewsID = PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getFav_news_list()[f].getNews_id();

                    if (mnewsID.equals(favNewsID)) {
                        nl.setFavouriteNews("1");
                        valueOfFavourite = true;
                        break;
                    } else {
                        valueOfFavourite = false;
                        nl.setFavouriteNews("0");
                    }
                }


            } else {

                nl.setFavouriteNews("0");

            }

            // Both lists are appended together, so their indexes stay aligned.
            favouriteList.add(valueOfFavourite);
            newsList.add(nl);

        }

//Magzine List
        for (int m = 0; m < PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getMagzine_list().length; m++) {
            // This is the only path that copies M_Number; magazine entries built from the tag
            // reply leave it null.
            Magzine_list ml = new Magzine_list();
            ml.setMagzine_Id(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getMagzine_list()[m].getMagzine_Id());
            ml.setMagzine_Img(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getMagzine_list()[m].getMagzine_Img());
            ml.setPublish_DT(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getMagzine_list()[m].getPublish_DT());
            ml.setMagzine_No(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getMagzine_list()[m].getMagzine_No());
            ml.setM_Number(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getMagzine_list()[m].getM_Number());
            ml.setPage_No(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getMagzine_list()[m].getPage_No());
            magzineList.add(ml);
        }
// Sample Magzine LIST

        for (int s = 0; s < PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getSamplemagzine().length; s++) {
            Samplemagzine sm = new Samplemagzine();
            sm.setMagzine_Id(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getSamplemagzine()[s].getMagzine_Id());
            sm.setMagzine_Img(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getSamplemagzine()[s].getMagzine_Img());
            sm.setMagzine_No(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getSamplemagzine()[s].getMagzine_No());
            sm.setPublish_DT(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getSamplemagzine()[s].getPublish_DT());
            sm.setPage_No(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getSamplemagzine()[s].getPage_No());
            sampleMagzineList.add(sm);
        }
//Fav News List
        for (int f = 0; f < PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getFav_news_list().length; f++) {
            // The favourite records are copied in response order, one per entry.
            Fav_news_list fnl = new Fav_news_list();
            fnl.setId(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getFav_news_list()[f].getId());
            fnl.setNews_id(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getFav_news_list()[f].getNews_id());
            fnl.setUser_id(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getFav_news_list()[f].getUser_id());
            favouriteNewsList.add(fnl);
        }
        //Load Home content on OnSuccess
        if (TagID.equals("home")) {
            // "home" shows the magazine fragment.
            viewFragment(new HomeMagzineFragment());
        }else if(TagID.equals("back")){

            // Selecting tab 1 runs onTabSelected, which commits the DailyHomeFragment; a tab 1
            // that is already selected runs nothing, so only then is it committed here.
            if (homeTablayout.getSelectedTabPosition() == 1) {
                viewFragment(new DailyHomeFragment());
            }
            // Tab 1 exists because onCreateView always adds two tabs.
            homeTablayout.getTabAt(1).select();

        } else {
            // This branch is reached when TagID still holds a tag ID. That happens when tab 0
            // refetches after a tag load, and the home payload then shows magazines.
            viewFragment(new HomeMagzineFragment());

        }

            /* Banner Images*/

        if (PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getHome_banner() != null) {
            // Banners are optional: a null or empty array adds nothing. commit() only schedules
            // the transaction above, so this list is filled before the committed child builds its
            // views.
            if (PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getHome_banner().length > 0) {

                for (int hb = 0; hb < PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getHome_banner().length; hb++) {

                    imageFlipList.add(new ViewFlipperClass(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getHome_banner()[hb].getBanner_name(), PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getHome_banner()[hb].getURL(), "12"));
                }
            }
        }
// subscription description list
        MainActivity.subscriptionList.clear();
        // Unlike the other lists, MainActivity's list is cleared right here and refilled on each
        // home success; a null array leaves it empty.
        if(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getSubscribe_desc() !=null){
            if(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getSubscribe_desc().length>0){
                for(int hb=0;hb<PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getSubscribe_desc().length;hb++){
                    MainActivity.subscriptionList.add(PresenterHome.getmInstance().getHomeResponsePojo().getHome_api()[0].getSubscribe_desc()[hb].getSubscribe_text());
                }
            }
        }

    }

    @Override
    public void onFailureHomeFetch() {
        // No child is committed, and the lists stay as getHomeDetailsFromAPI left them, which is
        // empty.
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.no_record_found, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkHomeFetch() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
        // Unlike a plain failure, a network error still shows the magazine fragment with whatever
        // the lists hold.
        viewFragment(new HomeMagzineFragment());

    }


    @Override
    public void onSuccessTagNewsList() {
        progressDialog.dismiss();


        // The key "tag" makes a later tap on tab 0 refetch the home payload.
        sessionManager.setKeyOpenHome("tag");
        // A null or empty news array adds no news, but the magazine and sample lists below are
        // still filled.
        if (PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag() != null) {
            if (PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag().length > 0) {

                for (int i = 0; i < PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag().length; i++) {
                    // Video_Link is not copied on this path, so tag news entries leave it unset.
                    News_list nl = new News_list();
                    String mnewsID = PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag()[i].getNews_ID();
                    nl.setDescription(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag()[i].getDescription());
                    nl.setWriter(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag()[i].getWriter());
                    nl.setNews_DT(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag()[i].getNews_DT());

                    nl.setNews_ID(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag()[i].getNews_ID());
                    nl.setView_Count(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag()[i].getView_Count());
                    nl.setTitle(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag()[i].getTitle());
                    nl.setImage(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getNews_tag()[i].getImage());

                    // Favourite matching works as in onSuccessHomeFetch, with the equals call
                    // reversed onto the favourite ID.
                    boolean valueOfFavourite = false;
                    if (PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getFav_news_list().length != 0) {
                        for (int f = 0; f < PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getFav_news_list().length; f++) {
                            String favNewsID = PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getFav_news_list()[f].getNews_id();

                            if (favNewsID.equals(mnewsID)) {
                                nl.setFavouriteNews("1");
                                valueOfFavourite = true;
                                break;
                            } else {
                                valueOfFavourite = false;
                                nl.setFavouriteNews("0");
                            }
                        }

                    } else {
                        nl.setFavouriteNews("0");

                    }
                    // Appended alongside newsList so the indexes match.
                    favouriteList.add(valueOfFavourite);

                    newsList.add(nl);
                }
            }
        }
        // Unlike the favourite list above, this magazine array is read without a null check, so
        // the tag reply must include it.
        for (int m = 0; m < PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getMagzine_list().length; m++) {
            Magzine_list ml = new Magzine_list();
            ml.setMagzine_Id(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getMagzine_list()[m].getMagzine_Id());
            ml.setMagzine_Img(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getMagzine_list()[m].getMagzine_Img());
            ml.setPublish_DT(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getMagzine_list()[m].getPublish_DT());
            ml.setMagzine_No(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getMagzine_list()[m].getMagzine_No());
            ml.setPage_No(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getMagzine_list()[m].getPage_No());
            magzineList.add(ml);
        }
// Sample Magzine LIST

        for (int s = 0; s < PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getSamplemagzine().length; s++) {

            Samplemagzine sm = new Samplemagzine();
            sm.setMagzine_Id(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getSamplemagzine()[s].getMagzine_Id());
            sm.setMagzine_Img(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getSamplemagzine()[s].getMagzine_Img());
            sm.setMagzine_No(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getSamplemagzine()[s].getMagzine_No());
            sm.setPublish_DT(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getSamplemagzine()[s].getPublish_DT());
            sm.setPage_No(PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getSamplemagzine()[s].getPage_No());
            sampleMagzineList.add(sm);
        }
        // getTag_name() is dereferenced unchecked, so the tag reply must carry a tag name.
        tagNameString= PresenterHome.getmInstance().getTagNewsListResponsePojo().getNews_list_tag()[0].getTag_name().getTag();
        // Selecting tab 1 runs onTabSelected, which commits DailyHomeFragment.
        homeTablayout.getTabAt(1).select();
        sessionManager.setKeyOpenHome("tag");
    }

    @Override
    public void onFailureTagNewsList() {
        progressDialog.dismiss();
        // No child is committed on a failed tag lookup, and the dialog is dismissed.
        Toast.makeText(getContext(), "News Not Found", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNetworkTagNewsList() {
        // The lists stay empty and no child is committed.
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
