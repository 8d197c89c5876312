/*
 * Request body for a subscription, carrying six strings fixed at construction. With no getters,
 * the values are only read by a reflection-based serializer such as Gson, which names the JSON
 * keys after the fields.
 */
package com.calvelio.marathatarun.Payment;

public class UserSubscriptionRequestPojo
{
    private String user_id;

    private String subscribe;

    private String amount;

    private String pack_type;

    private String subenddate;

    private String trans_id;

    /**
     * The arguments map to the fields in order: mSubscriptionEndDate goes to subenddate and
     * mTransID goes to trans_id.
     */
    public UserSubscriptionRequestPojo(String muser_id, String msubscribe, String mamount, String mpack_type, String mSubscriptionEndDate, String mTransID){
        this.user_id = muser_id;
        this.subscribe = msubscribe;
        this.amount = mamount;
        this.pack_type = mpack_type;
        this.subenddate = mSubscriptionEndDate;
        this.trans_id = mTransID;
    }


}
