/*
 * Wraps the existingmember array from the member lookup reply. Gson fills it in PresenterUser, and
 * the array is null when the reply lacks that key, for example an empty status reply.
 */
package com.calvelio.marathatarun.User;

public class ExistingMemberResponsePojo
{
    private Existingmember[] existingmember;

    public Existingmember[] getExistingmember ()
    {
        return existingmember;
    }

    public void setExistingmember (Existingmember[] existingmember)
    {
        this.existingmember = existingmember;
    }

    /**
     * Concatenating the array shows only its identity string, not the member records.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [existingmember = "+existingmember+"]";
    }
}
