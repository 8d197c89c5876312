/*
 * Request body for an existing-member lookup; Gson serializes it, so the only JSON key is mobile.
 */
package com.calvelio.marathatarun.User;

public class ExistingMemberRequestPojo
{
    private String mobile;

    public ExistingMemberRequestPojo(String mMobile){
        this.mobile = mMobile;
    }


}
