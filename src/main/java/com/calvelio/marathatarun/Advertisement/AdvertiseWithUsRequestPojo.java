/*
 * Carries one advertisement submission as eleven private strings, from contact details and ad type
 * to price, image and transaction date, all set once in the constructor. No getters or setters are
 * declared, so the values cannot be changed after construction.
 */
package com.calvelio.marathatarun.Advertisement;

public class AdvertiseWithUsRequestPojo {
    public AdvertiseWithUsRequestPojo(String name, String number, String email, String adv_type, String adv_purpose, String start_date, String package_type, String user_id, String price, String image, String trans_date) {
        this.name = name;
        this.number = number;
        this.email = email;
        this.adv_type = adv_type;
        this.adv_purpose = adv_purpose;
        this.start_date = start_date;
        this.package_type = package_type;
        this.user_id = user_id;
        this.price = price;
        this.image = image;
        this.trans_date = trans_date;
    }

    private String name;
    private String number;
    private String email;
    private String adv_type;
    private String adv_purpose;
    private String start_date;
    private String package_type;
    private String user_id;
    private String price;
    private String image;
    private String trans_date;
}
