package com.calvelio.marathatarun.User;

/**
 * The user as the register and register_update replies return it. A failure reply
 * ({"status":"failed"}) leaves every field null. Email_ID, Native_Place and DOB may be null.
 */
public class UserProfileResponsePojo {
    private String userid;

    private String Full_Name;

    private String Contact;

    private String Country;

    private String State;

    private String City;

    private String Email_ID;

    private String Native_Place;

    private String DOB;

    public String getUserid() {
        return userid;
    }

    public String getFull_Name() {
        return Full_Name;
    }

    public String getContact() {
        return Contact;
    }

    public String getCountry() {
        return Country;
    }

    public String getState() {
        return State;
    }

    public String getCity() {
        return City;
    }

    public String getEmail_ID() {
        return Email_ID;
    }

    public String getNative_Place() {
        return Native_Place;
    }

    public String getDOB() {
        return DOB;
    }

    @Override
    public String toString() {
        return "ClassPojo [userid = "+userid+", Full_Name = "+Full_Name+", Contact = "+Contact+", Country = "+Country+", State = "+State+", City = "+City+", Email_ID = "+Email_ID+", Native_Place = "+Native_Place+", DOB = "+DOB+"]";
    }
}
