package com.galdatia.photosmalleditor.photocollage.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;


import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.ShareActivitySingle;

import org.junit.Before;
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
 * The filter screen's rules: both input keys, a new output file, the filter drawn into it, and
 * the stand-alone save that goes on to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {

    File input;

    @Before
    public void writeRedPhoto() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        input = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG1.jpeg");
        try (FileOutputStream out = new FileOutputStream(input)) {
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    Activity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), FilterActivity.class);
        return Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
    }

    File save(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.save);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return new File(Uri.parse(shadowOf(activity).getResultIntent().getStringExtra("ImageUri")).getPath());
    }

    @Test
    public void savesToNewFileAndLeavesInputAlone() throws Exception {
        byte[] before = Files.readAllBytes(input.toPath());
        File out = save(start(new Intent().putExtra("image", input.getPath())));
        assertNotEquals(input.getCanonicalPath(), out.getCanonicalPath());
        assertArrayEquals(before, Files.readAllBytes(input.toPath()));
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
    }

    @Test
    public void readsImageUriAndDrawsChosenFilter() {
        Activity activity = start(new Intent().putExtra("ImageUri", Uri.fromFile(input).toString()));
        // the strip's second preset is greyscale
        ((LinearLayout) activity.findViewById(R.id.filter_strip)).getChildAt(1).performClick();
        int pixel = BitmapFactory.decodeFile(save(activity).getPath()).getPixel(20, 15);
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 10);
        assertTrue(Math.abs(Color.green(pixel) - Color.blue(pixel)) < 10);
    }

    @Test
    public void moduleOneSavesToPipCollageAndOpensShare() {
        File folder = new File(Environment.getExternalStorageDirectory(), "PIPCollage");
        folder.mkdirs();
        Activity activity = start(new Intent().putExtra("image", input.getPath()).putExtra("module", 1));
        shadowOf(activity).clickMenuItem(R.id.save);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("ImagePath"));
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        assertTrue(saved.length() > 0);
        assertTrue(activity.isFinishing());
    }
}
