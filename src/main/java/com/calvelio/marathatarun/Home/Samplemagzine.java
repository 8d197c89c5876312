/*
 * Holds one sample magazine page record as five plain strings, each with a getter and setter.
 * Nothing is parsed, checked or defaulted, so dates and numbers stay as the text they were set
 * with, and unset fields read back as null.
 */
package com.calvelio.marathatarun.Home;

public class Samplemagzine {
    private String Publish_DT;

    private String Magzine_Id;

    private String Page_No;

    private String Magzine_No;

    private String Magzine_Img;

    public String getPublish_DT() {
        return Publish_DT;
    }

    public void setPublish_DT(String Publish_DT) {
        this.Publish_DT = Publish_DT;
    }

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

    public String getMagzine_Img() {
        return Magzine_Img;
    }

    public void setMagzine_Img(String Magzine_Img) {
        this.Magzine_Img = Magzine_Img;
    }

    @Override
    public String toString() {
        return "ClassPojo [Publish_DT = " + Publish_DT + ", Magzine_Id = " + Magzine_Id + ", Page_No = " + Page_No + ", Magzine_No = " + Magzine_No + ", Magzine_Img = " + Magzine_Img + "]";
    }
}
