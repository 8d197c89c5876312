/*
 * PresenterPayment reports the subscription request here. Success requires an exact success body.
 */
package com.calvelio.marathatarun.Payment;

public interface UserSubscriptionListner {

    void onSucessUserSubscription();

    void onFailureUserSubscription();

    void onNetworkUserSubscription();
}
