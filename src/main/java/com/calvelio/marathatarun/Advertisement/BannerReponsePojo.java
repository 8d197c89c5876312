package com.calvelio.marathatarun.Advertisement;

/**
 * Gson target for the banners reply; the field name must match the JSON key "banners". The
 * failure reply ({"no_record_found":"0"}) leaves the array null.
 */
public class BannerReponsePojo {
    private Banners[] banners;

    public Banners[] getBanners() {
        return banners;
    }

    @Override
    public String toString() {
        // Concatenating the array prints its reference, not its elements.
        return "ClassPojo [banners = "+banners+"]";
    }

    /**
     * One banner: the image name and its status, "1" for the front page and "2" for the back page.
     */
    public static class Banners {
        private String banner_name;

        private String banner_status;

        public String getBanner_name() {
            return banner_name;
        }

        public String getBanner_status() {
            return banner_status;
        }

        @Override
        public String toString() {
            return "ClassPojo [banner_name = "+banner_name+", banner_status = "+banner_status+"]";
        }
    }
}
