/*
 * Covers two round trips from a one-photo frame: the text tab through TextFormatActivity, and a
 * slot's Edit through EditPhotoFilterActivity. Each test drives the second screen, then hands its
 * result back to the frame with receiveResult, because Robolectric does not deliver activity
 * results by itself, and checks the frame after settle. openFrame builds a fresh frame holding one
 * red photo for each test.
 */
package com.galdatia.photosmalleditor.photocollage;

import static com.galdatia.photosmalleditor.AppFlow.draw;
import static com.galdatia.photosmalleditor.AppFlow.next;
import static com.galdatia.photosmalleditor.AppFlow.photo;
import static com.galdatia.photosmalleditor.AppFlow.pick;
import static com.galdatia.photosmalleditor.AppFlow.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.galdatia.photosmalleditor.AppFlow;
import com.galdatia.photosmalleditor.Host;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.collage.OnePhotoCollageFrame;
import com.galdatia.photosmalleditor.collage.OnePhotoCollageGrid;
import com.galdatia.photosmalleditor.edit.EditPhotoFilterActivity;
import com.galdatia.photosmalleditor.photocollage.sticker_view.StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/**
 * A collage frame's text tab and its photo's Edit, each through the screen it opens and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditorsTest {

    /** Home, collage tile, the first layout, one red photo picked: the frame that opens. */
    private OnePhotoCollageFrame openFrame() throws Exception {
        Host.createProviders();
        String red = photo("DCIM/Camera/red.jpg", Color.RED);
        Robolectric.buildActivity(TabOneFragmentHomeActivity.class).setup().get()
                .findViewById(R.id.collagelayout).performClick();
        ((GridView) next(OnePhotoCollageGrid.class).findViewById(R.id.art_grid_view)).performItemClick(null, 0, 0);
        // One path is picked, for the single slot of the layout at grid position 0.
        pick(red);
        return next(OnePhotoCollageFrame.class);
    }

    @Test
    public void textTabPutsTheTypedTextOnTheFrame() throws Exception {
        OnePhotoCollageFrame frame = openFrame();
        // card_view_unselect4 is the text tab; clicking it starts TextFormatActivity, which next
        // picks up.
        frame.findViewById(R.id.card_view_unselect4).performClick();
        settle();

        TextFormatActivity format = next(TextFormatActivity.class);
        ((EditText) format.findViewById(R.id.text_input)).setText("Hello");
        ((LinearLayout) format.findViewById(R.id.text_colors)).getChildAt(2).performClick();
        // The colour at index 2 and the serif font are chosen before Done, so the result carries
        // both.
        format.findViewById(R.id.font_serif).performClick();
        format.findViewById(R.id.text_done).performClick();
        // The result is given back against the intent that started the format screen, which ties
        // it to the frame's original request.
        shadowOf(frame).receiveResult(format.getIntent(), Activity.RESULT_OK, shadowOf(format).getResultIntent());
        settle();

        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on contained text; exactly one match means
        // one text sticker was added.
        frame.findViewById(R.id.TextLayout).findViewsWithText(found, "Hello", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        TextView text = (TextView) found.get(0);
        assertTrue(text.getParent() instanceof StickerTextView);
        // Swatch 2 of text_colors must give entry 2 of TextFormatActivity.Colors, so the strip
        // keeps the array's order.
        assertEquals(TextFormatActivity.Colors[2], text.getCurrentTextColor());
        assertEquals(Typeface.create("serif", Typeface.NORMAL), text.getTypeface());
    }

    @Test
    public void editPutsTheFilteredPhotoInTheSlot() throws Exception {
        OnePhotoCollageFrame frame = openFrame();
        View slot = frame.findViewById(R.id.img_main);
        // A null view is enough for performItemClick on the long-press list.
        AppFlow.longPress(slot).performItemClick(null, 0, 0); // Edit

        EditPhotoFilterActivity filter = next(EditPhotoFilterActivity.class);
        // The filter is handed the frame's working copy in .pipcollagetemp, not the picked
        // red.jpg.
        File working = new File(Environment.getExternalStorageDirectory(), ".pipcollagetemp/IMG1.jpeg");
        assertEquals(working.getPath(), filter.getIntent().getStringExtra("image"));
        ((LinearLayout) filter.findViewById(R.id.filter_strip)).getChildAt(3).performClick(); // Invert
        // Save writes the inverted photo, and its result intent is then handed to the frame.
        shadowOf(filter).clickMenuItem(R.id.save);
        shadowOf(frame).receiveResult(filter.getIntent(), Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        settle();

        // The file being cyan shows the working copy was overwritten; the drawn slot being cyan
        // shows the frame shows the new photo.
        assertCyan(BitmapFactory.decodeFile(working.getPath()));
        assertCyan(draw(slot));
    }

    /** Red through the invert filter is cyan. */
    private static void assertCyan(Bitmap bitmap) {
        // Centre pixel only; red under 60 with green and blue over 200 accepts cyan after JPEG
        // drift.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) < 60 && Color.green(pixel) > 200 && Color.blue(pixel) > 200);
    }
}
