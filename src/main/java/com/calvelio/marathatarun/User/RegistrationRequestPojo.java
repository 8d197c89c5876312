/*
 * Request body for registering a user: full name, contact country code, mobile number and the
 * selected country, state and city IDs. All are set in the constructor, with no accessors.
 */
package com.calvelio.marathatarun.User;

public class RegistrationRequestPojo {

    private String Full_Name;

    private String country_contact;

    private String Contact;

    private String Country;

    private String State;

    private String City;

    public RegistrationRequestPojo(String Full_Name, String country_contact, String Contact, String Country, String State, String City) {
        this.Full_Name = Full_Name;
        this.country_contact = country_contact;
        this.Contact = Contact;
        this.Country = Country;
        this.State = State;
        this.City = City;
    }
}
