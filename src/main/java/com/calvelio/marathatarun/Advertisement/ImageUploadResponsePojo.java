package com.calvelio.marathatarun.Advertisement;

/**
 * Reply of the image upload: the name under which the server stored the image. A failure reply
 * (no_record_found) leaves it null.
 */
public class ImageUploadResponsePojo {
    private String image_path;

    public String getImage_path() {
        return image_path;
    }

    @Override
    public String toString() {
        return "ClassPojo [image_path = "+image_path+"]";
    }
}
