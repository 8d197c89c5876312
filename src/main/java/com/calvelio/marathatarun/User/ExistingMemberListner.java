/*
 * Callbacks for RT_USER_EXIST_USER replies to a lookup by mobile number: a match, an exact empty
 * status, or a network failure.
 */
package com.calvelio.marathatarun.User;

public interface ExistingMemberListner
{
    public void onSuccessExistingMember();
    public void onFailureExistingMember();
    public void onNetworkExistingMember();

}
