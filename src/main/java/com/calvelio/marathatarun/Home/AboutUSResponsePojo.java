/*
 * Holds the about-us reply as an array of Aboutus entries; the about screen reads only its first
 * entry.
 */
package com.calvelio.marathatarun.Home;

public class AboutUSResponsePojo {


    private Aboutus[] aboutus;

    public Aboutus[] getAboutus() {
        return aboutus;
    }

    public void setAboutus(Aboutus[] aboutus) {
        this.aboutus = aboutus;
    }

    @Override
    public String toString() {
        return "ClassPojo [aboutus = " + aboutus + "]";
    }
}
