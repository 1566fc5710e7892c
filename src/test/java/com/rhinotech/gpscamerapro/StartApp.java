/*
 * Builds MainActivity through setup, advances the main looper by three seconds of Robolectric
 * time, then draws the decor view into a bitmap and writes it out. The test asserts nothing, so it
 * fails only if a step throws.
 */
package com.rhinotech.gpscamerapro;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, lets the start-up animations end and saves the window as a
 * PNG. Run by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Delayed tasks and animations run only as the shadow looper's clock moves, so a
            // shorter span could capture the screen mid-animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View window = controller.get().getWindow().getDecorView();
            // The bitmap takes the laid-out window's size, and createBitmap throws if either size
            // is zero.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist or FileOutputStream throws.
            File png = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
        }
    }
}
