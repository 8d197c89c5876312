/*
 * Gson target for a package list reply, holding the advertisement types; toString prints the array
 * reference, not its items.
 */
package com.calvelio.marathatarun.Advertisement;

public class PackageResponsePojo
{
    private Adv_type[] adv_type;

    public Adv_type[] getAdv_type() {
        return adv_type;
    }

    public void setAdv_type(Adv_type[] adv_type) {
        this.adv_type = adv_type;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [adv_type = "+adv_type+"]";
    }
}
