/*
 * Shows contact details and social icons. When its view is created, it shows a blocking dialog,
 * registers with the PresenterHome singleton and requests contact data. The success callback
 * copies the name, mobile, landline, email and address from the first stored Contactus entry into
 * five text views. The failure and network callbacks close the dialog and show a toast instead.
 * All six icons share one click handler, which opens a fixed web page for two of them and shows
 * "Link Not Found" for the other four.
 */
package com.calvelio.marathatarun.Home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvelio.marathatarun.R;

public class ContactUsFragment extends Fragment implements ContacUsListner, View.OnClickListener {

    /**
     * Filled only by onSuccessContacUs; they keep their layout contents until a reply arrives.
     */
    private TextView nameText;
    private TextView mobileText;
    private TextView landlineText;
    private TextView emailText;
    private TextView addressText;

    /**
     * Each icon sends its taps to onClick, which tells them apart by view id.
     */
    private ImageView fbImage;
    private ImageView instaImage;
    private ImageView twitterImage;
    private ImageView googleImage;
    private ImageView pintresetImage;
    private ImageView youtubeImage;

    /**
     * Non-cancellable, so only one of the three callbacks can close it.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);

        nameText = (TextView) view.findViewById(R.id.name_text_contact_us_frag);
        mobileText = (TextView) view.findViewById(R.id.number_text_contact_us_frag);
        landlineText = (TextView) view.findViewById(R.id.landline_text_contact_us_frag);
        emailText = (TextView) view.findViewById(R.id.email_text_contact_us_frag);
        addressText = (TextView) view.findViewById(R.id.address_text_contact_us_frag);

        fbImage = (ImageView) view.findViewById(R.id.icon_fb_contact_us_frag);
        instaImage = (ImageView) view.findViewById(R.id.icon_insta_contact_us_frag);
        twitterImage = (ImageView) view.findViewById(R.id.icon_twitter_contact_us_frag);
        googleImage = (ImageView) view.findViewById(R.id.icon_google_contact_us_frag);
        pintresetImage = (ImageView) view.findViewById(R.id.icon_pintreset_contact_us_frag);
        youtubeImage = (ImageView) view.findViewById(R.id.icon_youtube_contact_us_frag);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);

        // The text views are bound above before the fetch starts, because the success callback
        // writes into them.
        getContacDetail();
        fbImage.setOnClickListener(this);
        instaImage.setOnClickListener(this);
        twitterImage.setOnClickListener(this);
        googleImage.setOnClickListener(this);
        pintresetImage.setOnClickListener(this);
        youtubeImage.setOnClickListener(this);

        return view;
    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterHome.getmInstance().registerContactUsListner(null);
    }

    private void getContacDetail() {
        progressDialog.show();
        // Registers before requesting so that the reply reaches this fragment; onDestroy clears
        // the registration again.
        PresenterHome.getmInstance().registerContactUsListner(this);
        PresenterHome.getmInstance().getContactUs();
    }
    private void openFacebook() {
        // Opens a fixed web address with ACTION_VIEW, so whichever installed app handles that link
        // displays it.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage/"));

        startActivity(webIntent);
    }

    private void openGoogle() {
        // No page is opened for this icon; the toast is its only response.
        Toast.makeText(getContext(),"Link Not Found ",Toast.LENGTH_SHORT).show();
    }

    private void openTwitter() {
        Toast.makeText(getContext(),"Link Not Found ",Toast.LENGTH_SHORT).show();
    }

    /**
     * Same pattern as openFacebook, with a different fixed address.
     */
    private void openInsta() {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_page/"));
        startActivity(webIntent);
    }

    private void openPintreset() {
        Toast.makeText(getContext(),"Link Not Found ",Toast.LENGTH_SHORT).show();
    }

    private void openYoutube() {
        Toast.makeText(getContext(),"Link Not Found ",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; an id with no matching case does nothing.
        switch (view.getId()) {
            case R.id.icon_fb_contact_us_frag:
                openFacebook();
                break;
            case R.id.icon_google_contact_us_frag:
                openGoogle();
                break;
            case R.id.icon_insta_contact_us_frag:
                openInsta();
                break;
            case R.id.icon_pintreset_contact_us_frag:
                openPintreset();
                break;
            case R.id.icon_twitter_contact_us_frag:
                openTwitter();
                break;
            case R.id.icon_youtube_contact_us_frag:
                openYoutube();
                break;
        }
    }

    @Override
    public void onSuccessContacUs() {
        progressDialog.dismiss();
        // Expects the stored reply to hold at least one entry; only index 0 is shown, and any
        // further entries are ignored.
        nameText.setText(PresenterHome.getmInstance().getContactUSResponsePojo().getContactus()[0].getName());
        mobileText.setText(PresenterHome.getmInstance().getContactUSResponsePojo().getContactus()[0].getMobile());
        landlineText.setText(PresenterHome.getmInstance().getContactUSResponsePojo().getContactus()[0].getLandline());
        emailText.setText(PresenterHome.getmInstance().getContactUSResponsePojo().getContactus()[0].getEmail());
        addressText.setText(PresenterHome.getmInstance().getContactUSResponsePojo().getContactus()[0].getAddress());
    }

    @Override
    public void onFailureContacUs() {
        // The failure and network callbacks differ only in their toast text.
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.please_try_again, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkContacUs() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_problem, Toast.LENGTH_SHORT).show();
    }
}
