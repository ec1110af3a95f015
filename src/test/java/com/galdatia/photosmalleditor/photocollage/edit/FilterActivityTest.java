/*
 * Writes a 40x30 solid red JPEG into the app's files folder and snapshots its bytes. It then opens
 * FilterActivity with that path under the extra "image" and clicks the Save menu item. It checks
 * that the result is RESULT_OK, that the input's bytes are unchanged, and that the file named by
 * the returned URI is a different file that decodes to the same 40x30 size.
 */
package com.galdatia.photosmalleditor.photocollage.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.galdatia.photosmalleditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The filter screen's rule its callers rest on: Save writes a new file and leaves the input alone
 * (the callers copy the result over the input). The two input keys and the filters are covered
 * through the callers (FrameEditorsTest, ShareActivityTest, EffectTileTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    @Test
    public void savesToNewFileAndLeavesInputAlone() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File input = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG1.jpeg");
        try (FileOutputStream out = new FileOutputStream(input)) {
            // Quality 100 is used, and the exact bytes are read back next, so any rewrite of the
            // input would fail the byte comparison, even one with the same pixels.
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        byte[] before = Files.readAllBytes(input.toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class).putExtra("image", input.getPath());
        // setup() runs create, start and resume, so the options menu with R.id.save exists before
        // clickMenuItem.
        Activity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();

        shadowOf(activity).clickMenuItem(R.id.save);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extra "ImageUri" holds a URI string; getPath() turns it into the file path on
        // disk.
        File out = new File(Uri.parse(shadowOf(activity).getResultIntent().getStringExtra("ImageUri")).getPath());
        // Canonical paths are compared, so two spellings of the same file still count as the same
        // output.
        assertNotEquals(input.getCanonicalPath(), out.getCanonicalPath());
        assertArrayEquals(before, Files.readAllBytes(input.toPath()));
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
    }
}
