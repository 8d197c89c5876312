package com.calvelio.marathatarun.User;

/**
 * One state of the state list: id and name, both Strings.
 */
public class State_list {
    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ClassPojo [id = "+id+", name = "+name+"]";
    }
}
