/*
 * Plain data holder for one magazine entry: publish date, id, number and name, each kept as a
 * string behind a getter and setter pair, with no validation or conversion.
 */
package com.calvelio.marathatarun.Home;

public class Magzinelist {
    /**
     * Publish date is held as raw text, so no date format is enforced or checked by this class.
     */
    private String Publish_DT;

    private String Magzine_Id;

    private String M_Number;

    private String M_Name;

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

    public String getM_Number ()
    {
        return M_Number;
    }

    public void setM_Number (String M_Number)
    {
        this.M_Number = M_Number;
    }

    public String getM_Name ()
    {
        return M_Name;
    }

    public void setM_Name (String M_Name)
    {
        this.M_Name = M_Name;
    }

    @Override
    public String toString()
    {
        // Debug text only; nothing parses it back.
        return "ClassPojo [Publish_DT = "+Publish_DT+", Magzine_Id = "+Magzine_Id+", M_Number = "+M_Number+", M_Name = "+M_Name+"]";
    }
}
