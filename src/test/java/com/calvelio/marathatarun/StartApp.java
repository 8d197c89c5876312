/*
 * Walks through the app's screens from the front advertisement, as a launcher start would,
 * building each activity from the intent the previous one fired. After each screen it idles the
 * main looper until a new activity start appears or five seconds pass. It then renders the screen
 * to a PNG named with its step number and class. The walk stops at the first screen that starts
 * nothing, or after ten screens.
 */
package com.calvelio.marathatarun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calvelio.marathatarun.Advertisement.FrontPageAdvertisement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the app from its launcher, against the replacement server. Each screen the
 * app opens is brought up in turn, named, and drawn to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = new Intent(app, FrontPageAdvertisement.class);
        for (int n = 1; intent != null && n <= 10; n++) {
            // The activity class named in the intent is loaded through the test's class loader, so
            // any screen the app starts can be built.
            Class<?> screen = Class.forName(intent.getComponent().getClassName(), true, getClass().getClassLoader());
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen " + n + ": " + screen.getSimpleName());
            intent = null;
            // Every 20 ms the loop idles the looper so posted work and server answers run, and it
            // stops once a start is seen or five seconds of real time have passed.
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
            }
            // Drawing happens after the wait, so the image shows the screen after its loading has
            // had up to five seconds to finish.
            draw(activity, new File(dir, n + "-" + screen.getSimpleName() + ".png"));
        }
    }

    private void draw(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480 by 800 pixels so it has a size to
        // draw at; the NATIVE graphics mode makes the drawing produce real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  drawn to " + file);
    }
}
