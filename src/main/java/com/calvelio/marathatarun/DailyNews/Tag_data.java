/*
 * Holds one tag's text and its id as a plain data object, with getters, setters and a debug
 * toString.
 */
package com.calvelio.marathatarun.DailyNews;

public class Tag_data
{
    private String Tag;

    private String Tag_ID;

    public String getTag ()
    {
        return Tag;
    }

    public void setTag (String Tag)
    {
        this.Tag = Tag;
    }

    public String getTag_ID ()
    {
        return Tag_ID;
    }

    public void setTag_ID (String Tag_ID)
    {
        this.Tag_ID = Tag_ID;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Tag = "+Tag+", Tag_ID = "+Tag_ID+"]";
    }
}
