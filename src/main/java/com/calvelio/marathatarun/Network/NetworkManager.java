/*
 * Process-wide hub that sends Volley JSON POST requests and routes each result back to the
 * presenter that asked for it. A caller passes a PRESETER_TYPE_REQ and a REQUEST_TYPE with the
 * request. The anonymous Volley callbacks capture both and call onSuccessNetwork or
 * onFailureNetwork, which pick one of six listener fields by the presenter tag and forward the
 * request tag. A presenter must be registered before its request completes. Each type has a single
 * slot: a later registration replaces the earlier one, and a result for a type with no listener is
 * silently dropped.
 */
package com.calvelio.marathatarun.Network;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calvelio.marathatarun.Advertisement.ListnerPresenterAdvertisment;
import com.calvelio.marathatarun.ApplicationManager;
import com.calvelio.marathatarun.DailyNews.ListnerPresenterDailyNews;
import com.calvelio.marathatarun.Home.ListnerPresenterHome;
import com.calvelio.marathatarun.Magzine.ListnerPresenterMagzine;
import com.calvelio.marathatarun.Network.RequestTypeClass.PRESETER_TYPE_REQ;
import com.calvelio.marathatarun.Network.RequestTypeClass.REQUEST_TYPE;
import com.calvelio.marathatarun.Payment.ListnerPresenterPayment;
import com.calvelio.marathatarun.User.ListnerPresenterUser;

import org.json.JSONObject;

public class NetworkManager implements NetworkListner {

    private static String TAG = NetworkManager.class.getSimpleName();
    /**
     * Created lazily by getmIntsance and then shared by every caller, so the registered listeners
     * live in this static instance for as long as the process does.
     */
    private static NetworkManager mIntsance;

    /**
     * One slot per presenter type, filled by the matching register method; being public, a slot
     * can also be assigned or set to null directly.
     */
    public ListnerPresenterUser listnerPresenterUser;
    public ListnerPresenterMagzine listnerPresenterMagzine;
    public ListnerPresenterPayment listnerPresenterPayment;
    public ListnerPresenterHome listnerPresenterHome;
    public ListnerPresenterDailyNews listnerPresenterDailyNews;
    public ListnerPresenterAdvertisment listnerPresenterAdvertisment;


    /**
     * Synchronized so that two threads calling at once cannot each create an instance and end up
     * holding different listener sets.
     */
    public static synchronized NetworkManager getmIntsance() {
        if (mIntsance == null) {
            mIntsance = new NetworkManager();
        }
        return mIntsance;
    }

    public void registerListnerPresenterAdvertisment(ListnerPresenterAdvertisment listnerPresenterAdvertisment) {
        this.listnerPresenterAdvertisment = listnerPresenterAdvertisment;
    }

    public void registerListnerPresenterDailyNews(ListnerPresenterDailyNews listnerPresenterDailyNews) {
        this.listnerPresenterDailyNews = listnerPresenterDailyNews;
    }

    public void registerListnerPresenterHome(ListnerPresenterHome listnerPresenterHome) {
        this.listnerPresenterHome = listnerPresenterHome;
    }

    public void registerListnerPresenterPayment(ListnerPresenterPayment listnerPresenterPayment) {
        this.listnerPresenterPayment = listnerPresenterPayment;
    }

    public void registerListnerPresenterUser(ListnerPresenterUser listnerPresenterUser) {
        this.listnerPresenterUser = listnerPresenterUser;
    }

    /**
     * The magazine listener stored here is the one that receives results tagged PTR_WEEKLY.
     */
    public void registerListnerPresenterWeekly(ListnerPresenterMagzine listnerPresenterMagzine) {
        this.listnerPresenterMagzine = listnerPresenterMagzine;
    }


    /**
     * Dispatches through an if-else chain on the presenter tag and passes the request tag through
     * untouched. For example, PTR_HOME with RT_HOME reaches
     * listnerPresenterHome.onSucessListnerPresenterHome(response, RT_HOME). A null presenter tag
     * matches no branch, so nothing is called.
     */
    @Override
    public void onSuccessNetwork(String mResponse, PRESETER_TYPE_REQ mPreseterType, REQUEST_TYPE mRequestType) {
        if (mPreseterType == PRESETER_TYPE_REQ.PTR_ADVERTISEMENT) {
            if (listnerPresenterAdvertisment != null) {
                listnerPresenterAdvertisment.onSucessListnerPresenterAdvertisment(mResponse, mRequestType);
            }
        } else if (mPreseterType == PRESETER_TYPE_REQ.PTR_DAILY_NEWS) {
            if (listnerPresenterDailyNews != null) {
                listnerPresenterDailyNews.onSucessListnerPresenterDailyNews(mResponse, mRequestType);
            }
        } else if (mPreseterType == PRESETER_TYPE_REQ.PTR_HOME) {
            if (listnerPresenterHome != null) {
                listnerPresenterHome.onSucessListnerPresenterHome(mResponse, mRequestType);
            }
        } else if (mPreseterType == PRESETER_TYPE_REQ.PTR_PAYMENT) {
            if (listnerPresenterPayment != null) {
                listnerPresenterPayment.onSucessListnerPresenterPayment(mResponse, mRequestType);
            }
        } else if (mPreseterType == PRESETER_TYPE_REQ.PTR_USER) {
            if (listnerPresenterUser != null) {
                listnerPresenterUser.onSucessListnerPresenterUser(mResponse, mRequestType);
            }

        } else if (mPreseterType == PRESETER_TYPE_REQ.PTR_WEEKLY) {
            if (listnerPresenterMagzine != null) {
                listnerPresenterMagzine.onSucessListnerPresenterWeekly(mResponse, mRequestType);
            }
        }
    }

    /**
     * Mirrors onSuccessNetwork but hands over only the request tag, with no response or error
     * details; a null presenter tag or an unregistered listener again means nothing is called.
     */
    @Override
    public void onFailureNetwork(PRESETER_TYPE_REQ mPreseterType, REQUEST_TYPE mRequestType) {
        if (mPreseterType == PRESETER_TYPE_REQ.PTR_ADVERTISEMENT) {
            if (listnerPresenterAdvertisment != null) {
                listnerPresenterAdvertisment.onNetworkListnerPresenterAdvertisment(mRequestType);
            }
        } else if (mPreseterType == PRESETER_TYPE_REQ.PTR_DAILY_NEWS) {
            if (listnerPresenterDailyNews != null) {
                listnerPresenterDailyNews.onNetworkListnerPresenterDailyNews(mRequestType);
            }
        } else if (mPreseterType == PRESETER_TYPE_REQ.PTR_HOME) {
            if (listnerPresenterHome != null) {
                listnerPresenterHome.onNetworkListnerPresenterHome(mRequestType);
            }
        } else if (mPreseterType == PRESETER_TYPE_REQ.PTR_PAYMENT) {
            if (listnerPresenterPayment != null) {
                listnerPresenterPayment.onNetworkListnerPresenterPayment(mRequestType);
            }
        } else if (mPreseterType == PRESETER_TYPE_REQ.PTR_USER) {
            if (listnerPresenterUser != null) {
                listnerPresenterUser.onNetworkListnerPresenterUser(mRequestType);
            }

        } else if (mPreseterType == PRESETER_TYPE_REQ.PTR_WEEKLY) {
            if (listnerPresenterMagzine != null) {
                listnerPresenterMagzine.onNetworkListnerPresenterWeekly(mRequestType);
            }
        }
    }


    /**
     * Posts mJsonObject as the JSON body to jsonURL. Volley parses the reply as a JSONObject and
     * delivers both callbacks on the main thread by default. The reply is turned back into text
     * with toString before it is forwarded, so presenters receive a String, not the parsed object.
     */
    public void sendJsonRequest(String jsonURL, JSONObject mJsonObject, final PRESETER_TYPE_REQ mPreseterType, final REQUEST_TYPE mRequestType) {
        Log.d(TAG, " OnRequest       " + mJsonObject);
        Log.d(TAG, " URL       " + jsonURL);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, jsonURL, mJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, " onResponse       " + response);

                onSuccessNetwork(response.toString(), mPreseterType, mRequestType);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The VolleyError is discarded, so timeouts, HTTP error codes and replies that
                // fail JSON parsing all look the same to the presenter.
                onFailureNetwork(mPreseterType, mRequestType);
            }
        });
        // Zero initial timeout, at most two retries and the default backoff multiplier;
        // sendJsonRequestNull sets the same policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        ApplicationManager.getmInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Same flow as sendJsonRequest except that the request body is null, so the POST carries no
     * JSON, and the request and URL are not logged.
     */
    public void sendJsonRequestNull(String jsonURL, final PRESETER_TYPE_REQ mPreseterType, final REQUEST_TYPE mRequestType) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, jsonURL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, " onResponse       " + response);

                onSuccessNetwork(response.toString(), mPreseterType, mRequestType);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                onFailureNetwork(mPreseterType, mRequestType);
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        ApplicationManager.getmInstance().addToRequestQueue(jsonObjectRequest);
    }
}
