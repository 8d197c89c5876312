package com.calvelio.marathatarun.User;

/**
 * One city of the city list: id and name, both Strings.
 */
public class City_list {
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
