/*
 * Callbacks that end a contact-us request: success, failure or network problem.
 */
package com.calvelio.marathatarun.Home;

public interface ContacUsListner {
    void onSuccessContacUs();
    void onFailureContacUs();
    void onNetworkContacUs();
}
