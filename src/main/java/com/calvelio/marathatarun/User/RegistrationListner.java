/*
 * Callbacks for a registration request: success, failure or network problem.
 */
package com.calvelio.marathatarun.User;

public interface RegistrationListner {
    void onSuccessRegistration();
    void onFailureRegistration();
    void onNetworkRegistration();
}
