/*
 * Bundles an image name, a link and an ID that the constructor sets and the setters can change.
 * The class has no checks or other logic.
 */
package com.calvelio.marathatarun.Magzine;

public class ViewFlipperClass {
    private String imageName;

    private String urlLink;

    private String ID;

    public ViewFlipperClass(String imageName, String urlLink, String ID) {
        this.imageName = imageName;
        this.urlLink = urlLink;
        this.ID = ID;
    }

    public String getImageName ()
    {
        return imageName;
    }

    public void setImageName (String imageName)
    {
        this.imageName = imageName;
    }

    public String getUrlLink ()
    {
        return urlLink;
    }

    public void setUrlLink (String urlLink)
    {
        this.urlLink = urlLink;
    }

    public String getID ()
    {
        return ID;
    }

    public void setID (String ID)
    {
        this.ID = ID;
    }

}
