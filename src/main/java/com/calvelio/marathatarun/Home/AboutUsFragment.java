/*
 * Shows the about-us text and picture. When its view is created, it shows a blocking dialog,
 * registers itself with the PresenterHome singleton and asks it to fetch. One of three callbacks
 * then closes the dialog and either renders the reply or shows an error toast. The reply is not
 * passed to the callback; the fragment reads it back from the response object the presenter
 * stores.
 */
package com.calvelio.marathatarun.Home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.squareup.picasso.Picasso;

public class AboutUsFragment extends Fragment implements AboutUsListner {

    /**
     * Non-cancellable, so only one of the three callbacks can close it.
     */
    private ProgressDialog progressDialog;

    /**
     * A WebView, because the about text is loaded as HTML.
     */
    private WebView aboutText;

    private ImageView aboutImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);

        aboutText = (WebView) view.findViewById(R.id.about_us_text_about_fragment);
        aboutImage = (ImageView) view.findViewById(R.id.about_us_img_about_fragment);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");

        getAboutUsDetails();
        return view;
    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterHome.getmInstance().registerAboutUsListner(null);
    }

    private void getAboutUsDetails() {

        progressDialog.show();
        // Registered before the request starts so that the reply can reach this fragment.
        PresenterHome.getmInstance().registerAboutUsListner(this);
        PresenterHome.getmInstance().getAboutUs();
    }

    @Override
    public void onSuccessAboutUs() {
        progressDialog.dismiss();
        // Expects the stored reply to hold at least one entry and reads only the first; a null
        // about text leaves the WebView blank.
        if (PresenterHome.getmInstance().getAboutUSResponsePojo().getAboutus()[0].getAbout() != null)
            aboutText.loadDataWithBaseURL(null, PresenterHome.getmInstance().getAboutUSResponsePojo().getAboutus()[0].getAbout(), "text/html", "utf-8", null);

        // The image address is the base path followed by the file name, e.g. base "X/" and "a.jpg"
        // give "X/a.jpg"; a null or empty name skips loading entirely.
        if (PresenterHome.getmInstance().getAboutUSResponsePojo().getAboutus()[0].getAbt_img() != null && PresenterHome.getmInstance().getAboutUSResponsePojo().getAboutus()[0].getAbt_img().length() > 0) {
            Picasso.get().load(URLClass.getmInstance().getAboutUsImagePath + PresenterHome.getmInstance().getAboutUSResponsePojo().getAboutus()[0].getAbt_img()).into(aboutImage);
        }

    }

    @Override
    public void onFailureAboutUs() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkAboutUs() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
    }
}
