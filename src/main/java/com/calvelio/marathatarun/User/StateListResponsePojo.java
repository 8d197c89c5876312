/*
 * Holds the state list reply as an array of State_list entries. toString prints the array
 * reference, not its entries.
 */
package com.calvelio.marathatarun.User;

public class StateListResponsePojo {
    private State_list[] state_list;

    public State_list[] getState_list ()
    {
        return state_list;
    }

    public void setState_list (State_list[] state_list)
    {
        this.state_list = state_list;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [state_list = "+state_list+"]";
    }
}
