package com.calvelio.marathatarun.Home;

import java.util.Comparator;

/**
 * Plain holder for one notification row, built by NotificationFragment from a magazine (Type
 * "Magzine") or a news entry (Type "News"). Every field is a String; Date is the server's publish
 * date as sent (yyyy-MM-dd).
 */
public class NotificationClass {
    private String ID;

    private String Title;

    private String Date;

    private String MagNumber;

    private String Type;

    /**
     * Newest first. Dates come as yyyy-MM-dd, so their text orders as the dates do.
     */
    public static Comparator<NotificationClass> NEWEST_FIRST = new Comparator<NotificationClass>() {
        @Override
        public int compare(NotificationClass n1, NotificationClass n2) {
            return n2.getDate().compareTo(n1.getDate());
        }
    };

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getMagNumber() {
        return MagNumber;
    }

    public void setMagNumber(String MagNumber) {
        this.MagNumber = MagNumber;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    @Override
    public String toString() {
        return "ClassPojo [ID = "+ID+", Title = "+Title+", Date = "+Date+", MagNumber = "+MagNumber+", Type = "+Type+"]";
    }
}
