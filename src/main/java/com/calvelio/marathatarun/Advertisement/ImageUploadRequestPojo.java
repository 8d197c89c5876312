/*
 * Request body for an image upload, serialised by Gson.
 */
package com.calvelio.marathatarun.Advertisement;

public class ImageUploadRequestPojo
{
    private String image;

    public ImageUploadRequestPojo(String image)
    {
        this.image = image;
    }
}
