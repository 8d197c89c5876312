/*
 * Callbacks for a second state list request: success, failure, network problem.
 */
package com.calvelio.marathatarun.User;

public interface StateList2Listner {
    void onSuccessStateList2();
    void onFailureStateList2();
    void onNetworkStateList2();
}
