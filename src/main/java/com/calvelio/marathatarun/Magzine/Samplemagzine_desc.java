/*
 * Holds one page of a sample magazine as plain string fields with getters and setters, as read
 * from the presenter's sample detail response.
 */
package com.calvelio.marathatarun.Magzine;

public class Samplemagzine_desc {
    private String Magzine_Id;

    /**
     * Used with the sample id to check whether a page is already stored, and saved as the page
     * number of the offline row.
     */
    private String Page_No;

    private String Magzine_No;

    /**
     * Saved as the page's date when the page is stored for offline reading.
     */
    private String Inserted_DT;

    /**
     * An image name: for display it is appended to the server's news image path, and it is also
     * what LoadImageTask receives when the page is downloaded.
     */
    private String Magzine_Img;

    private String Inserted_SI;

    private String Inserted_BY;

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

    public String getInserted_DT ()
    {
        return Inserted_DT;
    }

    public void setInserted_DT (String Inserted_DT)
    {
        this.Inserted_DT = Inserted_DT;
    }

    public String getMagzine_Img ()
    {
        return Magzine_Img;
    }

    public void setMagzine_Img (String Magzine_Img)
    {
        this.Magzine_Img = Magzine_Img;
    }

    public String getInserted_SI ()
    {
        return Inserted_SI;
    }

    public void setInserted_SI (String Inserted_SI)
    {
        this.Inserted_SI = Inserted_SI;
    }

    public String getInserted_BY ()
    {
        return Inserted_BY;
    }

    public void setInserted_BY (String Inserted_BY)
    {
        this.Inserted_BY = Inserted_BY;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Magzine_Id = "+Magzine_Id+", Page_No = "+Page_No+", Magzine_No = "+Magzine_No+", Inserted_DT = "+Inserted_DT+", Magzine_Img = "+Magzine_Img+", Inserted_SI = "+Inserted_SI+", Inserted_BY = "+Inserted_BY+"]";
    }
}
