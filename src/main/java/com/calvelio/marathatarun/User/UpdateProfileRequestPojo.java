/*
 * Carries the ten profile values for an update request, in the same order updateProfile gathers
 * them: user ID, name, region code, number, country, state and city IDs, native place, email and
 * date of birth. The shown code sets them only through the constructor.
 */
package com.calvelio.marathatarun.User;

public class UpdateProfileRequestPojo {

    private String userid;
    private String Full_Name;
    private String country_contact;
    private String Contact;
    private String Country;
    private String State;
    private String City;
    private String NativePlace;
    private String Email ;
    private String DOB ;

    public UpdateProfileRequestPojo(String userid, String full_Name, String country_contact, String contact, String country, String state, String city, String nativePlace, String email, String DOB) {
        this.userid = userid;
        Full_Name = full_Name;
        this.country_contact = country_contact;
        Contact = contact;
        Country = country;
        State = state;
        City = city;
        NativePlace = nativePlace;
        Email = email;
        this.DOB = DOB;
    }
}
