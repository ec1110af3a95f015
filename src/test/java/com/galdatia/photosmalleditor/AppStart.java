/*
 * A smoke test that launches whatever activity the manifest marks as the launcher, waits for it to
 * settle and saves a PNG of its window.
 */
package com.galdatia.photosmalleditor;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way a launcher does and writes what its window draws to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The manifest's providers are created before the launch, so the screen can use them.
        Host.createProviders();
        Activity activity = Robolectric.buildActivity(Host.launcher()).setup().get();
        AppFlow.settle();
        // The path is relative to the test run's working directory; the assertion only checks that
        // something was written.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            AppFlow.draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
