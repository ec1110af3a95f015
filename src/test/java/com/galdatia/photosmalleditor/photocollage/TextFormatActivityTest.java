/*
 * Starts TextFormatActivity on its own with no caller and presses Done twice: once with no text,
 * once with text but no choices made. The result code and intent are read from the activity's
 * shadow.
 */
package com.galdatia.photosmalleditor.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galdatia.photosmalleditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The text screen's rules: an empty text keeps the screen open with a Toast, and Done without a
 * choice gives a colour and a font. Typing, choosing and the result on a frame are in
 * FrameEditorsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class TextFormatActivityTest {

    @Test
    public void emptyTextStaysOpen() {
        Activity activity = Robolectric.buildActivity(TextFormatActivity.class).setup().get();
        activity.findViewById(R.id.text_done).performClick();
        // Still open, a Toast shown and RESULT_CANCELED together show Done was refused.
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void defaultsAreAColourAndAFont() {
        Activity activity = Robolectric.buildActivity(TextFormatActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.text_input)).setText("Hi");
        activity.findViewById(R.id.text_done).performClick();
        Intent data = shadowOf(activity).getResultIntent();
        // Any nonzero colour passes; 0 is what getIntExtra returns when Color is absent.
        assertTrue(data.getIntExtra("Color", 0) != 0);
        // The default font is sent as the family name sans-serif.
        assertEquals("sans-serif", data.getStringExtra("Font"));
    }
}
