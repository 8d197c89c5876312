/*
 * Holds the membership amount entries of a response; the fragment reads each entry's amount,
 * title, English title and month count.
 */
package com.calvelio.marathatarun.Payment;

public class MembershipListResponsePojo {
    private Membershipamount[] membershipamount;

    public Membershipamount[] getMembershipamount() {
        return membershipamount;
    }

    public void setMembershipamount(Membershipamount[] membershipamount) {
        this.membershipamount = membershipamount;
    }

    @Override
    public String toString() {
        return "ClassPojo [membershipamount = " + membershipamount + "]";
    }
}
