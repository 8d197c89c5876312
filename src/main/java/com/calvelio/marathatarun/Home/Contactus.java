package com.calvelio.marathatarun.Home;

/**
 * One entry of the contact-us reply. Gson fills the fields from the JSON keys of the same names;
 * ContactUsFragment reads only the first entry.
 */
public class Contactus {
    private String name;

    private String mobile;

    private String landline;

    private String email;

    private String address;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLandline() {
        return landline;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "ClassPojo [name = "+name+", mobile = "+mobile+", landline = "+landline+", email = "+email+", address = "+address+"]";
    }
}
