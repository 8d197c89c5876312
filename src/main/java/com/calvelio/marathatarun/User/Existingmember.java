/*
 * One member record from the existingmember array of the lookup reply. Every value stays a String
 * exactly as received, including the dates and the Subscribed flag. The getters and setters only
 * read and write the fields, with no parsing, trimming or null checks.
 */
package com.calvelio.marathatarun.User;

public class Existingmember
{
    /**
     * Field names keep their capitalised form because Gson fills fields by matching the JSON key
     * to the exact field name. Renaming Full_Name to fullName, for example, would leave it null
     * after parsing.
     */
    private String Full_Name;

    private String State;

    private String Email_ID;

    private String DOB;

    private String Subscribed;

    private String Inserted_DT;

    private String Native_Place;

    private String Country;

    private String City;

    private String User_ID;

    private String Token_ID;

    /**
     * Holds the subscription end date as unparsed text; any date comparison has to parse it first.
     */
    private String Subscription_end_DT;

    private String Contact;

    /**
     * These accessors come before the others but behave the same way: a plain read and write of
     * the field.
     */
    public String getSubscription_end_DT() {
        return Subscription_end_DT;
    }

    public void setSubscription_end_DT(String subscription_end_DT) {
        Subscription_end_DT = subscription_end_DT;
    }

    public String getFull_Name() {
        return Full_Name;
    }

    public void setFull_Name(String full_Name) {
        Full_Name = full_Name;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getEmail_ID() {
        return Email_ID;
    }

    public void setEmail_ID(String email_ID) {
        Email_ID = email_ID;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getSubscribed() {
        return Subscribed;
    }

    public void setSubscribed(String subscribed) {
        Subscribed = subscribed;
    }

    public String getInserted_DT() {
        return Inserted_DT;
    }

    public void setInserted_DT(String inserted_DT) {
        Inserted_DT = inserted_DT;
    }

    public String getNative_Place() {
        return Native_Place;
    }

    public void setNative_Place(String native_Place) {
        Native_Place = native_Place;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getUser_ID() {
        return User_ID;
    }

    public void setUser_ID(String user_ID) {
        User_ID = user_ID;
    }

    public String getToken_ID() {
        return Token_ID;
    }

    public void setToken_ID(String token_ID) {
        Token_ID = token_ID;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    /**
     * Prints twelve fields in declaration order; Subscription_end_DT is not among them.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Full_Name = "+Full_Name+", State = "+State+", Email_ID = "+Email_ID+", DOB = "+DOB+", Subscribed = "+Subscribed+", Inserted_DT = "+Inserted_DT+", Native_Place = "+Native_Place+", Country = "+Country+", City = "+City+", User_ID = "+User_ID+", Token_ID = "+Token_ID+", Contact = "+Contact+"]";
    }
}
