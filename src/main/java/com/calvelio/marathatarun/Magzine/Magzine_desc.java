/*
 * Describes one magazine page: ids, page and magazine numbers, an insertion date and an image
 * reference, all kept as unparsed strings with a getter and setter each. Gson fills these by field
 * name when PresenterMagzine parses a detail response, so the field names, capitals and
 * underscores included, must match the response keys.
 */
package com.calvelio.marathatarun.Magzine;

public class Magzine_desc {
    private String Magzine_Id;

    private String Page_No;

    private String Magzine_No;

    private String Inserted_DT;

    private String Magzine_Img;

    public String getMagzine_Id() {
        return Magzine_Id;
    }

    public void setMagzine_Id(String Magzine_Id) {
        this.Magzine_Id = Magzine_Id;
    }

    public String getPage_No() {
        return Page_No;
    }

    public void setPage_No(String Page_No) {
        this.Page_No = Page_No;
    }

    public String getMagzine_No() {
        return Magzine_No;
    }

    public void setMagzine_No(String Magzine_No) {
        this.Magzine_No = Magzine_No;
    }

    public String getInserted_DT() {
        return Inserted_DT;
    }

    public void setInserted_DT(String Inserted_DT) {
        this.Inserted_DT = Inserted_DT;
    }

    public String getMagzine_Img() {
        return Magzine_Img;
    }

    public void setMagzine_Img(String Magzine_Img) {
        this.Magzine_Img = Magzine_Img;
    }

    @Override
    public String toString() {
        // Lists all five fields for debugging; unset fields show as null.
        return "ClassPojo [Magzine_Id = " + Magzine_Id + ", Page_No = " + Page_No + ", Magzine_No = " + Magzine_No + ", Inserted_DT = " + Inserted_DT + ", Magzine_Img = " + Magzine_Img + "]";
    }
}
