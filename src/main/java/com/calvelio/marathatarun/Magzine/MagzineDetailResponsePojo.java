/*
 * Response wrapper holding the magazine detail pages as a Magzine_desc array, which Gson fills in
 * PresenterMagzine.
 */
package com.calvelio.marathatarun.Magzine;

public class MagzineDetailResponsePojo {
    private Magzine_desc[] magzine_desc;

    public Magzine_desc[] getMagzine_desc() {
        return magzine_desc;
    }

    public void setMagzine_desc(Magzine_desc[] magzine_desc) {
        this.magzine_desc = magzine_desc;
    }

    @Override
    public String toString() {
        // Prints the array reference, not its items.
        return "ClassPojo [magzine_desc = " + magzine_desc + "]";
    }
}
