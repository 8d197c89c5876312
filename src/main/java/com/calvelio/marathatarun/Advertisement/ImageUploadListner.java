/*
 * Receives the outcome of an advertisement image upload request.
 */
package com.calvelio.marathatarun.Advertisement;

public interface ImageUploadListner
{
    void onSuccessImageUpload();
    void onFailureImageUpload();
    void onNetworkImageUpload();
}
