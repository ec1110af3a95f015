package com.galdatia.photosmalleditor.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdatia.photosmalleditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Done returns the typed text with the picked colour and font; an empty text keeps the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TextFormatActivityTest {

    @Test
    public void emptyTextStaysOpen() {
        Activity activity = Robolectric.buildActivity(TextFormatActivity.class).setup().get();
        activity.findViewById(R.id.text_done).performClick();
        assertFalse(activity.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void doneReturnsTextColorAndFont() {
        Activity activity = Robolectric.buildActivity(TextFormatActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.text_input)).setText("Hello");
        ((LinearLayout) activity.findViewById(R.id.text_colors)).getChildAt(2).performClick();
        activity.findViewById(R.id.font_serif).performClick();
        activity.findViewById(R.id.text_done).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("Hello", data.getStringExtra("Text"));
        assertEquals(TextFormatActivity.Colors[2], data.getIntExtra("Color", 0));
        assertEquals("serif", data.getStringExtra("Font"));
    }

    @Test
    public void defaultsAreAColourAndAFont() {
        Activity activity = Robolectric.buildActivity(TextFormatActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.text_input)).setText("Hi");
        activity.findViewById(R.id.text_done).performClick();
        Intent data = shadowOf(activity).getResultIntent();
        assertTrue(data.getIntExtra("Color", 0) != 0);
        assertEquals("sans-serif", data.getStringExtra("Font"));
    }
}
