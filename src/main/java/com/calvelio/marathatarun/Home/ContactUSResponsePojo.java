/*
 * Holds the contact-us reply as an array of Contactus entries, of which the contact screen
 * displays only the first.
 */
package com.calvelio.marathatarun.Home;

public class ContactUSResponsePojo {



    private Contactus[] contactus;

    public Contactus[] getContactus() {
        return contactus;
    }

    public void setContactus(Contactus[] contactus) {
        this.contactus = contactus;
    }

    @Override
    public String toString() {
        return "ClassPojo [contactus = " + contactus + "]";
    }
}
