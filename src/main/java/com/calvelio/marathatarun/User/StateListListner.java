/*
 * Callbacks for a state list request: success, failure, network problem.
 */
package com.calvelio.marathatarun.User;

public interface StateListListner {
    void onSuccessStateList();
    void onFailureStateList();
    void onNetworkStateList();
}
