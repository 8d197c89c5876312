/*
 * One shared presenter sends magazine detail and sample magazine detail requests and passes the
 * results to whichever listener is registered. Each request method turns an id into JSON with
 * Gson, registers this presenter with NetworkManager, and sends the JSON tagged with a request
 * type. The two callback methods receive a request type, which chooses the response class to parse
 * and the listener to notify. Parsed responses stay in public fields for listeners to read through
 * the getters after a success callback, until the next response of the same type replaces them.
 */
package com.calvelio.marathatarun.Magzine;

import com.calvelio.marathatarun.Network.NetworkManager;
import com.calvelio.marathatarun.Network.RequestTypeClass;
import com.calvelio.marathatarun.Network.URLClass;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PresenterMagzine implements ListnerPresenterMagzine {

    private static PresenterMagzine mInstance;
    public MagzineDetailListner magzineDetailListner;
    public MagzineDetailResponsePojo magzineDetailResponsePojo;
    public SampleMagzineDetailListner sampleMagzineDetailListner;
    public SampleMagzineDetailResponsePojo sampleMagzineDetailResponsePojo;

    /**
     * Creates the single instance lazily; synchronized, so two threads calling at once cannot each
     * build their own.
     */
    public static synchronized PresenterMagzine getmInstance() {
        if (mInstance == null) {
            mInstance = new PresenterMagzine();
        }
        return mInstance;
    }


    /**
     * Only one listener of each kind is held: registering replaces the previous one, and a
     * response arriving with no listener is dropped without being parsed.
     */
    public void registerMagzineDetailsListner(MagzineDetailListner magzineDetailListner) {
        this.magzineDetailListner = magzineDetailListner;
    }

    public void registerSampleMagzineDetailListner(SampleMagzineDetailListner sampleMagzineDetailListner) {
        this.sampleMagzineDetailListner = sampleMagzineDetailListner;
    }

    public SampleMagzineDetailResponsePojo getSampleMagzineDetailResponsePojo() {
        return sampleMagzineDetailResponsePojo;
    }

    public MagzineDetailResponsePojo getMagzineDetailResponsePojo() {
        return magzineDetailResponsePojo;
    }

    public void getMagzineDetail(String mID) {
        final Gson gson = new Gson();
        MagzineDetailRequestPojo requestPojo = new MagzineDetailRequestPojo(mID);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(gson.toJson(requestPojo));
            NetworkManager.getmIntsance().registerListnerPresenterWeekly(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getMagzineDetailURL,
                    jsonObject,
                    RequestTypeClass.PRESETER_TYPE_REQ.PTR_WEEKLY,
                    RequestTypeClass.REQUEST_TYPE.RT_MAGZINE_DETAIL);

        } catch (Exception e) {
            // JSON or send errors are only printed, and no listener callback fires, so the screen
            // gets no failure notice.
            e.printStackTrace();
        }
    }

    public void getSampleMagzineDetail(String mID) {
        final Gson gson = new Gson();
        SampleMagzineDetailRequestPojo requestPojo = new SampleMagzineDetailRequestPojo(mID);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(gson.toJson(requestPojo));
            NetworkManager.getmIntsance().registerListnerPresenterWeekly(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getSampleMagzineDeatailURL,
                    jsonObject,
                    RequestTypeClass.PRESETER_TYPE_REQ.PTR_WEEKLY,
                    RequestTypeClass.REQUEST_TYPE.RT_SAMPLE_MG_DEATIL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSucessListnerPresenterWeekly(String mResponse, RequestTypeClass.REQUEST_TYPE mRequestType) {

        if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_MAGZINE_DETAIL) {
            if (magzineDetailListner != null) {
                final Gson gson = new Gson();
                magzineDetailResponsePojo = gson.fromJson(mResponse, MagzineDetailResponsePojo.class);
                // Parsing runs before this check, so the stored pojo is replaced even on failure,
                // with its array left null. Only the exact text {"status":"empty"} counts as
                // failure; any other body, including other status values or different spacing,
                // reports success.
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    magzineDetailListner.onFailureMagzineDetail();
                } else {


                    magzineDetailListner.onSuccessMagzineDetail();
                }
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_SAMPLE_MG_DEATIL) {
            if (sampleMagzineDetailListner != null) {
                final Gson gson = new Gson();
                sampleMagzineDetailResponsePojo = gson.fromJson(mResponse, SampleMagzineDetailResponsePojo.class);
                // Same exact-text check as the detail branch, applied to the sample response.
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    sampleMagzineDetailListner.onFailureSampleMagzineDetail();
                } else {


                    sampleMagzineDetailListner.onSuccessSampleMagzineDetail();
                }
            }
        }
    }

    @Override
    public void onNetworkListnerPresenterWeekly(RequestTypeClass.REQUEST_TYPE mRequestType) {
        {
            if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_MAGZINE_DETAIL) {
                if (magzineDetailListner != null) {
                    magzineDetailListner.onNetworkMagzineDetail();
                }
            } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_SAMPLE_MG_DEATIL) {
                if (sampleMagzineDetailListner != null) {
                    sampleMagzineDetailListner.onNetworkSampleMagzineDetail();
                }
            }
        }
    }
    }
