package com.calvelio.marathatarun.Payment;

/**
 * Plain holder for one plan row of the subscription screen, copied from a Membershipamount: price,
 * plan title, duration text and the number of months passed on to PaymentActivity.
 */
public class MembershipTypeClass {
    private String Price;

    private String MembershipType;

    private String Duration;

    private String NoMonths;

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getMembershipType() {
        return MembershipType;
    }

    public void setMembershipType(String MembershipType) {
        this.MembershipType = MembershipType;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getNoMonths() {
        return NoMonths;
    }

    public void setNoMonths(String NoMonths) {
        this.NoMonths = NoMonths;
    }

    @Override
    public String toString() {
        return "ClassPojo [Price = "+Price+", MembershipType = "+MembershipType+", Duration = "+Duration+", NoMonths = "+NoMonths+"]";
    }
}
