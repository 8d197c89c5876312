/*
 * Holds one magazine entry as six strings, filled field by field by HomeFragment from the home
 * reply and the tag reply.
 */
package com.calvelio.marathatarun.Home;

public class Magzine_list {
        /**
         * Kept as the reply's string, with no date parsing.
         */
        private String Publish_DT;

        private String Magzine_Id;

        private String Page_No;

        private String Magzine_No;

        /**
         * Set only when copied from the home reply; entries built from the tag reply leave it
         * null.
         */
        private String M_Number;

        private String Magzine_Img;

        public String getPublish_DT ()
        {
            return Publish_DT;
        }

        public void setPublish_DT (String Publish_DT)
        {
            this.Publish_DT = Publish_DT;
        }

        public String getMagzine_Id ()
        {
            return Magzine_Id;
        }

        public void setMagzine_Id (String Magzine_Id)
        {
            this.Magzine_Id = Magzine_Id;
        }

        public String getPage_No ()
        {
            return Page_No;
        }

        public void setPage_No (String Page_No)
        {
            this.Page_No = Page_No;
        }

        public String getMagzine_No ()
        {
            return Magzine_No;
        }

        public void setMagzine_No (String Magzine_No)
        {
            this.Magzine_No = Magzine_No;
        }

        public String getMagzine_Img ()
        {
            return Magzine_Img;
        }

        public void setMagzine_Img (String Magzine_Img)
        {
            this.Magzine_Img = Magzine_Img;
        }

        /**
         * This getter and setter pair is the only one written on single lines, and it is read and
         * written just like the others.
         */
        public String getM_Number() {
            return M_Number;
        }

        public void setM_Number(String m_Number) {
            M_Number = m_Number;
        }

        @Override
        public String toString()
        {
            // Prints all six fields, so a null M_Number shows as "null" for entries built from tag
            // replies.
            return "ClassPojo [Publish_DT = "+Publish_DT+", Magzine_Id = "+Magzine_Id+", Page_No = "+Page_No+", Magzine_No = "+Magzine_No+",  M_Number = "+M_Number+", Magzine_Img = "+Magzine_Img+"]";
        }

}
