/*
 * Keeps the user's profile details and app flags as strings in one private SharedPreferences file,
 * with a getter and setter per key. Every setter writes through the one editor made in the
 * constructor and calls commit(), so the value is written before the call returns. Every getter
 * returns null for a key that has never been set. clearSession empties the whole file, after which
 * each getter returns null again.
 */
package com.calvelio.marathatarun;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {

    // LogCat tag
    private static String TAG = SessionManager.class.getSimpleName();
    /**
     * Created once in the constructor and reused by every setter; each commit writes what was put
     * since the previous one.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    //region ~ # Variable Declaration # ~
    /**
     * Input Fields
     */
    private static String APP_NAME_KEY = "MarathaTarunKey";
    /**
     * Keys inside the preference file; changing a value here leaves data saved under the old key
     * unreadable through this class.
     */
    private static String KEY_NAME = "keyname";
    private static String KEY_COUNTRY_CODE_NUMBER = "keycountrycodenumber";
    private static String KEY_NUMBER = "keynumber";
    private static String KEY_SUBSCRIEBED = "keysubscribed";
    private static String KEY_EMAIL = "keyemail";
    private static String KEY_NATIVEPLACE = "keynativeplace";
    private static String KEY_USERNAME = "keyusername";
    private static String KEY_USERID = "keyuserid";
    private static String KEY_DOB = "keydob";
    private static String KEY_TOKEN = "keytoken";
    private static String KEY_COUNTRY_ID = "keycountryid";
    private static String KEY_COUNTRY_NAME = "keycountryname";
    private static String KEY_STATE_ID = "keystateid";
    private static String KEY_STATE_NAME = "keystatename";
    private static String KEY_CITY_ID = "keycityid";
    private static String KEY_CITY_NAME = "keycityname";
    private static String KEY_OPEN_HOME = "keyopenhome";
    private static String KEY_SUB_END_DATE = "keysubenddt";

    //endregion

    //region ~ Constructor ~

    public SessionManager(Context mContext) {
        // All instances use the same file name, so instances built from different contexts in the
        // app read and write the same values.
        this.sharedPreferences = mContext.getSharedPreferences(APP_NAME_KEY, Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
    }

    //endregion

    //region ~# Setters and Getters KEY_DOB #~

    public void setKeyDob(String mDOB) {
        // Per SharedPreferences, passing null as the value removes the key, after which getKeyDob
        // returns null.
        this.editor.putString(KEY_DOB, mDOB).commit();
    }

    public String getKeyDob() {
        // Returns null when no date of birth has been stored or after clearSession.
        return this.sharedPreferences.getString(KEY_DOB, null);
    }

    //endregion

    //region ~# Setters and Getters KEY_NAME #~

    public void setKeyName(String mName) {
        // The name is logged to Logcat at debug level before it is stored.
        Log.d(TAG, "setKeyName: " + mName);
        this.editor.putString(KEY_NAME, mName).commit();
    }

    public String getKeyName() {
        return this.sharedPreferences.getString(KEY_NAME, null);
    }

    //endregion

    //region ~# Setters and Getters KEY_NUMBER #~

    public String getKeyNumber() {
        // Getters for the keys below all share this rule: null means never set or cleared.
        return this.sharedPreferences.getString(KEY_NUMBER, null);
    }

    public void setKeyNumber(String keyNumber) {
        // commit() writes synchronously and its success flag is discarded, as in every setter
        // here.
        this.editor.putString(KEY_NUMBER, keyNumber).commit();
    }

    //endregion

    //region ~# Setters and Getters KEY_SUBSCRIEBED #~

    public String getKeySubscriebed() {
        return this.sharedPreferences.getString(KEY_SUBSCRIEBED, null);
    }

    public void setKeySubscriebed(String keySubscriebed) {
        // The subscribed flag is kept as a string, so callers compare text values rather than a
        // boolean.
        this.editor.putString(KEY_SUBSCRIEBED, keySubscriebed).commit();
    }
    //endregion

    //region ~# Setters and Getters KEY_EMAIL #~

    public String getKeyEmail() {
        return this.sharedPreferences.getString(KEY_EMAIL, null);
    }

    public void setKeyEmail(String keyEmail) {
        this.editor.putString(KEY_EMAIL,keyEmail).commit();
    }
    //endregion

    //region ~# Setters and Getters KEY_NATIVEPLACE #~

    public String getKeyNativeplace() {
        return this.sharedPreferences.getString(KEY_NATIVEPLACE, null);
    }

    public void setKeyNativeplace(String keyNativeplace) {
        this.editor.putString(KEY_NATIVEPLACE, keyNativeplace).commit();
    }
    //endregion

    //region ~# Setters and Getters KEY_USERNAME #~

    public String getKeyUsername() {
        return this.sharedPreferences.getString(KEY_USERNAME, null);
    }

    public void setKeyUsername(String keyUsername) {
        this.editor.putString(KEY_USERNAME, keyUsername).commit();
    }
    //endregion

    //region ~# Setters and Getters KEY_USERID #~

    public String getKeyUserid() {
        return this.sharedPreferences.getString(KEY_USERID, null);
    }

    public void setKeyUserid(String keyUserid) {
        // User id and token are plain strings in the same file as the other profile values, and
        // clearSession removes them too.
        this.editor.putString(KEY_USERID,keyUserid).commit();
    }
    //endregion

    //region ~# Setters and Getters KEY_TOKEN #~

    public String getKeyToken() {
        return this.sharedPreferences.getString(KEY_TOKEN, null);
    }

    public void setKeyToken(String keyToken) {
        this.editor.putString(KEY_TOKEN,keyToken).commit();
    }

    //endregion

    //region ~# Setters and Getters KEY_COUNTRY_ID #~

    public String getKeyCountryId() {
        return this.sharedPreferences.getString(KEY_COUNTRY_ID, null);
    }

    public void setKeyCountryId(String keyCountryId) {
        this.editor.putString(KEY_COUNTRY_ID,keyCountryId).commit();
    }

    //endregion

    //region ~# Setters and Getters KEY_COUNTRY_NAME #~

    public String getKeyCountryName() {
        return this.sharedPreferences.getString(KEY_COUNTRY_NAME,null);
    }

    public void setKeyCountryName(String keyCountryName) {
        this.editor.putString(KEY_COUNTRY_NAME, keyCountryName).commit();
    }

    //endregion

    //region ~# Setters and Getters KEY_STATE_ID #~

    public String getKeyStateId() {
        return this.sharedPreferences.getString(KEY_STATE_ID, null);
    }

    public void setKeyStateId(String keyStateId) {
        this.editor.putString(KEY_STATE_ID,keyStateId).commit();
    }

    //endregion

    //region ~# Setters and Getters KEY_STATE_NAME #~

    public String getKeyStateName() {
        return this.sharedPreferences.getString(KEY_STATE_NAME,null);
    }

    public void setKeyStateName(String keyStateName) {
        this.editor.putString(KEY_STATE_NAME,keyStateName).commit();
    }

    //endregion

    //region ~# Setters and Getters KEY_CITY_ID #~

    public String getKeyCityId() {
        return this.sharedPreferences.getString(KEY_CITY_ID, null);
    }

    public void setKeyCityId(String keyCityId) {
        this.editor.putString(KEY_CITY_ID,keyCityId).commit();
    }

    //endregion

    //region ~# Setters and Getters KEY_CITY_NAME #~

    public String getKeyCityName() {
        return this.sharedPreferences.getString(KEY_CITY_NAME, null);
    }

    public void setKeyCityName(String keyCityName) {
        this.editor.putString(KEY_CITY_NAME,keyCityName).commit();
    }

    //endregion

    //region ~# Setters and Getters KEY_OPEN_HOME #~

    public String getKeyOpenHome() {
        return this.sharedPreferences.getString(KEY_OPEN_HOME, null);
    }

    public void setKeyOpenHome(String keyOpenHome) {
        // The open-home flag is a string like the rest; it reads null until first set.
        this.editor.putString(KEY_OPEN_HOME,keyOpenHome).commit();
    }
    //endregion

    //region ~# Setters and Getters KEY_COUNTRY_CODE_NUMBER #~

    public String getKeyCountryCodeNumber() {
        return this.sharedPreferences.getString(KEY_COUNTRY_CODE_NUMBER, null);
     }

    public void setKeyCountryCodeNumber(String countryCodeNumber) {
        this.editor.putString(KEY_COUNTRY_CODE_NUMBER, countryCodeNumber).commit();
    }
    //endregion

    //region ~# Setters and Getters KEY_SUB_END_DATE #~

    public String getKeySubEndDate() {
        // The subscription end date is stored exactly as given, with no parsing or format check.
        return this.sharedPreferences.getString(KEY_SUB_END_DATE, null);
    }

    public void setKeySubEndDate(String keySubEndDate) {
        this.editor.putString(KEY_SUB_END_DATE, keySubEndDate).commit();
    }

    //endregion

    //region ~# Clear Session #~

    public void clearSession() {
        // Takes a fresh editor and clears every key in the file, not only the ones listed above,
        // and commits before returning.
        sharedPreferences.edit().clear().commit();
    }
    //endregion

}
