/*
 * Single shared presenter that turns payment calls into JSON requests for NetworkManager and
 * routes each response to the listener registered for that request type. Each request method
 * serializes a request object with Gson, registers itself with NetworkManager again, and sends the
 * body tagged PTR_PAYMENT along with a REQUEST_TYPE. NetworkManager's success or network callback
 * brings that REQUEST_TYPE back, and the matching branch parses the body into a public response
 * field before notifying the listener, which then reads the result through a getter. Each listener
 * slot holds one reference, so a later register call replaces the earlier one, and an empty slot
 * means the response is dropped.
 */
package com.calvelio.marathatarun.Payment;

import com.calvelio.marathatarun.Advertisement.PaytmChecksumListner2;
import com.calvelio.marathatarun.Network.NetworkManager;
import com.calvelio.marathatarun.Network.RequestTypeClass;
import com.calvelio.marathatarun.Network.URLClass;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PresenterPayment implements ListnerPresenterPayment {

    /**
     * Created lazily by getmInstance. Every caller shares this one instance along with its
     * listener and response fields.
     */
    private static PresenterPayment mInstance = null;

    public SampleMagzineListListner sampleMagzineListListner;
    public SampleMagazineResponsePojo sampleMagazineResponsePojo;

    public PaytmChecksumListner paytmChecksumListner;
    /**
     * Written by both the RT_PAYTM_CHECKSUM and RT_PAYTM_CHECKSUM_ADV branches, so it holds
     * whichever checksum response arrived last.
     */
    public PaytmCheckResponsePojo paytmCheckResponsePojo;

    public UserSubscriptionListner userSubscriptionListner;

    public MembershipListResponsePojo membershipListResponsePojo;
    public MembershipListListner membershipListListner;

    private PaytmChecksumListner2 paytmChecksumListner2;

    /**
     * synchronized makes the null check and the creation atomic, so simultaneous first calls
     * cannot build two instances.
     */
    public static synchronized PresenterPayment getmInstance() {

        if (mInstance == null) {
            mInstance = new PresenterPayment();
        }
        return mInstance;
    }

    public void getSampleMagzineList(String mUserid, String mToken) {
        Gson gson = new Gson();
        SampleMagzineRequestPojo requestPojo = new SampleMagzineRequestPojo(mUserid,
                mToken);
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(requestPojo));
            // Registers before sending so that the reply to this request is delivered back to this
            // presenter.
            NetworkManager.getmIntsance().registerListnerPresenterPayment(this);
            NetworkManager.getmIntsance().sendJsonRequest(
                    URLClass.getmInstance().getHomeURL,
                    jsonObject,
                    RequestTypeClass.PRESETER_TYPE_REQ.PTR_PAYMENT, RequestTypeClass.REQUEST_TYPE.RT_SAMPLE_LIST_SUBSCRIPTION
            );
        } catch (Exception e) {
            // When building the JSON fails, the error is only printed: no request is sent and no
            // listener callback fires.
            e.printStackTrace();
        }
    }

    public void registerSampleMagzineListListner(SampleMagzineListListner listListner) {
        this.sampleMagzineListListner = listListner;
    }


    public SampleMagazineResponsePojo getMagazineResponsePojo() {
        return sampleMagazineResponsePojo;
    }


    /**
     * Gson turns the seven values into the keys orderid, custid, indtypid, channelid, txnamt,
     * mobile and email. The RT_PAYTM_CHECKSUM tag routes the reply to paytmChecksumListner.
     */
    public void getPaytmChecksum(String morderid, String mcustid, String mindtypid, String mchannelid,
                                 String mtxnamt, String mMobile, String mEmail) {
        Gson gson = new Gson();
        PaytmCheckcumRequestPojo requestPojo = new PaytmCheckcumRequestPojo(morderid, mcustid, mindtypid,
                mchannelid, mtxnamt, mMobile, mEmail);
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(requestPojo));
            NetworkManager.getmIntsance().registerListnerPresenterPayment(this);
            NetworkManager.getmIntsance().sendJsonRequest(
                    URLClass.getmInstance().getPaytmChecksumURL,
                    jsonObject,
                    RequestTypeClass.PRESETER_TYPE_REQ.PTR_PAYMENT, RequestTypeClass.REQUEST_TYPE.RT_PAYTM_CHECKSUM
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body and URL as getPaytmChecksum. Only the RT_PAYTM_CHECKSUM_ADV tag differs, which
     * routes the reply to paytmChecksumListner2 instead.
     */
    public void getPaytmChecksumAdv(String morderid, String mcustid, String mindtypid, String mchannelid,
                                 String mtxnamt, String mMobile, String mEmail) {
        Gson gson = new Gson();
        PaytmCheckcumRequestPojo requestPojo = new PaytmCheckcumRequestPojo(morderid, mcustid, mindtypid,
                mchannelid, mtxnamt, mMobile, mEmail);
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(requestPojo));
            NetworkManager.getmIntsance().registerListnerPresenterPayment(this);
            NetworkManager.getmIntsance().sendJsonRequest(
                    URLClass.getmInstance().getPaytmChecksumURL,
                    jsonObject,
                    RequestTypeClass.PRESETER_TYPE_REQ.PTR_PAYMENT, RequestTypeClass.REQUEST_TYPE.RT_PAYTM_CHECKSUM_ADV
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void registerPaytmChecksumListner(PaytmChecksumListner paytmChecksumListner) {
        this.paytmChecksumListner = paytmChecksumListner;
    }

    /**
     * Holds a result only after a checksum reply has been parsed. PaymentActivity reads
     * CHECKSUMHASH from it in its success callback.
     */
    public PaytmCheckResponsePojo getPaytmCheckResponsePojo() {
        return paytmCheckResponsePojo;
    }


    /**
     * PaymentActivity passes the month count as mpacktype. The reply is judged only by its exact
     * text in the RT_PAYMENT_SUBS branch.
     */
    public void subscribedUser(String muserid, String msubscribe, String mamount,
                               String mpacktype, String enddate, String transid) {
        Gson gson = new Gson();
        UserSubscriptionRequestPojo requestPojo = new UserSubscriptionRequestPojo(muserid,
                msubscribe, mamount, mpacktype, enddate, transid);
        try {
            JSONObject jsonObject = new JSONObject(gson.toJson(requestPojo));
            NetworkManager.getmIntsance().registerListnerPresenterPayment(this);
            NetworkManager.getmIntsance().sendJsonRequest(
                    URLClass.getmInstance().getSubscribeURL,
                    jsonObject,
                    RequestTypeClass.PRESETER_TYPE_REQ.PTR_PAYMENT, RequestTypeClass.REQUEST_TYPE.RT_PAYMENT_SUBS
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void registerUserSubscriptionListner(UserSubscriptionListner subscriptionListner) {
        this.userSubscriptionListner = subscriptionListner;
    }


    /**
     * Builds no request object, so unlike the other methods there is no JSON conversion and no
     * catch. sendJsonRequestNull gets only the URL and the two tags.
     */
    public void getMembershipList() {
        NetworkManager.getmIntsance().registerListnerPresenterPayment(this);
        NetworkManager.getmIntsance().sendJsonRequestNull(
                URLClass.getmInstance().getMembershipAmountURL,
                RequestTypeClass.PRESETER_TYPE_REQ.PTR_PAYMENT,
                RequestTypeClass.REQUEST_TYPE.RT_PAYMENT_MEMBERSHIP_AMOUNT
        );
    }

    public MembershipListResponsePojo getMembershipListResponsePojo() {
        return membershipListResponsePojo;
    }

    public void registerMembershipListListner(MembershipListListner listListner) {
        this.membershipListListner = listListner;
    }


    public void registerPaytmChecksumListner2(PaytmChecksumListner2 paytmChecksumListner2) {
        this.paytmChecksumListner2 = paytmChecksumListner2;
    }




    /**
     * Dispatches on the REQUEST_TYPE that NetworkManager passes back. In the parsing branches,
     * Gson fills the response field before the status check, so the field is replaced even when
     * the body is empty. The failure path runs only when the body is exactly {"status":"empty"},
     * and any other text, including the same JSON with spaces, counts as success.
     */
    @Override
    public void onSucessListnerPresenterPayment(String mResponse, RequestTypeClass.REQUEST_TYPE mRequestType) {

        if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_SAMPLE_LIST_SUBSCRIPTION) {
            // The reply is parsed only when a listener is registered. With no listener, the
            // response is neither parsed nor stored.
            if (sampleMagzineListListner != null) {
                Gson gson = new Gson();
                sampleMagazineResponsePojo = gson.fromJson(mResponse,
                        SampleMagazineResponsePojo.class);
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    sampleMagzineListListner.onFailureSampleMagzine();
                } else {
                    sampleMagzineListListner.onSuccessSampleMagzine();
                }
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_PAYTM_CHECKSUM) {
            if (paytmChecksumListner != null) {
                Gson gson = new Gson();
                paytmCheckResponsePojo = gson.fromJson(mResponse,
                        PaytmCheckResponsePojo.class);
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    paytmChecksumListner.onFailurePaytmChecksum();
                } else {
                    paytmChecksumListner.onSuccessPaytmChecksum();
                }
            }
        }


        else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_PAYTM_CHECKSUM_ADV) {
            if (paytmChecksumListner2 != null) {
                Gson gson = new Gson();
                paytmCheckResponsePojo = gson.fromJson(mResponse,
                        PaytmCheckResponsePojo.class);
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    paytmChecksumListner2.onFailurePaytmChecksum2();
                } else {
                    paytmChecksumListner2.onSuccessPaytmChecksum2();
                }
            }
        }




        else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_PAYMENT_SUBS) {
            if (userSubscriptionListner != null) {
                // No parsing here. Success requires the body to equal {"status":"success"}
                // exactly, and every other body is reported as failure.
                if (mResponse.equals("{\"status\":\"success\"}")) {
                    userSubscriptionListner.onSucessUserSubscription();
                } else {
                    userSubscriptionListner.onFailureUserSubscription();
                }
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_PAYMENT_MEMBERSHIP_AMOUNT) {
            if (membershipListListner != null) {
                Gson gson = new Gson();
                membershipListResponsePojo = gson.fromJson(mResponse,
                        MembershipListResponsePojo.class);
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    membershipListListner.onFailureMembershipList();
                } else {
                    membershipListListner.onSuccessMembershipList();
                }
            }
        }
    }

    /**
     * Mirrors the success dispatch, passing a network failure for the given request type to the
     * matching listener if one is registered.
     */
    @Override
    public void onNetworkListnerPresenterPayment(RequestTypeClass.REQUEST_TYPE mRequestType) {

        if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_SAMPLE_LIST_SUBSCRIPTION) {
            if (sampleMagzineListListner != null) {
                sampleMagzineListListner.onNetworkSampleMagzine();
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_PAYTM_CHECKSUM) {
            if (paytmChecksumListner != null) {
                paytmChecksumListner.onNetworkPaytmChecksum();
            }
        }



        else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_PAYTM_CHECKSUM_ADV) {
            if (paytmChecksumListner2 != null) {
                paytmChecksumListner2.onNetworkPaytmChecksum2();
            }
        }



        else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_PAYMENT_SUBS) {
            if (userSubscriptionListner != null) {
                userSubscriptionListner.onNetworkUserSubscription();
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_PAYMENT_MEMBERSHIP_AMOUNT) {
            if (membershipListListner != null) {
                membershipListListner.onNetworkMembershipList();
            }
        }
    }
}
