/*
 * Downloads one image off the UI thread and reports the result to a Listener. doInBackground
 * decodes the stream found at NewsImagePath plus the first argument; for example, "a.jpg" becomes
 * HOST + "uploads/a.jpg". onPostExecute, which AsyncTask runs on the UI thread, then calls
 * onImageLoaded with the bitmap, or onError when the result is null.
 */
package com.calvelio.marathatarun.Network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    private String IMGURL="http://images.example/uploads/question_answer/";

    private Bitmap imageBitmap = null;
    private Listener mListener;

    public LoadImageTask(Listener listener){
        this.mListener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        Bitmap bitmap;
        try {


            // decodeStream returns null for data it cannot decode, and IO failures (a malformed
            // URL included) are also turned into null, so both cases reach onError.
            bitmap = BitmapFactory.decodeStream((InputStream)
                    new URL(URLClass.getmInstance().NewsImagePath+args[0]).getContent());

        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    // once done
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        //done loading
        if (bitmap != null ) {
            imageBitmap = bitmap;
            mListener.onImageLoaded(bitmap);
        }
        else{

            mListener.onError();
        }
    }

    /**
     * Get current bitmap
     * @return Bitmap
     */
    public Bitmap getImageBitmap(){
        // Stays null until a load succeeds.
        return imageBitmap;
    }

    /**
     * Callback for the result of the image load.
     */
    public interface Listener{
        void onImageLoaded(Bitmap bitmap);
        void onError();

    }
}
