/*
 * Sends news-detail and favourite-news requests to the server and turns each reply into a call on
 * whichever listener is registered for it. Each request method turns a request object into a
 * JSONObject with Gson, registers this singleton with NetworkManager, then sends it tagged with a
 * REQUEST_TYPE. Replies come back through onSucessListnerPresenterDailyNews or
 * onNetworkListnerPresenterDailyNews, which branch on that tag. Parsed replies are stored in
 * shared fields that listeners read back through the getters after their success callback. A
 * listener must be registered before its reply arrives, or that reply is dropped.
 */
package com.calvelio.marathatarun.DailyNews;

import com.calvelio.marathatarun.Network.NetworkManager;
import com.calvelio.marathatarun.Network.RequestTypeClass;
import com.calvelio.marathatarun.Network.URLClass;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PresenterDailyNews implements  ListnerPresenterDailyNews
{
    private static String TAG = PresenterDailyNews.class.getSimpleName();
    /**
     * The one shared instance; every listener field lives on it, so registering a listener
     * replaces whatever another caller registered before.
     */
    private static  PresenterDailyNews mInstance;

    /**
     * Synchronized so two threads calling at once cannot both see null and each create an
     * instance.
     */
    public static  synchronized PresenterDailyNews getmInstance()
    {
        if(mInstance==null)
        {
            mInstance= new PresenterDailyNews();
        }
        return mInstance;
    }

    //News Details Listners and Response Pojo
    private DailyNewsDescListner dailyNewsDescListner;
    /**
     * Written by both the RT_NEWS_DESC and RT_NEWS_DESC_2 branches, so the latest detail reply of
     * either kind overwrites it.
     */
    public DailyNewsDescResponsePojo dailyNewsDescResponsePojo;

    /**
     * Only one detail listener is kept; passing null makes the RT_NEWS_DESC branch skip both
     * parsing and callbacks.
     */
    public void registerDailyNewsDescListner(DailyNewsDescListner mDailynewshomeListner)
    {
        this.dailyNewsDescListner=mDailynewshomeListner;
    }

    public DailyNewsDescResponsePojo getDailyNewsDescResponsePojo()
    {
        return dailyNewsDescResponsePojo;
    }

    //Favourite News Lists Listners and Response Pojo
    public FavouriteNewsListListner favouriteNewsListListner;
    /**
     * Null until a favourite-list reply arrives while a list listener is registered.
     */
    public FavouriteNewsListResponsePojo favouriteNewsListResponsePojo;

    //                                 favourte news listner
    public void registerFavouriteNewsListListner(FavouriteNewsListListner mFavouriteNewsListListner)
    {
        this.favouriteNewsListListner=mFavouriteNewsListListner;
    }

    /**
     * Fills insertFavouriteNewsListner, which is declared further down.
     */
    public void registerInsertFavouriteNewsListner(InsertFavouriteNewsListner listner)
    {
        this.insertFavouriteNewsListner=listner;
    }

    /**
     * Returns the last parsed list, which may be null or from an earlier request.
     */
    public FavouriteNewsListResponsePojo getFavouriteNewsListResponsePojo()
    {
        return favouriteNewsListResponsePojo;
    }

    //                              favourte news details
    private FavouriteNewsDescListner favouriteNewsDescListner;

    public void registerFavouriteNewsDescListner(FavouriteNewsDescListner mFavouriteNewsDescListner)
    {
        this.favouriteNewsDescListner=mFavouriteNewsDescListner;
    }

    /**
     * Two insert listeners let two callers send the same insert request and each hear only its own
     * reply; the request tag, INSERT or INSERT_2, picks which one is called.
     */
    public InsertFavouriteNewsListner insertFavouriteNewsListner;
    public InsertFavouriteNewsListner2 insertFavouriteNewsListner2;

    public void registerInsertFavouriteNews2Listner(InsertFavouriteNewsListner2 listner)
    {
        this.insertFavouriteNewsListner2=listner;
    }

    public RemoveFavouriteNewsListner removeFavouriteNewsListner;

    public void registerRemoveFavNewsListner(RemoveFavouriteNewsListner listner)
    {
        this.removeFavouriteNewsListner=listner;
    }

    /*
    * -------------------------------------------------------------------DailyNewsHomeDesc----------------------------------------------------
    * */

    public void getNewsDetails(String mNewsID)
    {
        // Builds the body from the news id, then registers this presenter with NetworkManager
        // before sending, so the reply returns here tagged RT_NEWS_DESC.
        Gson gson = new Gson();
        DailyNewsDescRequestPojo descRequestPojo = new DailyNewsDescRequestPojo(mNewsID);

        try {

            // Any exception from the JSON conversion or the send is only printed; no listener
            // callback fires, so the caller gets no result at all.
            JSONObject jsonObject = new JSONObject(gson.toJson(descRequestPojo));

            NetworkManager.getmIntsance().registerListnerPresenterDailyNews(this);

            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getNewsDetails, jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_DAILY_NEWS, RequestTypeClass.REQUEST_TYPE.RT_NEWS_DESC);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /*
    * ---------------------------------------------------------------FAVOURITE NEWS LIST---------------------------------------------------------
    * */

    public void getFavouriteNewsList(String mUserid)
    {
        // Same steps as getNewsDetails, but keyed by user id and tagged RT_FAVOURITE_NEWS_LIST,
        // whose reply fills favouriteNewsListResponsePojo.
        Gson gson = new Gson();

        FavouriteNewsListRequestPojo listRequestPojo = new FavouriteNewsListRequestPojo(mUserid);

        try {

            JSONObject jsonObject = new JSONObject(gson.toJson(listRequestPojo));

            NetworkManager.getmIntsance().registerListnerPresenterDailyNews(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getFavouriteNewsListURL, jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_DAILY_NEWS, RequestTypeClass.REQUEST_TYPE.RT_FAVOURITE_NEWS_LIST);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /*
    * -----------------------------------------------------------FAVOURITE NEWS INSERT------------------------------------------------------------
    * */

    public void insertFavouiteNews(String muser , String mNewsID)
    {
        // Posts the user and news pair to the insert URL tagged RT_FAVOURITE_NEWS_INSERT; the
        // reply branch tells success, unfav and other replies apart.
        Gson gson = new Gson();

        InsertFavouriteNewsRequestPojo requestPojo = new InsertFavouriteNewsRequestPojo(muser,mNewsID);
        try {

            JSONObject jsonObject = new JSONObject(gson.toJson(requestPojo));

            NetworkManager.getmIntsance().registerListnerPresenterDailyNews(this);

            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getInsertFavouriteNewsURL, jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_DAILY_NEWS, RequestTypeClass.REQUEST_TYPE.RT_FAVOURITE_NEWS_INSERT);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void insertFavouiteInNewsDesc(String muser , String mNewsID)
    {
        // Same body and URL as insertFavouiteNews; only the RT_FAVOURITE_NEWS_INSERT_2 tag
        // differs, so the reply goes to insertFavouriteNewsListner2.
        Gson gson = new Gson();

        InsertFavouriteNewsRequestPojo requestPojo = new InsertFavouriteNewsRequestPojo(muser,mNewsID);
        try {

            JSONObject jsonObject = new JSONObject(gson.toJson(requestPojo));

            NetworkManager.getmIntsance().registerListnerPresenterDailyNews(this);

            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getInsertFavouriteNewsURL, jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_DAILY_NEWS, RequestTypeClass.REQUEST_TYPE.RT_FAVOURITE_NEWS_INSERT_2);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /*
    * ---------------------------------------------------------------FavouriteNewsDetails---------------------------------------------------------
    * */

    public void getFavouriteNewsDetails(String mNewsID)
    {
        // Same body and URL as getNewsDetails, but tagged RT_NEWS_DESC_2 so the reply goes to
        // favouriteNewsDescListner while still filling dailyNewsDescResponsePojo.
        Gson gson = new Gson();

        DailyNewsDescRequestPojo requestPojo = new DailyNewsDescRequestPojo(mNewsID);

        try {

            JSONObject jsonObject = new JSONObject(gson.toJson(requestPojo));

            NetworkManager.getmIntsance().registerListnerPresenterDailyNews(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getNewsDetails, jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_DAILY_NEWS, RequestTypeClass.REQUEST_TYPE.RT_NEWS_DESC_2);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void removeFavNews(String muser , String mNewsID)
    {
        Gson gson = new Gson();

        // The body has the same user_id and news_id keys as the insert body and goes to the insert
        // URL; only the RT_NEWS_FAV_NEWS_REMOVE tag sets its reply handling apart.
        RemoveFavouriteNewsRequestPojo requestPojo= new RemoveFavouriteNewsRequestPojo(muser,mNewsID);

        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(requestPojo));
            NetworkManager.getmIntsance().registerListnerPresenterDailyNews(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getInsertFavouriteNewsURL, jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_DAILY_NEWS, RequestTypeClass.REQUEST_TYPE.RT_NEWS_FAV_NEWS_REMOVE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /*
    * ---------------------------------------------------------------Overrides methods-----------------------------------------------------------
    * */
    @Override
    public void onSucessListnerPresenterDailyNews(String response, RequestTypeClass.REQUEST_TYPE requesttype)
    {
        // Each branch does nothing when its listener is null, so such a reply is dropped and, for
        // the parsed types, the stored pojo keeps its old value.
        if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_NEWS_DESC)
        {
            if (dailyNewsDescListner != null)
            {
                Gson gson = new Gson();
                // Parsed before the empty check, so on an empty reply the stored pojo is replaced
                // by whatever Gson makes of the empty-status object rather than kept from before.
                dailyNewsDescResponsePojo = gson.fromJson(response, DailyNewsDescResponsePojo.class);
                // An exact string match: a reply such as {"status": "empty"} with a space does not
                // match and is reported as success.
                if (response.equals("{\"status\":\"empty\"}"))
                {
                    dailyNewsDescListner.onFailureDailyNewsHome();
                }
                else
                {
                    dailyNewsDescListner.onSuccessDailyNewsHome();
                }
            }
        }
        else if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_NEWS_DESC_2)
        {
            if (favouriteNewsDescListner != null)
            {
                Gson gson = new Gson();

                // Fills the same field as the RT_NEWS_DESC branch, so the favourite-detail
                // listener reads it through getDailyNewsDescResponsePojo.
                dailyNewsDescResponsePojo = gson.fromJson(response, DailyNewsDescResponsePojo.class);
                if (response.equals("{\"status\":\"empty\"}"))
                {
                    favouriteNewsDescListner.onFailureFavouriteNewsDesc();
                }
                else
                {
                    favouriteNewsDescListner.onSuccessFavouriteNewsDesc();
                }
            }
        }
        else if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_FAVOURITE_NEWS_INSERT)
        {
            if (insertFavouriteNewsListner != null)
            {
                // Three outcomes: the exact success body, the exact unfav body, and anything else,
                // including error text or an added space, counts as failure.
                if (response.equals("{\"status\":\"success\"}"))
                {
                    insertFavouriteNewsListner.onSuccessInsertFavouriteNews();
                }
                else if (response.equals("{\"status\":\"unfav\"}"))
                {
                    insertFavouriteNewsListner.onUnFavouriteNews();
                }
                else
                {
                    insertFavouriteNewsListner.onFailureInsertFavouriteNews();
                }
            }
        }
        else if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_FAVOURITE_NEWS_INSERT_2)
        {
            if (insertFavouriteNewsListner2 != null)
            {
                // Same three-way exact match as the first insert branch, reported to the second
                // listener.
                if (response.equals("{\"status\":\"success\"}"))
                {
                    insertFavouriteNewsListner2.onSuccessInsertFavouriteNews2();
                }
                else if (response.equals("{\"status\":\"unfav\"}"))
                {
                    insertFavouriteNewsListner2.onUnFavNewsSuccess2();
                }
                else
                {
                    insertFavouriteNewsListner2.onFailureInsertFavouriteNews2();
                }
            }
        }
        else if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_FAVOURITE_NEWS_LIST)
        {
            if (favouriteNewsListListner != null)
            {
                Gson gson = new Gson();

                // Parsed even when the reply is the empty status, so the stored list is replaced
                // before the empty check.
                favouriteNewsListResponsePojo = gson.fromJson(response, FavouriteNewsListResponsePojo.class);

                if (response.equals("{\"status\":\"empty\"}"))
                {
                    favouriteNewsListListner.onFailureFavouriteNewsList();
                }
                else
                {
                    favouriteNewsListListner.onSuccessFavouriteNewsList();
                }
            }
        }
        else if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_NEWS_FAV_NEWS_REMOVE)
        {
            if (removeFavouriteNewsListner != null)
            {
                // Both the success and the unfav status call onSuccessRemoveFavouriteNews; only
                // other replies reach the failure callback.
                if (response.equals("{\"status\":\"success\"}"))
                {
                    removeFavouriteNewsListner.onSuccessRemoveFavouriteNews();
                }
                else if (response.equals("{\"status\":\"unfav\"}"))
                {
                    removeFavouriteNewsListner.onSuccessRemoveFavouriteNews();
                }
                else
                {
                    removeFavouriteNewsListner.onFailureRemoveFavouriteNews();
                }
            }
        }
    }

    @Override
    public void onNetworkListnerPresenterDailyNews(RequestTypeClass.REQUEST_TYPE requesttype)
    {
        // Same routing as the success handler but calls each listener's network callback; no
        // stored pojo is changed.
        if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_NEWS_DESC)
        {
            if (dailyNewsDescListner != null)
            {
                dailyNewsDescListner.onNetworkDailyNewsHome();
            }
        }
        else if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_NEWS_DESC_2)
        {
            if (favouriteNewsDescListner != null)
            {
                favouriteNewsDescListner.onNetworkFavouriteNewsDesc();
            }
        }
        else if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_FAVOURITE_NEWS_INSERT)
        {
            if (insertFavouriteNewsListner != null)
            {
                insertFavouriteNewsListner.onNetworkInsertFavouriteNews();
            }
        }
        else if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_FAVOURITE_NEWS_INSERT_2)
        {
            if (insertFavouriteNewsListner2 != null)
            {
                insertFavouriteNewsListner2.onNetworkInsertFavouriteNews2();
            }
        }
        else if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_FAVOURITE_NEWS_LIST)
        {
            if (favouriteNewsListListner != null)
            {
                favouriteNewsListListner.onNetworkFavouriteNewsList();
            }
        }
        else if (requesttype == RequestTypeClass.REQUEST_TYPE.RT_NEWS_FAV_NEWS_REMOVE)
        {
            if (removeFavouriteNewsListner != null)
            {
                removeFavouriteNewsListner.onNetworkRemoveFavouriteNews();
            }
        }
    }
}
