/*
 * Callbacks for RT_UPDATE_PROFILE replies: success, an exact failed status, or a network failure.
 */
package com.calvelio.marathatarun.User;

public interface ProfileUpdateListner
{
    public void onSuccessProfileUpdate();
    public void onFailureProfileUpdate();
    public void onNetworkProfileUpdate();
}
