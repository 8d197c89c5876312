package com.calvelio.marathatarun.Home;

/**
 * The tag of a news-by-tag reply; only its text is read, for the tag header.
 */
public class Tag_name {
    private String Tag;

    public String getTag() {
        return Tag;
    }

    @Override
    public String toString() {
        return "ClassPojo [Tag = "+Tag+"]";
    }
}
