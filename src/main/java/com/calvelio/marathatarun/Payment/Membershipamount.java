package com.calvelio.marathatarun.Payment;

/**
 * One subscription plan: amount, Marathi title, English duration text and the number of months,
 * all kept as Strings.
 */
public class Membershipamount {
    private String amount;

    private String title;

    private String eng_title;

    private String month;

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getEng_title() {
        return eng_title;
    }

    public String getMonth() {
        return month;
    }

    @Override
    public String toString() {
        return "ClassPojo [amount = "+amount+", title = "+title+", eng_title = "+eng_title+", month = "+month+"]";
    }
}
