/*
 * Sends the user-account and location lookup requests through NetworkManager and routes each reply
 * back to the screen that asked for it. Each request method turns a request object into JSON with
 * Gson, registers this singleton with NetworkManager and sends it tagged with a REQUEST_TYPE. The
 * two ListnerPresenterUser callbacks switch on that tag, parse the reply into a public result
 * field and then call the one listener registered for the tag. Callers register a listener, start
 * a request, and read the result through the matching getter inside their callback. The plain and
 * _USER variants of the country, state and city requests write to the same result fields, so the
 * newest parsed reply wins.
 */
package com.calvelio.marathatarun.User;

import com.calvelio.marathatarun.Network.NetworkManager;
import com.calvelio.marathatarun.Network.RequestTypeClass;
import com.calvelio.marathatarun.Network.URLClass;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PresenterUser implements ListnerPresenterUser {
    private static String TAG = PresenterUser.class.getSimpleName();
    private static PresenterUser mInstance = null;
    /**
     * Creates the instance on first use. The method is synchronized so two threads calling at once
     * cannot build two copies and split the listener registrations between them.
     */
    public static synchronized PresenterUser getmInstance(){
        if(mInstance == null){
            mInstance = new PresenterUser();
        }
        return mInstance;
    }

    /**
     * Each slot holds a single listener. Registering replaces the previous one, and a screen
     * registers null when it is destroyed.
     */
    public RegistrationListner registrationListner;
    public ProfileUpdateListner profileUpdateListner;
    /**
     * The List slots and the List2 slots are kept apart. The RT_COUNTRY_LIST, RT_STATE_LIST and
     * RT_DISTRICT_LIST tags notify the first set, and the _USER tags notify the second, so two
     * callers can wait on these lookups independently.
     */
    private CountryListListner countryListListner;
    private StateListListner stateListListner;
    /**
     * Receives the city results. getCityList sends the RT_DISTRICT_LIST tag, and that tag is
     * dispatched to this slot.
     */
    private DistrictListListner districtListListner;
    private CountryList2Listner countryList2Listner;
    private StateList2Listner stateList2Listner;
    private CityList2Listner cityList2Listner;
    public ExistingMemberListner existingMemberListner;

    public void registerProfileUpdateListner(ProfileUpdateListner mListner){
        profileUpdateListner = mListner;
    }
    public void registerRegistrationListner(RegistrationListner mListner){
        registrationListner = mListner;
    }
    public void registerCountryListner(CountryListListner mListner){
        countryListListner = mListner;
    }
    public void registerStateListner(StateListListner mListner){
        stateListListner = mListner;
    }
    public void registerDistrcitListner(DistrictListListner mListner){
        districtListListner = mListner;
    }
    public void registerCountry2Listner(CountryList2Listner mListner){
        countryList2Listner = mListner;
    }
    public void registerState2Listner(StateList2Listner mListner){
        stateList2Listner = mListner;
    }
    public void registerCity2Listner(CityList2Listner mListner){
        cityList2Listner = mListner;
    }
    public void registerExistingMemberListner(ExistingMemberListner mListner){
        existingMemberListner = mListner;
    }
    /**
     * Hold the most recent parsed reply of each kind. Each is written before its listener runs, so
     * a callback can read it through the getter. Each stays null until its first reply, and it
     * keeps its old value when a reply arrives while no listener is registered, because parsing is
     * skipped in that case.
     */
    public UserProfileResponsePojo userProfileResponsePojo;
    public CountryListResponsePojo countryListResponsePojo;
    public StateListResponsePojo stateListResponsePojo;
    public CityListResponsePojo cityListResponsePojo;
    public ExistingMemberResponsePojo existingMemberResponsePojo;

    public UserProfileResponsePojo getUserProfileResponsePojo(){
        return userProfileResponsePojo;
    }
    public CountryListResponsePojo getCountryListResponsePojo(){
        return countryListResponsePojo;
    }
    public StateListResponsePojo getStateListResponsePojo(){
        return stateListResponsePojo;
    }
    public CityListResponsePojo getCityListResponsePojo(){
        return cityListResponsePojo;
    }
    public ExistingMemberResponsePojo getExistingMemberResponsePojo(){
        return existingMemberResponsePojo;
    }

    /**
     * Sends the profile update. Gson takes its JSON keys from the UpdateProfileRequestPojo fields.
     * If any step inside the try throws, the exception is printed and the method returns, and the
     * method itself calls no listener.
     */
    public void updateUserProfile(String muserid,String mfull_Name,String countryCodeNumber,String mcontact,String mcountry, String mstate, String mcity, String mnativePlace,String memail,String mDOB){
        Gson gson = new Gson();
        UpdateProfileRequestPojo requestPojo = new UpdateProfileRequestPojo(muserid,mfull_Name,countryCodeNumber,mcontact,mcountry,mstate,mcity,mnativePlace,memail,mDOB);

        try{
            String json = gson.toJson(requestPojo);
            JSONObject jsonObject = new JSONObject(json);
            // Registers with NetworkManager on every call, and always before the send, so this
            // presenter is in place before any reply.
            NetworkManager.getmIntsance().registerListnerPresenterUser(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getProfileUpdateURL,jsonObject,RequestTypeClass.PRESETER_TYPE_REQ.PTR_USER, RequestTypeClass.REQUEST_TYPE.RT_UPDATE_PROFILE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sends a registration built from the six strings in RegistrationRequestPojo's constructor
     * order. The reply is tagged RT_REGISTER_USER, and errors are handled as in updateUserProfile.
     */
    public void registerUser(String mfull_Name,String mCountryContact, String mcontact,String mcountry, String mstate, String mcity){
        Gson gson = new Gson();
        RegistrationRequestPojo requestPojo = new RegistrationRequestPojo(mfull_Name,mCountryContact,mcontact,mcountry,mstate,mcity);

        try{
            String json = gson.toJson(requestPojo);
            JSONObject jsonObject = new JSONObject(json);
            NetworkManager.getmIntsance().registerListnerPresenterUser(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getRegisterUserURL,jsonObject,RequestTypeClass.PRESETER_TYPE_REQ.PTR_USER, RequestTypeClass.REQUEST_TYPE.RT_REGISTER_USER);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The country list needs no request body, so it goes through sendJsonRequestNull with no JSON
     * step and no try block. The reply is tagged RT_COUNTRY_LIST.
     */
    public void getCountryList(){
        NetworkManager.getmIntsance().registerListnerPresenterUser(this);
        NetworkManager.getmIntsance().sendJsonRequestNull(URLClass.getmInstance().getCountryURL,RequestTypeClass.PRESETER_TYPE_REQ.PTR_USER,RequestTypeClass.REQUEST_TYPE.RT_COUNTRY_LIST);
    }

    /**
     * Requests the states for one country id. The reply is tagged RT_STATE_LIST and is routed to
     * stateListListner.
     */
    public void getStateList(String mCountryID){
        Gson gson = new Gson();
        StateListRequestPojo requestPojo = new StateListRequestPojo(mCountryID);

        try{
            String json = gson.toJson(requestPojo);
            JSONObject jsonObject = new JSONObject(json);
            NetworkManager.getmIntsance().registerListnerPresenterUser(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getStateURL,jsonObject,RequestTypeClass.PRESETER_TYPE_REQ.PTR_USER, RequestTypeClass.REQUEST_TYPE.RT_STATE_LIST);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Requests the cities for one state id. The tag is RT_DISTRICT_LIST, so the reply goes to
     * districtListListner, while the parsed data is stored in cityListResponsePojo.
     */
    public void getCityList(String mStateID){
        Gson gson = new Gson();
        CityListRequestPojo requestPojo = new CityListRequestPojo(mStateID);

        try{
            String json = gson.toJson(requestPojo);
            JSONObject jsonObject = new JSONObject(json);
            NetworkManager.getmIntsance().registerListnerPresenterUser(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getCityURL,jsonObject,RequestTypeClass.PRESETER_TYPE_REQ.PTR_USER, RequestTypeClass.REQUEST_TYPE.RT_DISTRICT_LIST);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Uses the same URL and the same empty body as getCountryList, but with the
     * RT_COUNTRY_LIST_USER tag, so the reply reaches countryList2Listner. Both variants overwrite
     * countryListResponsePojo.
     */
    public void getCountryListUpdateUser(){
        NetworkManager.getmIntsance().registerListnerPresenterUser(this);
        NetworkManager.getmIntsance().sendJsonRequestNull(URLClass.getmInstance().getCountryURL,RequestTypeClass.PRESETER_TYPE_REQ.PTR_USER,RequestTypeClass.REQUEST_TYPE.RT_COUNTRY_LIST_USER);
    }

    /**
     * Mirrors getStateList but uses the RT_STATE_LIST_USER tag, so stateList2Listner is notified.
     * It still writes the shared stateListResponsePojo.
     */
    public void getStateListUpdateUser(String mCountryID){
        Gson gson = new Gson();
        StateListRequestPojo requestPojo = new StateListRequestPojo(mCountryID);

        try{
            String json = gson.toJson(requestPojo);
            JSONObject jsonObject = new JSONObject(json);
            NetworkManager.getmIntsance().registerListnerPresenterUser(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getStateURL,jsonObject,RequestTypeClass.PRESETER_TYPE_REQ.PTR_USER, RequestTypeClass.REQUEST_TYPE.RT_STATE_LIST_USER);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Mirrors getCityList but uses the RT_DISTRICT_LIST_USER tag, which goes to cityList2Listner.
     * It still writes the shared cityListResponsePojo.
     */
    public void getCityListUpdateUser(String mStateID){
        Gson gson = new Gson();
        CityListRequestPojo requestPojo = new CityListRequestPojo(mStateID);

        try{
            String json = gson.toJson(requestPojo);
            JSONObject jsonObject = new JSONObject(json);
            NetworkManager.getmIntsance().registerListnerPresenterUser(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getCityURL,jsonObject,RequestTypeClass.PRESETER_TYPE_REQ.PTR_USER, RequestTypeClass.REQUEST_TYPE.RT_DISTRICT_LIST_USER);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Looks up a member by mobile number. The reply is tagged RT_USER_EXIST_USER and is parsed
     * into ExistingMemberResponsePojo.
     */
    public void getExistingMember(String mMobile){
        Gson gson = new Gson();
        ExistingMemberRequestPojo requestPojo = new ExistingMemberRequestPojo(mMobile);

        try{
            String json = gson.toJson(requestPojo);
            JSONObject jsonObject = new JSONObject(json);
            NetworkManager.getmIntsance().registerListnerPresenterUser(this);
            NetworkManager.getmIntsance().sendJsonRequest(URLClass.getmInstance().getExistingMemberURL,jsonObject,RequestTypeClass.PRESETER_TYPE_REQ.PTR_USER, RequestTypeClass.REQUEST_TYPE.RT_USER_EXIST_USER);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Dispatches a reply by its tag. A tag with no branch, or with no listener in its slot, is
     * dropped without parsing. Otherwise the body is parsed and stored first, and only then is the
     * whole string compared with a status literal to choose between the failure and success
     * callbacks.
     */
    @Override
    public void onSucessListnerPresenterUser(String mResponse, RequestTypeClass.REQUEST_TYPE mRequestType) {
        if(mRequestType == RequestTypeClass.REQUEST_TYPE.RT_COUNTRY_LIST){
            if(countryListListner!=null){
                Gson gson = new Gson();
                countryListResponsePojo = gson.fromJson(mResponse, CountryListResponsePojo.class);
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    countryListListner.onFailureCountryList();
                } else {
                    countryListListner.onSuccessCountryList();
                }
            }
        }else if(mRequestType == RequestTypeClass.REQUEST_TYPE.RT_STATE_LIST){
            if(stateListListner!=null){
                Gson gson = new Gson();
                stateListResponsePojo = gson.fromJson(mResponse, StateListResponsePojo.class);
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    stateListListner.onFailureStateList();
                } else {
                    stateListListner.onSuccessStateList();
                }
            }
        }else if(mRequestType == RequestTypeClass.REQUEST_TYPE.RT_DISTRICT_LIST){
            if(districtListListner!=null){
                Gson gson = new Gson();
                cityListResponsePojo = gson.fromJson(mResponse, CityListResponsePojo.class);
                // Example: the reply {"status":"empty"} still parses into a CityListResponsePojo
                // with city_list left null, and then onFailureDistrictList fires. The comparison
                // is a whole-string equals, so only that exact text counts as empty; any other
                // text fires onSuccessDistrictList.
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    districtListListner.onFailureDistrictList();
                } else {
                    districtListListner.onSuccessDistrictList();
                }
            }
        }else if(mRequestType == RequestTypeClass.REQUEST_TYPE.RT_COUNTRY_LIST_USER){
            if(countryList2Listner!=null){
                Gson gson = new Gson();
                countryListResponsePojo = gson.fromJson(mResponse, CountryListResponsePojo.class);
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    countryList2Listner.onFailuerCountryList2();
                } else {
                    countryList2Listner.onSuccessCountryList2();
                }
            }
        }else if(mRequestType == RequestTypeClass.REQUEST_TYPE.RT_STATE_LIST_USER){
            if(stateList2Listner!=null){
                Gson gson = new Gson();
                stateListResponsePojo = gson.fromJson(mResponse, StateListResponsePojo.class);
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    stateList2Listner.onFailureStateList2();
                } else {
                    stateList2Listner.onSuccessStateList2();
                }
            }
        }else if(mRequestType == RequestTypeClass.REQUEST_TYPE.RT_DISTRICT_LIST_USER){
            if(cityList2Listner!=null){
                Gson gson = new Gson();
                cityListResponsePojo = gson.fromJson(mResponse, CityListResponsePojo.class);
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    cityList2Listner.onFailureCityList2();
                } else {
                    cityList2Listner.onSuccessCityList2();
                }
            }
        }else if(mRequestType == RequestTypeClass.REQUEST_TYPE.RT_REGISTER_USER){
            // Registration and profile update check for an exact failed status instead of empty.
            // Every other reply is reported as success, and the success callback reads the parsed
            // UserProfileResponsePojo.
            if(registrationListner!=null){
                Gson gson = new Gson();
                userProfileResponsePojo = gson.fromJson(mResponse, UserProfileResponsePojo.class);
                if (mResponse.equals("{\"status\":\"failed\"}")) {
                    registrationListner.onFailureRegistration();
                } else {
                    registrationListner.onSuccessRegistration();
                }
            }
        }else if(mRequestType == RequestTypeClass.REQUEST_TYPE.RT_UPDATE_PROFILE){
            if(profileUpdateListner!=null){
                Gson gson = new Gson();
                userProfileResponsePojo = gson.fromJson(mResponse, UserProfileResponsePojo.class);
                if (mResponse.equals("{\"status\":\"failed\"}")) {
                    profileUpdateListner.onFailureProfileUpdate();
                } else {
                    profileUpdateListner.onSuccessProfileUpdate();
                }
            }
        }else if(mRequestType == RequestTypeClass.REQUEST_TYPE.RT_USER_EXIST_USER){
            if(existingMemberListner!=null){
                Gson gson = new Gson();
                // The parsed result is stored before the callback runs, so onSuccessExistingMember
                // can read the Existingmember array through getExistingMemberResponsePojo.
                existingMemberResponsePojo = gson.fromJson(mResponse, ExistingMemberResponsePojo.class);
                if (mResponse.equals("{\"status\":\"empty\"}")) {
                    existingMemberListner.onFailureExistingMember();
                } else {
                    existingMemberListner.onSuccessExistingMember();
                }
            }
        }
    }

    /**
     * Forwards a network failure to the listener for the tag, if one is registered. No body is
     * parsed, so the stored result from any earlier reply is left as it was.
     */
    @Override
    public void onNetworkListnerPresenterUser(RequestTypeClass.REQUEST_TYPE mRequestType) {
        if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_COUNTRY_LIST) {
            if (countryListListner != null) {
                countryListListner.onNetworkCountryList();
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_STATE_LIST) {
            if (stateListListner != null) {
                stateListListner.onNetworkStateList();
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_DISTRICT_LIST) {
            if (districtListListner != null) {
                districtListListner.onNetworkDistrictList();
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_COUNTRY_LIST_USER) {
            if (countryList2Listner != null) {
                countryList2Listner.onNetworkCountryList2();
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_STATE_LIST_USER) {
            if (stateList2Listner != null) {
                stateList2Listner.onNetworkStateList2();
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_DISTRICT_LIST_USER) {
            if (cityList2Listner != null) {
                cityList2Listner.onNetworkCityList2();
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_REGISTER_USER) {
            if (registrationListner != null) {
                registrationListner.onNetworkRegistration();
            }
        } else if (mRequestType == RequestTypeClass.REQUEST_TYPE.RT_UPDATE_PROFILE) {
            if (profileUpdateListner != null) {
                profileUpdateListner.onNetworkProfileUpdate();
            }
        }else if(mRequestType == RequestTypeClass.REQUEST_TYPE.RT_USER_EXIST_USER){
            if(existingMemberListner!=null){
                existingMemberListner.onNetworkExistingMember();
            }
        }
    }
}
