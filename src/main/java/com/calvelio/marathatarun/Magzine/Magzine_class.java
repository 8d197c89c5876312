package com.calvelio.marathatarun.Magzine;

/**
 * Plain holder for one stored magazine or sample page: the row id, the magazine id, the page
 * number, the image (Base64 text), the publish date and the form type ("M" magazine, "S" sample).
 * Everything is a String. DatabaseClass fills it from the first five columns; the form type is set
 * by the viewers but is not a column, so rows read back leave it null.
 */
public class Magzine_class {
    private String id;

    private String magzine_id;

    private String page_no;

    private String image;

    private String date;

    private String formType;

    public void setId(String id) {
        this.id = id;
    }

    public String getMagzine_id() {
        return magzine_id;
    }

    public void setMagzine_id(String magzine_id) {
        this.magzine_id = magzine_id;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    @Override
    public String toString() {
        // The image is left out: it is a whole page in Base64.
        return "ClassPojo [id = "+id+", magzine_id = "+magzine_id+", page_no = "+page_no+", date = "+date+", formType = "+formType+"]";
    }
}
