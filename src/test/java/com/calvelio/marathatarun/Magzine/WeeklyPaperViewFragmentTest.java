/*
 * Tests the issue viewer that MainActivity's container shows for a magazine id and an issue
 * number. open() signs in a subscriber and starts MainActivity once, then commits a new viewer and
 * returns its page list. The first test follows the placeholder list to the real pages, then the
 * PDF download request, and fetches that PDF from the test server to count its pages. The second
 * test checks that an unknown issue and a failed connection each end the wait with a toast.
 */
package com.calvelio.marathatarun.Magzine;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The magazine viewer opened from home in MainActivity's container, as the covers open it. */
public class WeeklyPaperViewFragmentTest extends AppTestBase {

    private MainActivity main;

    /**
     * The activity is created only on the first call; later calls reuse it and stack another
     * viewer on top.
     */
    private ListView open(String magID, String magNo) {
        if (main == null) {
            signIn("2");
            main = launch(MainActivity.class);
            waitFor(() -> MainActivity.subscriptionList.size() > 0);
        }
        WeeklyPaperViewFragment fragment = new WeeklyPaperViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("magID", magID);
        bundle.putString("magNo", magNo);
        fragment.setArguments(bundle);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        return (ListView) fragment.getView().findViewById(R.id.list_magzine_list_magzie_frag);
    }

    @Test
    public void subscriberReadsIssuePagesAndDownloadsItsPdf() throws Exception {
        ListView pages = open("23", "1454");
        // Until the answer arrives, the list holds a loading adapter with 10 placeholder rows.
        assertTrue(pages.getAdapter() instanceof CustomeAdapterForMagazineLoading);
        assertEquals(10, pages.getAdapter().getCount());

        // The loading adapter is swapped out once the pages arrive; the asserts then expect four
        // pages with numbered image names.
        waitFor(() -> !(pages.getAdapter() instanceof CustomeAdapterForMagazineLoading));
        assertEquals(4, pages.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("mag_23_p" + (i + 1) + ".png", ((Magzine_desc) pages.getAdapter().getItem(i)).getMagzine_Img());
        }
        // The most recently shown dialog must no longer be showing once the pages are displayed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.download_magazine_fab_list_magazine_frag).performClick();
        waitForToast("Downloading started...");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        String uri = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        // The download URL is built from the server base, the magazine id and a file name ending
        // in the issue number.
        assertEquals(server.baseUrl() + "newsapis/genpdfmag/23/Saptahik_Maratha_Tarun_1454", uri);

        // what the download manager fetches: the issue as a PDF, a page for each of its 4 pages
        HttpURLConnection pdf = (HttpURLConnection) new URL(uri).openConnection();
        assertEquals("application/pdf", pdf.getContentType());
        try (InputStream in = pdf.getInputStream(); PDDocument doc = Loader.loadPDF(in.readAllBytes())) {
            assertEquals(4, doc.getNumberOfPages());
        }
    }

    @Test
    public void unknownIssueAndNetworkErrorEndTheWait() {
        // An unknown issue keeps the 10 placeholders, but it still dismisses the dialog and shows
        // a toast.
        ListView pages = open("99", "9999");
        waitForToast("Magazine not found");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, pages.getAdapter().getCount());

        URLClass urls = URLClass.getmInstance();
        String url = urls.getMagzineDetailURL;
        // URLClass is a shared singleton, so the detail URL is pointed at an address where the
        // connection fails and is restored in finally for later tests.
        urls.getMagzineDetailURL = "http://127.0.0.1:1/x";
        try {
            open("23", "1454");
            waitForToast(app.getString(R.string.network_problem));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            urls.getMagzineDetailURL = url;
        }
    }
}
