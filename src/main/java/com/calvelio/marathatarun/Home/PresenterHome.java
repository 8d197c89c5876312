/*
 * Sends home-area requests to the shared NetworkManager and hands each reply to the screen
 * registered for that request type. One lazily created instance holds one listener field and one
 * last parsed reply per kind: home, about us, contact us, tag news list and notifications. A
 * screen registers its listener, calls the matching get method, and on success reads the parsed
 * object back through the getter. The presenter re-registers itself with NetworkManager before
 * every request, and a reply whose kind has no listener registered is dropped without being
 * parsed.
 */
package com.calvelio.marathatarun.Home;

import com.calvelio.marathatarun.Network.NetworkManager;
import com.calvelio.marathatarun.Network.RequestTypeClass;
import com.calvelio.marathatarun.Network.URLClass;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PresenterHome implements ListnerPresenterHome {
    /**
     * Created on the first getmInstance call; the synchronized getter keeps racing threads from
     * creating two instances.
     */
    private static PresenterHome mInstance;
    private HomeFetchListner homeFetchListner;
    /**
     * Public as well as reachable through getters; each reply field holds the latest parsed reply
     * of its kind and is overwritten by the next.
     */
    public HomeResponsePojo homeResponsePojo;
    public AboutUSResponsePojo aboutUSResponsePojo;
    public ContactUSResponsePojo contactUSResponsePojo;
    public AboutUsListner aboutUsListner;
    public ContacUsListner contacUsListner;
    public  TagNewsListResponsePojo tagNewsListResponsePojo;
    public  NotificationResponsePojo notificationResponsePojo;
    public TagNewsListListner tagNewsListListner;
    public NotificationListner notificationListner;

    public static synchronized PresenterHome getmInstance( ){
        if (mInstance ==null){
            mInstance = new PresenterHome();
        }
        return mInstance;
    }

    /**
     * One listener per kind: registering replaces the previous one, and registering null makes
     * later replies of that kind be dropped.
     */
    public void registerHomeListner(HomeFetchListner homeFetchListner){
        this.homeFetchListner= homeFetchListner;
    }
    /**
     * Null until a home reply arrives while a home listener is registered, since parsing happens
     * only then.
     */
    public HomeResponsePojo getHomeResponsePojo(){

        return homeResponsePojo;

    }

    public void registerAboutUsListner(AboutUsListner aboutUsListner){
        this.aboutUsListner= aboutUsListner;
    }
    public void registerContactUsListner(ContacUsListner contacUsListner){
        this.contacUsListner= contacUsListner;
    }
    public ContactUSResponsePojo getContactUSResponsePojo(){

        return contactUSResponsePojo;

    }
    public AboutUSResponsePojo getAboutUSResponsePojo(){

        return aboutUSResponsePojo;

    }


    public void registerTagNewsListListner(TagNewsListListner tagNewsListListner){
        this.tagNewsListListner= tagNewsListListner;
    }

    public  TagNewsListResponsePojo getTagNewsListResponsePojo(){

        return tagNewsListResponsePojo;

    }
    public void registerNotificationListner(NotificationListner notificationListner){
        this.notificationListner= notificationListner;
    }

    public  NotificationResponsePojo getNotificationResponsePojo(){

        return notificationResponsePojo;

    }

    /**
     * Gson turns the user ID and token into JSON for the request body; if building the body
     * throws, the stack trace is printed and the request is not sent, so the listener gets no
     * callback.
     */
    public void getHomeDetails(String mUserid, String mToken){

        Gson gson= new Gson();
        HomeRequestPojo requestPojo= new HomeRequestPojo(mUserid,mToken);
        try {
            JSONObject jsonObject= new JSONObject(gson.toJson(requestPojo));
            NetworkManager.getmIntsance().registerListnerPresenterHome(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getHomeURL,jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_HOME, RequestTypeClass.REQUEST_TYPE.RT_HOME);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Sends no body; the request type RT_CONTACT_US is what routes the reply to the contact-us
     * branch.
     */
    public void getContactUs(){

        NetworkManager.getmIntsance().registerListnerPresenterHome(this);
        NetworkManager.getmIntsance().sendJsonRequestNull(URLClass.getmInstance().getContactUsURL, RequestTypeClass.PRESETER_TYPE_REQ.PTR_HOME, RequestTypeClass.REQUEST_TYPE.RT_CONTACT_US);


    }
    public void getAboutUs(){

        NetworkManager.getmIntsance().registerListnerPresenterHome(this);
        NetworkManager.getmIntsance().sendJsonRequestNull(URLClass.getmInstance().getAboutUsURL, RequestTypeClass.PRESETER_TYPE_REQ.PTR_HOME, RequestTypeClass.REQUEST_TYPE.RT_ABOUT_US);


    }
    /**
     * Same steps as getHomeDetails, with the tag ID and user ID as the body and RT_NEWS_lIST_TAG
     * as the routing type.
     */
    public void getNewsListTAG(String mTID,String mUserid){

        Gson gson= new Gson();
        TagNewsListRequestPojo requestPojo= new TagNewsListRequestPojo(mTID,mUserid);
        try {
            JSONObject jsonObject= new JSONObject(gson.toJson(requestPojo));
            NetworkManager.getmIntsance().registerListnerPresenterHome(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getNewsLisTagURL,jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_HOME, RequestTypeClass.REQUEST_TYPE.RT_NEWS_lIST_TAG);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends no body; RT_NOTIFICATION routes the reply to notificationListner.
     */
    public void getNotificationList(){
        NetworkManager.getmIntsance().registerListnerPresenterHome(this);
        NetworkManager.getmIntsance().sendJsonRequestNull(URLClass.getmInstance().getNotificationURL, RequestTypeClass.PRESETER_TYPE_REQ.PTR_HOME, RequestTypeClass.REQUEST_TYPE.RT_NOTIFICATION);


    }


    /**
     * Picks the branch by request type; in each branch the reply is parsed only if a listener is
     * registered, then the raw text alone decides between the failure and success callbacks.
     */
    @Override
    public void onSucessListnerPresenterHome(String mResponse, RequestTypeClass.REQUEST_TYPE mRequestType) {
        if (mRequestType== RequestTypeClass.REQUEST_TYPE.RT_HOME){
            if (homeFetchListner!=null){
                Gson gson = new Gson();
                // Parsing runs before the empty check, so after an empty reply the stored object
                // is whatever Gson builds from that body, not the previous reply.
                homeResponsePojo= gson.fromJson(mResponse,HomeResponsePojo.class );
                // Only an exact match with this text counts as empty; a body with other spacing or
                // extra fields goes to success.
                if (mResponse.equals("{\"status\":\"empty\"}")){
                    homeFetchListner.onFailureHomeFetch();
                }
                else {
                    homeFetchListner.onSuccessHomeFetch();
                }


            }

        }
        else  if (mRequestType== RequestTypeClass.REQUEST_TYPE.RT_ABOUT_US){
            if (aboutUsListner!=null){
                Gson gson = new Gson();
                aboutUSResponsePojo= gson.fromJson(mResponse,AboutUSResponsePojo.class );
                if (mResponse.equals("{\"status\":\"empty\"}")){
                    aboutUsListner.onFailureAboutUs();
                }
                else {
                    aboutUsListner.onSuccessAboutUs();
                }


            }

        } else  if (mRequestType== RequestTypeClass.REQUEST_TYPE.RT_CONTACT_US){
            if (contacUsListner!=null){
                Gson gson = new Gson();
                contactUSResponsePojo= gson.fromJson(mResponse,ContactUSResponsePojo.class );
                if (mResponse.equals("{\"status\":\"empty\"}")){
                    contacUsListner.onFailureContacUs();
                }
                else {
                    contacUsListner.onSuccessContacUs();
                }


            }

        }
        else  if (mRequestType== RequestTypeClass.REQUEST_TYPE.RT_NEWS_lIST_TAG){
            if (tagNewsListListner!=null){
                Gson gson = new Gson();
                tagNewsListResponsePojo= gson.fromJson(mResponse,TagNewsListResponsePojo.class );
                if (mResponse.equals("{\"status\":\"empty\"}")){
                    tagNewsListListner.onFailureTagNewsList();
                }
                else {
                    tagNewsListListner.onSuccessTagNewsList();
                }
            }

        }
        else  if (mRequestType== RequestTypeClass.REQUEST_TYPE.RT_NOTIFICATION){
            if (notificationListner!=null){
                Gson gson = new Gson();
                // Stored before the callback so the listener can read it through
                // getNotificationResponsePojo inside onSuccessNotificationListner.
                notificationResponsePojo= gson.fromJson(mResponse,NotificationResponsePojo.class );
                if (mResponse.equals("{\"status\":\"empty\"}")){
                    notificationListner.onFailureNotificationListner();
                }
                else {
                    notificationListner.onSuccessNotificationListner();
                }
            }

        }

    }

    /**
     * Forwards a network problem to the listener registered for the same kind; with none
     * registered it is dropped.
     */
    @Override
    public void onNetworkListnerPresenterHome(RequestTypeClass.REQUEST_TYPE mRequestType) {
        if (mRequestType==RequestTypeClass.REQUEST_TYPE.RT_HOME){
            if (homeFetchListner!=null){
                homeFetchListner.onNetworkHomeFetch();
            }
        }
        else  if (mRequestType==RequestTypeClass.REQUEST_TYPE.RT_ABOUT_US){
            if (aboutUsListner!=null){
                aboutUsListner.onNetworkAboutUs();
            }
        }
        else  if (mRequestType==RequestTypeClass.REQUEST_TYPE.RT_CONTACT_US){
            if (contacUsListner!=null){
                contacUsListner.onNetworkContacUs();
            }
        }
        else  if (mRequestType==RequestTypeClass.REQUEST_TYPE.RT_NEWS_lIST_TAG){
            if (tagNewsListListner!=null){
                tagNewsListListner.onNetworkTagNewsList();
            }
        }
        else  if (mRequestType==RequestTypeClass.REQUEST_TYPE.RT_NOTIFICATION){
            if (notificationListner!=null){
                notificationListner.onNetworkNotificationListner();
            }
        }

    }
}
