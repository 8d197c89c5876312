/*
 * Holds the server endpoints as strings built from one host prefix. HOST is read once, when the
 * class is initialised, so setting the system property after that has no effect. The singleton
 * from getmInstance concatenates HOST into image folders and, through BASE_URL, into API paths;
 * for example, getHomeURL becomes HOST + "newsapis/home".
 */
package com.calvelio.marathatarun.Network;

public class URLClass {
    /**
     * The server's address; the system property "newsportal.url" points it elsewhere, for example
     * at the replacement server in stubs/.
     */
    private static String HOST = System.getProperty("newsportal.url", "https://news-portal.example/");

    /**
     * Must stay declared above the fields that use it. Instance initialisers run in declaration
     * order, so a field placed earlier would see BASE_URL as null and build a string like
     * "nullcountries".
     */
    public String BASE_URL = HOST + "newsapis/";

    public String NewsImagePath = HOST + "uploads/";
    /**
     * Same folder as getHomeBannerPath.
     */
    public String getAdvertiseImage = HOST + "assets/banner/homebanner/";
    public String getAboutUsImagePath = HOST + "assets/banner/about/";
    public String getHomeBannerPath = HOST + "assets/banner/homebanner/";
    /**
     * Built from HOST directly rather than BASE_URL, so this path sits outside "newsapis/".
     */
    public String getPaytmChecksumURL = HOST + "Getchecksum/paytm2";

    public String getCountryURL = BASE_URL + "countries";
    public String getStateURL = BASE_URL + "state";
    public String getCityURL = BASE_URL + "city";
    public String getRegisterUserURL = BASE_URL + "register";
    public String getProfileUpdateURL = BASE_URL + "register_update";
    public String getHomeURL = BASE_URL + "home";
    public String getNewsDetails = BASE_URL + "newsdesc";
    public String getMagzineDetailURL = BASE_URL + "fetch_magzine_by_id";
    public String getSampleMagzineDeatailURL = BASE_URL + "fetch_samplemagzine_by_id";
    public String getAboutUsURL = BASE_URL + "aboutus";
    public String getContactUsURL = BASE_URL + "contactus";
    public String getInsertFavouriteNewsURL = BASE_URL + "fav_news";
    public String getFavouriteNewsListURL = BASE_URL + "fav_news_by_id";
    public String getNewsLisTagURL = BASE_URL + "news_by_tags";
    public String getAdvertiseWithUsURL = BASE_URL + "insert_adv_with_us";
    public String getPackageListURL = BASE_URL + "adv_type";
    public String getBannerURL = BASE_URL + "banners";
    public String getSubscribeURL = BASE_URL + "subscribed";
    public String getMembershipAmountURL = BASE_URL + "membershipamount";
    public String getExistingMemberURL = BASE_URL + "existingmember";
    public String getMagazineDownloadURL = BASE_URL + "genpdfmag";
    public String getNotificationURL = BASE_URL + "notificationnm";
    public String getImageUploadURL = BASE_URL + "image_upload";


    private static URLClass mInstance;

    /**
     * Synchronized lazy singleton; the URL fields are public and non-final, so a change one caller
     * makes is seen by every later user of the instance.
     */
    public static synchronized URLClass getmInstance() {
        if (mInstance == null) {
            mInstance = new URLClass();
        }
        return mInstance;
    }
}
