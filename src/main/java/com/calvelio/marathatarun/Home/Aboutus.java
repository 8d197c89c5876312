package com.calvelio.marathatarun.Home;

/**
 * One entry of the about-us reply: the HTML text shown in the WebView and the name of its
 * image. Gson fills the fields from the JSON keys "about" and "abt_img".
 */
public class Aboutus {
    private String about;

    private String abt_img;

    public String getAbout() {
        return about;
    }

    public String getAbt_img() {
        return abt_img;
    }

    @Override
    public String toString() {
        return "ClassPojo [about = "+about+", abt_img = "+abt_img+"]";
    }
}
