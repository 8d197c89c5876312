package com.calvelio.marathatarun.Advertisement;

/**
 * One advertisement package: its id, its length (read as months by the form) and its price, all
 * kept as Strings.
 */
public class Adv_type {
    private String id;

    private String days;

    private String price;

    public String getId() {
        return id;
    }

    public String getDays() {
        return days;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "ClassPojo [id = "+id+", days = "+days+", price = "+price+"]";
    }
}
