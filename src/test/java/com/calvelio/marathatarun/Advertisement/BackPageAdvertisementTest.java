/*
 * Runs BackPageAdvertisement under a runner that instruments that class and routes its System.exit
 * calls to ExitInterceptor, which stores the status in a system property and returns. Before each
 * test, that property and Robolectric's killed-process record are cleared. Tests then check both
 * after the skip button or after each path that ends the process. After the last test, the class
 * stops its server and clears the field, so the next class's setUpHost starts a fresh one. It also
 * puts back the two URL properties read when the class was loaded.
 */
package com.calvelio.marathatarun.Advertisement;

import android.content.Intent;
import android.os.Process;
import android.widget.ImageView;

import com.calvelio.marathatarun.AppTestBase;
import com.calvelio.marathatarun.Home.HomeFragment;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.calvelio.marathatarun.Advertisement.FrontPageAdvertisementTest.banners;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Back on the home screen, the back-page banner. Its other paths end the process: here
 * BackPageAdvertisement's System.exit call only records its status (see the runner), so the JVM
 * lives on and the test sees that the process was killed and exited.
 */
@RunWith(BackPageAdvertisementTest.ExitRecordingRunner.class)
public class BackPageAdvertisementTest extends AppTestBase {

    /**
     * A system property is visible to the whole JVM, so the status set inside the instrumented
     * code can be read by the test.
     */
    private static final String EXIT = "test.exit.status";
    /** The settings as they were before this class's own server (its own sandbox) took over. */
    private static final String HOST = System.getProperty("newsportal.url"), STORE = System.getProperty("store.url");

    /** Robolectric, with BackPageAdvertisement instrumented and its System.exit call taken by ExitInterceptor. */
    public static class ExitRecordingRunner extends RobolectricTestRunner {
        public ExitRecordingRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected Collection<Interceptor> findInterceptors() {
            // Keeps Robolectric's own interceptors and adds the exit one to them.
            List<Interceptor> all = new ArrayList<>(super.findInterceptors());
            all.add(new ExitInterceptor());
            return all;
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Adds BackPageAdvertisement to the instrumented classes so its calls are rewritten to
            // pass through the interceptors.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .addInstrumentedClass(BackPageAdvertisement.class.getName()).build();
        }
    }

    /** Takes the place of System.exit in the instrumented class: records the status, returns. */
    public static class ExitInterceptor extends Interceptor {
        public ExitInterceptor() {
            // Matches calls to System.exit by class name and method name.
            super(new MethodRef(System.class.getName(), "exit"));
        }

        /**
         * Static, with exit's single int parameter, so the findStatic lookup in getMethodHandle
         * matches the intercepted call's type.
         */
        static void exit(int status) {
            System.setProperty(EXIT, String.valueOf(status));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            // params[0] is the boxed exit status; null is returned because exit returns nothing.
            return (theClass, value, params) -> {
                exit((Integer) params[0]);
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.lookup().findStatic(ExitInterceptor.class, "exit", type);
        }
    }

    @Before
    public void noExitYet() {
        System.clearProperty(EXIT);
        // Robolectric keeps the killed-process record across tests, so it is reset here along with
        // the status.
        ShadowProcess.clearKilledProcesses();
    }

    @AfterClass
    public static void giveBackServerSettings() {
        server.stop();
        // A null server makes the next class's setUpHost start a new server and set the properties
        // again.
        server = null;
        for (String[] setting : new String[][]{{"newsportal.url", HOST}, {"store.url", STORE}}) {
            // A setting that was absent before this class loaded is cleared rather than set to
            // null, since setProperty rejects null values.
            if (setting[1] == null) {
                System.clearProperty(setting[0]);
            } else {
                System.setProperty(setting[0], setting[1]);
            }
        }
    }

    private void assertProcessEnded() {
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // clearProperty returns the old value, so one call both checks that the status was 1 and
        // resets it for the next path.
        assertEquals("1", System.clearProperty(EXIT));
        ShadowProcess.clearKilledProcesses();
    }

    private ImageView shown(BackPageAdvertisement screen) {
        ImageView banner = screen.findViewById(R.id.back_pager_advertisement_img);
        // Picasso hands its results over in batches 200 ms apart: let the clock run
        waitFor(() -> {
            // Each round moves the clock 200 ms so Picasso's next batch is delivered, until the
            // banner has a drawable.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return banner.getDrawable() != null;
        });
        return banner;
    }

    @Test
    public void backOnHomeShowsBannerAndSkipEndsProcess() {
        signIn("1");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HomeFragment);
        shadowOf(app).clearNextStartedActivities();
        // Back on the home screen starts the back-page banner screen instead of leaving the app.
        main.onBackPressed();
        Intent next = nextStarted();
        assertEquals(BackPageAdvertisement.class.getName(), next.getComponent().getClassName());
        BackPageAdvertisement screen = Robolectric.buildActivity(BackPageAdvertisement.class, next).setup().get();
        shown(screen);
        // While the banner is shown, the process is neither killed nor exited; only the skip
        // button ends it.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(System.getProperty(EXIT));
        screen.findViewById(R.id.back_button_advertisement_img).performClick();
        assertProcessEnded();
    }

    @Test
    public void lastBannerOfStatusTwoIsTheOneLoaded() {
        // only the right choice names a file the server has
        banners("missing_first.png", "2", "back_banner_2.png", "2", "missing_front.png", "1");
        signIn("1");
        shown(launch(BackPageAdvertisement.class));
    }

    private void endsProcess() {
        launch(BackPageAdvertisement.class);
        // The screen ends the process after its request answers, so this waits for the status to
        // be recorded.
        waitFor(() -> System.getProperty(EXIT) != null);
        assertProcessEnded();
    }

    @Test
    public void noUserNetworkOrBannerEndsProcess() {
        // Five paths end the process: no user, no status-2 banner, an empty banner list, an
        // unreachable banner URL, and no network.
        endsProcess(); // no user
        signIn("1");
        banners("front_banner_1.png", "1");
        endsProcess();
        banners(); // the server answers no_record_found
        endsProcess();
        String url = URLClass.getmInstance().getBannerURL;
        URLClass.getmInstance().getBannerURL = "http://127.0.0.1:1/banners";
        try {
            endsProcess();
        } finally {
            URLClass.getmInstance().getBannerURL = url;
        }
        goOffline();
        endsProcess();
    }
}
