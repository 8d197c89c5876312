/*
 * Holds one section of the home reply: favourite records, banners, magazines, news, sample
 * magazines and subscription texts, each kept as an array with a plain getter and setter.
 */
package com.calvelio.marathatarun.Home;

public class Home_api {
        /**
         * HomeFragment matches each news ID against these entries' news_id and reads this array's
         * length unchecked, so the reply must include it.
         */
        private Fav_news_list[] fav_news_list;

        /**
         * May be null or empty; HomeFragment checks both before building banner entries.
         */
        private Home_banner[] home_banner;

        private Magzine_list[] magzine_list;
        private News_list[] news_list;
        private Samplemagzine[] samplemagzine;

        /**
         * May be null or empty; HomeFragment checks both before filling MainActivity's
         * subscription list.
         */
        private Subscribe_desc[] subscribe_desc;

        public Magzine_list[] getMagzine_list ()
        {
            return magzine_list;
        }

        public void setMagzine_list (Magzine_list[] magzine_list)
        {
            this.magzine_list = magzine_list;
        }

        public News_list[] getNews_list ()
        {
            return news_list;
        }

        public void setNews_list (News_list[] news_list)
        {
            this.news_list = news_list;
        }

        public Fav_news_list[] getFav_news_list ()
        {
            return fav_news_list;
        }

        public void setFav_news_list (Fav_news_list[] fav_news_list)
        {
            this.fav_news_list = fav_news_list;
        }

        public Samplemagzine[] getSamplemagzine ()
        {
            return samplemagzine;
        }

        public void setSamplemagzine (Samplemagzine[] samplemagzine)
        {
            this.samplemagzine = samplemagzine;
        }

        public Home_banner[] getHome_banner ()
        {
            return home_banner;
        }

        public void setHome_banner (Home_banner[] home_banner)
        {
            this.home_banner = home_banner;
        }

        public Subscribe_desc[] getSubscribe_desc ()
        {
            return subscribe_desc;
        }

        public void setSubscribe_desc (Subscribe_desc[] subscribe_desc)
        {
            this.subscribe_desc = subscribe_desc;
        }

        @Override
        public String toString()
        {
            // Arrays do not override toString, so each field prints as an array reference, not its
            // contents.
            return "ClassPojo [magzine_list = "+magzine_list+", news_list = "+news_list+", fav_news_list = "+fav_news_list+", subscribe_desc = "+subscribe_desc+", samplemagzine = "+samplemagzine+", home_banner = "+home_banner+"]";
        }
    }
