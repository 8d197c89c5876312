/*
 * Drives the drawer's advertise form inside a MainActivity signed in as user 2 and follows submit
 * into the payment activity, checking what reaches the server. Each test calls openForm first,
 * because the view helpers read from the fragment it stores in form. Spinner picks go through
 * select, so each pick reaches the listener once. selectType also waits for the package list the
 * server sends back for the chosen type. Network failures come from pointing one URLClass field at
 * port 1 on the local host, where the request fails; the field is restored in finally so later
 * steps get the server's URL again.
 */
package com.calvelio.marathatarun.Advertisement;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The advertise-with-us form from the drawer, its payment screen, against the replacement server. */
public class AdvertiseWithUsTest extends AppTestBase {

    /**
     * Kept so closeBeforeAnswers can pause, stop and destroy the same activity the form lives in.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private AdvertiseWithUsFrag form;

    private void openForm() {
        signIn("2");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.advertisewithus_menu_navigation_main).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof AdvertiseWithUsFrag);
        form = (AdvertiseWithUsFrag) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // Clears whatever MainActivity started while opening, so a later nextStarted sees only
        // activities started by the test's own steps.
        shadowOf(app).clearNextStartedActivities();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked: asking for the wrong view type fails with a ClassCastException at
        // the caller's assignment, not here.
        return (T) form.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** One pick, told to the listener once by the spinner's layout (Robolectric's one-argument setSelection tells it twice). */
    private void select(int spinnerId, int position) {
        ((Spinner) view(spinnerId)).setSelection(position, false);
        // A condition that is already true makes waitFor idle the main looper once and return, so
        // the selection callback posted by the spinner runs now.
        waitFor(() -> true);
    }

    /** Picks the advertise type and waits for its packages (placeholder + the server's rows). */
    private void selectType(int position, int packages) {
        select(R.id.adv_type_spinner_advertise_withus_frag, position);
        Spinner spinner = view(R.id.package_spinner_advertise_withus_frag);
        // The count includes the placeholder row, so 4 means the placeholder plus three server
        // rows; waitFor fails after 15 s if the count never matches.
        waitFor(() -> spinner.getAdapter().getCount() == packages);
    }

    private void pickDate() {
        view(R.id.date_text_advertise_withus_frag).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, and the fragment writes month plus one without
        // padding, so the text waited for below shows month 1.
        picker.updateDate(2099, 0, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(R.id.date_text_advertise_withus_frag).equals("2099-1-7"));
    }

    private void pickImage() {
        // Without this grant, the click asks for the permission instead of opening the gallery, as
        // the validation test shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        view(R.id.image_text_advertise_withus_frag).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick request with a file Uri from the stubs folder, as a gallery would
        // return a chosen image.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/newsportal/uploads/news_101.png"))));
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void paidRequestIsStoredOnServer() {
        openForm();
        type(R.id.name_text_advertise_withus_fragment, "Asha Patil");
        type(R.id.number_text_advertise_withus_fragment, "9822011223");
        type(R.id.email_text_advertise_withus_fragment, "asha@mail.example");
        type(R.id.advertise_purpose_text_advertise_withus_fragment, "Shop opening");
        selectType(2, 4); // Back Full Page: BFP
        // In the list placeholder, 1 Months, 3 Months…, position 2 is the 3 Months package, priced
        // 27000 for this type.
        select(R.id.package_spinner_advertise_withus_frag, 2);
        assertEquals("3 Months", ((Spinner) view(R.id.package_spinner_advertise_withus_frag)).getSelectedItem());
        assertEquals("27000", text(R.id.price_text_advertise_withus_frag));
        pickDate();
        pickImage();
        view(R.id.preview_text_advertise_withus_frag).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        // The preview dialog shows the picked image, so its ImageView must hold a drawable.
        assertNotNull(((ImageView) preview.findViewById(R.id.image_layout_previewimage)).getDrawable());
        preview.findViewById(R.id.closebtn_layout_previewimage).performClick();

        view(R.id.submit_button_advertise_withus_frag).performClick();
        // Submit uploads the image first and only then starts the payment activity, so the image
        // name in the extras must already be stored on the server.
        Intent toPay = nextStarted();
        assertEquals(AdvertisePaymentActivity.class.getName(), toPay.getComponent().getClassName());
        String image = toPay.getStringExtra("imageName");
        assertNotNull(server.uploadedFile(image));
        assertEquals("Asha Patil|9822011223|asha@mail.example|Shop opening|Back Full Page|2099-1-7|3|27000",
                String.join("|", toPay.getStringExtra("name"), toPay.getStringExtra("mobile"), toPay.getStringExtra("emaild"),
                        toPay.getStringExtra("msg"), toPay.getStringExtra("advtype"), toPay.getStringExtra("startdate"),
                        toPay.getStringExtra("package"), toPay.getStringExtra("price")));

        AdvertisePaymentActivity pay = Robolectric.buildActivity(AdvertisePaymentActivity.class, toPay).setup().get();
        shadowOf(app).clearNextStartedActivities(); // its SMS permission request
        // The payment screen formats the price with two decimals: 27000 becomes 27000.00.
        assertEquals("27000.00", ((TextView) pay.findViewById(R.id.amount_text_adv_payment_activity)).getText().toString());
        // Paytm: checksum from the server, then the gateway answers unpaid; Razorpay takes no payment here
        pay.findViewById(R.id.paytm_layout_adv_payment_activity).performClick();
        waitForToast("No payment can be taken here: the Paytm gateway is not available in this build.");
        pay.findViewById(R.id.googlepay_layout_adv_payment_activity).performClick();
        // Idles the looper once so the second option's click is handled before the stored list is
        // read.
        waitFor(() -> true);
        JsonArray stored = server.data.getAsJsonArray("advertisements");
        // stored is read again after onPaymentSuccess, so the server must add to this same array
        // object rather than replace it.
        assertEquals(0, stored.size());

        // a paid answer, given by the test through the app's own callback
        pay.onPaymentSuccess("pay_A1");
        waitForToast("Advertise Request Successfully Send");
        // After success the app returns to MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject ad = stored.get(0).getAsJsonObject();
        StringBuilder fields = new StringBuilder();
        // Joins the stored fields in this key order with a trailing bar. user_id is 2 from signIn,
        // price carries the payment screen's 27000.00, and trans_date holds the id passed to
        // onPaymentSuccess.
        for (String key : new String[]{"name", "number", "email", "adv_type", "adv_purpose", "start_date", "package_type", "user_id", "price", "trans_date"}) {
            fields.append(ad.get(key).getAsString()).append('|');
        }
        assertEquals("Asha Patil|9822011223|asha@mail.example|Back Full Page|Shop opening|2099-1-7|3|2|27000.00|pay_A1|", fields.toString());
        assertEquals(image, ad.get("image").getAsString());
    }

    private void stopsAt(int fieldId, String error) {
        view(R.id.submit_button_advertise_withus_frag).performClick();
        // String.valueOf turns a missing error into "null", so the assertion fails with a readable
        // message instead of throwing.
        assertEquals(error, String.valueOf(((EditText) view(fieldId)).getError()));
    }

    private void stopsWith(String toast) {
        view(R.id.submit_button_advertise_withus_frag).performClick();
        // Toasts for these checks are shown during the click itself, so the latest toast is read
        // without waiting.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validationStopsAtFirstMissingOrWrongField() {
        openForm();
        stopsAt(R.id.name_text_advertise_withus_fragment, "Please Enter Full Name");
        // Only the first failing field gets an error.
        assertNull(((EditText) view(R.id.advertise_purpose_text_advertise_withus_fragment)).getError());
        type(R.id.name_text_advertise_withus_fragment, "Asha Patil");
        stopsAt(R.id.number_text_advertise_withus_fragment, "Please Enter Mobile Number");
        type(R.id.number_text_advertise_withus_fragment, "98220");
        stopsAt(R.id.number_text_advertise_withus_fragment, "Please Enter 10 Digit Mobile Number");
        type(R.id.number_text_advertise_withus_fragment, "9822011223");
        type(R.id.email_text_advertise_withus_fragment, "asha@");
        stopsAt(R.id.email_text_advertise_withus_fragment, "Please Enter Correct Email ID");
        type(R.id.email_text_advertise_withus_fragment, ""); // optional
        // An empty email passes its check, so validation moves on to the purpose.
        stopsAt(R.id.advertise_purpose_text_advertise_withus_fragment, "Please Enter Advertise Purpose");
        type(R.id.advertise_purpose_text_advertise_withus_fragment, "Shop opening");
        stopsWith("Please Select Advertise Type");
        // The date is checked before the package, so a type is picked but no package yet.
        selectType(1, 4);
        stopsWith("Please Select Start Date");
        pickDate();
        stopsWith("Please Select Package");
        select(R.id.package_spinner_advertise_withus_frag, 1);
        stopsWith("Please Select Image");
        // without the storage permission the gallery does not open: the permission is asked for
        view(R.id.image_text_advertise_withus_frag).performClick();
        // Without the grant, the click starts Android's permission request rather than the pick
        // intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        pickImage();
        // all valid: the upload is sent, and its network error is told
        String url = URLClass.getmInstance().getImageUploadURL;
        // The upload now goes to port 1 on the local host and fails with the Network Problem
        // toast.
        URLClass.getmInstance().getImageUploadURL = "http://127.0.0.1:1/image_upload";
        try {
            view(R.id.submit_button_advertise_withus_frag).performClick();
            waitForToast("Network Problem");
        } finally {
            URLClass.getmInstance().getImageUploadURL = url;
        }
        // The failed upload stops the flow before the payment activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void packagesAnsweredAfterTheScreenIsClosedAreDropped() throws Exception {
        openForm();
        // The type pick sends the package request while the server holds its answers. The test
        // passes if the app copes with the answer arriving after the activity is destroyed and the
        // pending set empties.
        closeBeforeAnswers(controller, () -> select(R.id.adv_type_spinner_advertise_withus_frag, 1));
    }

    @Test
    public void packageListFollowsAdvertiseTypeAndServerAnswer() {
        openForm();
        selectType(1, 4); // FFP
        select(R.id.package_spinner_advertise_withus_frag, 3);
        assertEquals("75000", text(R.id.price_text_advertise_withus_frag));
        // The server lock keeps the app's requests from reading the package list while rows are
        // removed.
        synchronized (server) {
            JsonArray packages = server.data.getAsJsonArray("adv_packages");
            // Walking backwards keeps each removal from shifting indices not yet visited.
            for (int i = packages.size() - 1; i >= 0; i--) {
                if (packages.get(i).getAsJsonObject().get("type").getAsString().equals("HPS")) packages.remove(i);
            }
        }
        // With the HPS rows gone, only the placeholder is left, and the app reports that no
        // package list was found.
        selectType(3, 1); // HPS: none on the server
        waitForToast("Package List Not Found");
        // After the empty type, picking BFP fills the list again: placeholder plus three rows.
        selectType(2, 4); // BFP: the lists start again from the placeholder
        select(R.id.package_spinner_advertise_withus_frag, 1);
        assertEquals("1 Months", ((Spinner) view(R.id.package_spinner_advertise_withus_frag)).getSelectedItem());
        // The 1 Months package of this type is priced 10000.
        assertEquals("10000", text(R.id.price_text_advertise_withus_frag));
        String url = URLClass.getmInstance().getPackageListURL;
        URLClass.getmInstance().getPackageListURL = "http://127.0.0.1:1/adv_type";
        try {
            // The package request fails, and the list is left with only the placeholder while the
            // Network Error toast is shown.
            selectType(1, 1);
            waitForToast("Network Error");
        } finally {
            URLClass.getmInstance().getPackageListURL = url;
        }
    }
}
