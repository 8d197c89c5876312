package com.calvelio.marathatarun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.volley.RequestQueue;
import com.calvelio.marathatarun.Home.HomeFragment;
import com.calvelio.marathatarun.Network.HostImageContentHandlers;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.Callable;

import newsportal.NewsPortalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the Android host's part for the tests: the replacement server (started once, reset before
 * each test, the app's settings pointing at it), the manifest's provider, image content as a device
 * gives it, and the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static NewsPortalServer server;
    protected Application app;

    @Before
    public void setUpHost() {
        if (server == null) {
            server = NewsPortalServer.start(0);
            System.setProperty("newsportal.url", server.baseUrl());
            System.setProperty("store.url", server.baseUrl() + "store/apps/details?id=com.calvelio.marathatarun");
        }
        server.reset();
        // a new process: no home answer cached by an earlier test
        HomeFragment.cachedHomeResponsePojo = null;
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        HostImageContentHandlers.install();
    }

    /** Ends the test as the device ends the app: answers still on their way are dropped. */
    @After
    public void dropPendingRequests() throws Exception {
        RequestQueue queue = queue();
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
    }

    private RequestQueue queue() throws Exception {
        Field queueField = ApplicationManager.class.getDeclaredField("mRequestQueue");
        queueField.setAccessible(true);
        return (RequestQueue) queueField.get(app);
    }

    /**
     * Runs the step while the server holds its answers back, as a slow network does, and closes
     * the activity; then lets the answers reach the app and waits until each has been handed on.
     */
    protected void closeBeforeAnswers(ActivityController<?> activity, Runnable step) throws Exception {
        synchronized (server) {
            step.run();
            shadowOf(getMainLooper()).idle();
            activity.pause().stop().destroy();
        }
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> pending = (Set<?>) current.get(queue());
        waitFor(() -> {
            synchronized (pending) {
                return pending.isEmpty();
            }
        });
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** The next activity the app started, waiting for it. */
    protected Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected <T extends Activity> T launch(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Fills the session from the server's record of this user, as sign-in does. */
    protected SessionManager signIn(String userId) {
        JsonObject user = server.user(userId);
        SessionManager session = new SessionManager(app);
        session.setKeyUserid(userId);
        session.setKeyName(user.get("Full_Name").getAsString());
        session.setKeyNumber(user.get("Contact").getAsString());
        session.setKeySubscriebed(user.get("Subscribed").getAsString());
        session.setKeySubEndDate(user.get("Subscription_end_DT").getAsString());
        return session;
    }
}
