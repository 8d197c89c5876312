/*
 * Callbacks for a membership-list request: success, failure, or network outcome.
 */
package com.calvelio.marathatarun.Payment;

public interface MembershipListListner {

    void onSuccessMembershipList();
    void onFailureMembershipList();
    void onNetworkMembershipList();
}
