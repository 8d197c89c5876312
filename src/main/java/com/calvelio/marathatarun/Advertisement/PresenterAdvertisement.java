/*
 * Shared single presenter that sends the advertisement requests (enquiry insert, package list,
 * front and back banners, image upload) through NetworkManager and routes each reply to the
 * listener registered for its request type. A screen registers its listener, then calls the
 * request method. Each request method re-registers this presenter with NetworkManager before
 * sending, so the reply arrives at one of the two callback methods below. Parsed replies are kept
 * in fields that listeners read back through the getters during their callback. Both banner
 * requests share one parsed field, so the reply that arrives last is what getBannerReponsePojo
 * returns.
 */
package com.calvelio.marathatarun.Advertisement;

import com.calvelio.marathatarun.Network.NetworkManager;
import com.calvelio.marathatarun.Network.RequestTypeClass;
import com.calvelio.marathatarun.Network.URLClass;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PresenterAdvertisement implements ListnerPresenterAdvertisment
{
    /**
     * One listener per request type, set by the register methods and called from the two callback
     * methods; while a type's listener is null its replies are dropped unparsed.
     */
    public AdvertiseWithUsListner advertiseWithUsListner;
    private  static PresenterAdvertisement mInstance;
    public PackageListListner packageListListner;
    /**
     * Replaced by every package list reply, including an empty-status one, before the listener is
     * called.
     */
    public PackageResponsePojo packageResponsePojo;
    public FrontBannerListner frontBannerListner;
    public BackBannerListner backBannerListner;
    /**
     * Written by both front and back banner replies; each one overwrites the other.
     */
    public BannerReponsePojo bannerReponsePojo;
    public ImageUploadListner imageUploadListner;
    public ImageUploadResponsePojo imageUploadResponsePojo;


    /**
     * Creates the instance on first use; synchronized so two threads calling at once cannot each
     * create one.
     */
    public static synchronized PresenterAdvertisement getmInstance()
    {
        if(mInstance==null)
        {
            mInstance=new PresenterAdvertisement();
        }

        return mInstance;
    }

    /**
     * Each register method keeps a single listener per request type; a new registration replaces
     * the old one. This class never clears these references; a screen that goes registers null.
     */
    public void registerAdvertiseWithUsListner(AdvertiseWithUsListner advertiseWithUsListner)
    {
        this.advertiseWithUsListner=advertiseWithUsListner;
    }

    public void registerPackageListListner(PackageListListner packageListListner)
    {
        this.packageListListner=packageListListner;
    }

    /**
     * Holds the last parsed reply of this type; null until one arrives while a listener is
     * registered.
     */
    public PackageResponsePojo getPackageResponsePojo()
    {
        return packageResponsePojo;
    }

    public void registerFrontBannerListner(FrontBannerListner frontBannerListner)
    {
        this.frontBannerListner=frontBannerListner;
    }

    public void registerBackBannerListner(BackBannerListner backBannerListner)
    {
        this.backBannerListner=backBannerListner;
    }

    public BannerReponsePojo getBannerReponsePojo()
    {
        return bannerReponsePojo;
    }

    public void registerImageUploadListner(ImageUploadListner imageUploadListner)
    {
        this.imageUploadListner=imageUploadListner;
    }

    public ImageUploadResponsePojo getImageUploadResponsePojo()
    {
        return imageUploadResponsePojo;
    }

    /**
     * Packs the eleven values into a request object, which Gson serialises and JSONObject
     * re-parses so NetworkManager gets a JSONObject. If building the JSON throws, the exception is
     * only printed and no listener is called.
     */
    public void insertAdvertiseWithUs(String mname,String mnumber,String memail,String madv_type,String madv_purpose
            ,String mstart_date,String mpackage_type,String muser_id , String mPrice  , String mImage  , String mTransID  ) {

        Gson gson = new Gson();
        AdvertiseWithUsRequestPojo requestPojo = new AdvertiseWithUsRequestPojo(mname, mnumber, memail, madv_type, madv_purpose, mstart_date, mpackage_type, muser_id, mPrice, mImage, mTransID);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(gson.toJson(requestPojo));

            NetworkManager.getmIntsance().registerListnerPresenterAdvertisment(this);
            // The request type sent here comes back with the reply and selects which listener the
            // callback notifies.
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getAdvertiseWithUsURL, jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_ADVERTISEMENT, RequestTypeClass.REQUEST_TYPE.RT_INSERT_ADVERTISE_US);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getPackageList(String mAdvtType)
    {
        Gson gson=new Gson();
        PackageRequestPojo requestPojo=new PackageRequestPojo(mAdvtType);
        JSONObject jsonObject=null;

        try
        {
            jsonObject=new JSONObject(gson.toJson(requestPojo));
            NetworkManager.getmIntsance().registerListnerPresenterAdvertisment(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getPackageListURL,jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_ADVERTISEMENT, RequestTypeClass.REQUEST_TYPE.RT_PACKAGE_LIST);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * No request body; front and back banners use the same URL and differ only in the request
     * type, which decides whether the front or back listener hears the reply.
     */
    public void getFrontBanner() {
        NetworkManager.getmIntsance().registerListnerPresenterAdvertisment(this);
        NetworkManager.getmIntsance().sendJsonRequestNull(URLClass.getmInstance().getBannerURL, RequestTypeClass.PRESETER_TYPE_REQ.PTR_ADVERTISEMENT, RequestTypeClass.REQUEST_TYPE.RT_BANNER_FRONT);
    }

    public void getBackBanner() {
        NetworkManager.getmIntsance().registerListnerPresenterAdvertisment(this);
        NetworkManager.getmIntsance().sendJsonRequestNull(URLClass.getmInstance().getBannerURL, RequestTypeClass.PRESETER_TYPE_REQ.PTR_ADVERTISEMENT, RequestTypeClass.REQUEST_TYPE.RT_BANNER_BACK);
    }

    /**
     * Gson names the JSON field after the request object's field, so the string goes out as
     * "image".
     */
    public void imageUpload(String mImage)
    {
        Gson gson=new Gson();
        ImageUploadRequestPojo requestPojo=new ImageUploadRequestPojo(mImage);
        JSONObject jsonObject=null;

        try
        {
            jsonObject=new JSONObject(gson.toJson(requestPojo));
            NetworkManager.getmIntsance().registerListnerPresenterAdvertisment(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getImageUploadURL, jsonObject, RequestTypeClass.PRESETER_TYPE_REQ.PTR_ADVERTISEMENT, RequestTypeClass.REQUEST_TYPE.IMAGE_UPLOAD);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches on request type; each branch acts only when that type's listener is registered.
     */
    @Override
    public void onSucessListnerPresenterAdvertisment(String mResponse, RequestTypeClass.REQUEST_TYPE mRequestType)
    {
        if(mRequestType== RequestTypeClass.REQUEST_TYPE.RT_INSERT_ADVERTISE_US)
        {
            if(advertiseWithUsListner!=null)
            {
                // Success only when the reply text is exactly {"status":"success"}; any other
                // text, even the same JSON with extra spaces, reports failure.
                if(mResponse.equals("{\"status\":\"success\"}"))
                {
                    advertiseWithUsListner.onSuccessAdvertiseWithUs();
                }

                else
                {
                    advertiseWithUsListner.onFailureAdvertiseWithUs();
                }

            }
        }
        else if(mRequestType== RequestTypeClass.REQUEST_TYPE.RT_PACKAGE_LIST)
        {
            if(packageListListner!=null)
            {
                Gson gson=new Gson();
                // Parsed before the status check, so the empty-status reply still replaces the
                // stored package reply; Gson skips unknown fields, leaving getAdv_type() null in
                // that case.
                packageResponsePojo=gson.fromJson(mResponse,PackageResponsePojo.class);
                if(mResponse.equals("{\"status\":\"empty\"}"))
                {
                    packageListListner.onFailurePackageList();
                }
                else
                {
                    packageListListner.onSuccessPackageList();
                }
            }
        }
        else if(mRequestType== RequestTypeClass.REQUEST_TYPE.RT_PACKAGE_LIST)
        {
            if(packageListListner!=null)
            {
                Gson gson=new Gson();
                packageResponsePojo=gson.fromJson(mResponse,PackageResponsePojo.class);
                if(mResponse.equals("{\"status\":\"empty\"}"))
                {
                    packageListListner.onFailurePackageList();
                }
                else
                {
                    packageListListner.onSuccessPackageList();
                }
            }
        } else if(mRequestType== RequestTypeClass.REQUEST_TYPE.RT_BANNER_FRONT)
        {
            if(frontBannerListner!=null)
            {
                Gson gson=new Gson();
                // Parsed even for the no-record reply, so the stored banner object is replaced
                // whichever callback follows.
                bannerReponsePojo=gson.fromJson(mResponse,BannerReponsePojo.class);
                if(mResponse.equals("{\"no_record_found\":\"0\"}"))
                {
                    frontBannerListner.onFailureFrontBanner();
                }
                else
                {
                    frontBannerListner.onSuccessFrontBanner();
                }
            }
        } else if(mRequestType== RequestTypeClass.REQUEST_TYPE.RT_BANNER_BACK)
        {
            if(backBannerListner!=null)
            {
                Gson gson=new Gson();
                // Writes the same field as the front banner branch, so a front listener reading it
                // after a back reply has arrived sees the back reply.
                bannerReponsePojo=gson.fromJson(mResponse,BannerReponsePojo.class);
                if(mResponse.equals("{\"no_record_found\":\"0\"}"))
                {
                    backBannerListner.onFailureBackBanner();
                }
                else
                {
                    backBannerListner.onSuccessBackBanner();
                }
            }
        }
        else if(mRequestType== RequestTypeClass.REQUEST_TYPE.IMAGE_UPLOAD)
        {
            if(imageUploadListner!=null)
            {
                Gson gson=new Gson();
                imageUploadResponsePojo=gson.fromJson(mResponse,ImageUploadResponsePojo.class);
                // Failure is signalled by the same exact no-record text the banner replies use;
                // any other reply counts as success.
                if(mResponse.equals("{\"no_record_found\":\"0\"}"))
                {
                    imageUploadListner.onFailureImageUpload();
                }
                else
                {
                    imageUploadListner.onSuccessImageUpload();
                }
            }
        }
    }

    /**
     * Network errors skip parsing and go straight to the listener of the matching type; a request
     * type with no branch here is ignored.
     */
    @Override
    public void onNetworkListnerPresenterAdvertisment(RequestTypeClass.REQUEST_TYPE mRequestType)
    {
        if(mRequestType== RequestTypeClass.REQUEST_TYPE.RT_INSERT_ADVERTISE_US)
        {
            if(advertiseWithUsListner!=null)
            {
                advertiseWithUsListner.onNetworkAdvertiseWithUs();
            }
        }
        else if(mRequestType== RequestTypeClass.REQUEST_TYPE.RT_PACKAGE_LIST)
        {
            if(packageListListner!=null)
            {
                packageListListner.onNetworkPackageList();
            }
        } else if(mRequestType== RequestTypeClass.REQUEST_TYPE.RT_BANNER_FRONT)
        {
            if(frontBannerListner!=null)
            {
                frontBannerListner.onNetworkFrontBanner();
            }
        }else if(mRequestType== RequestTypeClass.REQUEST_TYPE.RT_BANNER_BACK)
        {
            if(backBannerListner!=null)
            {
                backBannerListner.onNetworkBackBanner();
            }
        }else if(mRequestType== RequestTypeClass.REQUEST_TYPE.IMAGE_UPLOAD)
        {
            if(imageUploadListner!=null)
            {
                imageUploadListner.onNetworkImageUpload();
            }
        }
    }


}
