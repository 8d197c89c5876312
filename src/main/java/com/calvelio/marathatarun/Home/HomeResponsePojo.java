/*
 * Top-level home reply wrapping an array of Home_api sections; HomeFragment reads only element 0,
 * so an empty array fails there.
 */
package com.calvelio.marathatarun.Home;

public class HomeResponsePojo
    {
        private Home_api[] home_api;

        public Home_api[] getHome_api ()
        {
            return home_api;
        }

        public void setHome_api (Home_api[] home_api)
        {
            this.home_api = home_api;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [home_api = "+home_api+"]";
        }
    }
