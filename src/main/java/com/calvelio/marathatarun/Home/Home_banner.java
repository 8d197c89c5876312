package com.calvelio.marathatarun.Home;

/**
 * One home banner: the image name under the banner folder and the link it opens.
 */
public class Home_banner {
    private String banner_name;

    private String URL;

    public String getBanner_name() {
        return banner_name;
    }

    public String getURL() {
        return URL;
    }

    @Override
    public String toString() {
        return "ClassPojo [banner_name = "+banner_name+", URL = "+URL+"]";
    }
}
