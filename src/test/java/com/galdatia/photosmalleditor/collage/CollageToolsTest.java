/*
 * Drives the bottom tool bar of a three-photo frame opened through FrameSlots. The private tab
 * helper clicks a tab card, then a category cell and an item cell in the two grid strips, and ends
 * with settle. Each test then checks what lands on the frame: a drawable or a colour on img_blur,
 * a drawable on Overlay, or a StickerImageView in StickerLayout. Drawables are compared by
 * constant state, so any drawable loaded from the expected resource matches.
 */
package com.galdatia.photosmalleditor.collage;

import static com.galdatia.photosmalleditor.AppFlow.photo;
import static com.galdatia.photosmalleditor.AppFlow.pick;
import static com.galdatia.photosmalleditor.AppFlow.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.galdatia.photosmalleditor.AppFlow;
import com.galdatia.photosmalleditor.R;
import com.galdatia.photosmalleditor.photocollage.sticker_view.StickerImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The bottom bar of a three-photo frame: what each of the background, overlay and sticker tabs
 * offers ends up on the frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageToolsTest {

    /**
     * Set anew by openFrame before every test, so no test sees tool state left by another.
     */
    private ThreePhotoCollageFrame frame;

    @Before
    public void openFrame() throws Exception {
        // 17 is the layout grid position handed to FrameSlots, which picks red, green and blue and
        // returns the ThreePhotoCollageFrame that follows.
        frame = FrameSlots.openThreePhotoFrame(17);
    }

    @Test
    public void builtInBackgroundFillsTheFrame() {
        // Item 1 of category 3 is expected to be bost_bg_5, so reordering the categories or items
        // in the strips changes which resource this reaches.
        tab(R.id.card_view_unselect1, 3, 1);
        assertShows(R.drawable.bost_bg_5, R.id.img_blur);
    }

    @Test
    public void pickedColourFillsTheBackground() {
        // Category 1 of the background tab is expected to open a colour picker rather than an item
        // list, hence item -1.
        tab(R.id.card_view_unselect1, 1, -1);
        // The picker is the DialogFragment tagged "d" in the frame's fragment manager; only the
        // direct children of its view are scanned below.
        ViewGroup picker = (ViewGroup) ((DialogFragment) frame.getFragmentManager().findFragmentByTag("d")).getView();
        SeekBar lastBar = null;
        Button ok = null;
        // The loop keeps the last SeekBar and the last Button among those children, so the picker
        // must have the blue bar last; if either is absent the calls below throw
        // NullPointerException.
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof SeekBar) {
                lastBar = (SeekBar) picker.getChildAt(i);
            } else if (picker.getChildAt(i) instanceof Button) {
                ok = (Button) picker.getChildAt(i);
            }
        }
        // 255 is the bar's full value; with the other bars left at zero the colour expected is
        // 0xFF0000FF, which is Color.BLUE.
        lastBar.setProgress(255); // blue, from the starting black
        ok.performClick();
        settle();
        ImageView blur = (ImageView) frame.findViewById(R.id.img_blur);
        // A picked colour is set as the view's background with no drawable, so the drawable is
        // checked to be null and the background is cast to ColorDrawable.
        assertNull(blur.getDrawable());
        assertEquals(Color.BLUE, ((ColorDrawable) blur.getBackground()).getColor());
    }

    @Test
    public void galleryPhotoBecomesTheBackground() throws Exception {
        String yellow = photo("DCIM/Camera/yellow.jpg", Color.YELLOW);
        // Category 0 of the background tab goes to the gallery, so no item is tapped; pick then
        // answers with the yellow path.
        tab(R.id.card_view_unselect1, 0, -1);
        pick(yellow);
        Bitmap shown = AppFlow.draw(frame.findViewById(R.id.img_blur));
        // The centre of img_blur as drawn is compared with a tolerance, since the yellow photo
        // passes through JPEG.
        assertColor(Color.YELLOW, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void overlayShowsAndCategoryNoneClearsIt() {
        tab(R.id.card_view_unselect2, 2, 0);
        assertShows(R.drawable.bost_overlay_4, R.id.Overlay);
        // back leaves the item list; the next tab call passes card 0 so the tab already open is
        // reused instead of a card being clicked.
        frame.findViewById(R.id.back).performClick();
        tab(0, 0, -1);
        // Category 0 of the overlay tab sets the none drawable on Overlay instead of removing its
        // image.
        assertShows(R.drawable.none, R.id.Overlay);
    }

    @Test
    public void stickerIsAddedOverTheFrame() {
        tab(R.id.card_view_unselect3, 1, 0);
        ViewGroup stickers = (ViewGroup) frame.findViewById(R.id.StickerLayout);
        // Exactly one child: one tapped item adds one sticker, whose image is its first child.
        assertEquals(1, stickers.getChildCount());
        StickerImageView sticker = (StickerImageView) stickers.getChildAt(0);
        assertSame(frame.getDrawable(R.drawable.bost_sticker_4).getConstantState(),
                ((ImageView) sticker.getChildAt(0)).getDrawable().getConstantState());
    }

    /** Opens a tab (0: the one open), taps a category and then an item (-1: none). */
    private void tab(int card, int category, int item) {
        if (card != 0) {
            frame.findViewById(card).performClick();
        }
        // The category strip must be tapped before the item strip, since the items shown depend on
        // the category.
        tap(R.id.gridviewForBOSTCatagory, category);
        if (item >= 0) {
            tap(R.id.gridviewForBOSTItem, item);
        }
        settle();
    }

    private void tap(int strip, int index) {
        // Each strip holds its row of cells as its first child; an index past the end gives null
        // and performClick throws NullPointerException.
        ViewGroup row = (ViewGroup) ((ViewGroup) frame.findViewById(strip)).getChildAt(0);
        row.getChildAt(index).performClick();
    }

    private void assertShows(int drawable, int view) {
        // getDrawable returns a new drawable on each call, but drawables loaded from one resource
        // share their constant state, so assertSame compares those states.
        assertSame(frame.getDrawable(drawable).getConstantState(),
                ((ImageView) frame.findViewById(view)).getDrawable().getConstantState());
    }

    private static void assertColor(int expected, int actual) {
        // Each channel must be within 11 of the expected one; alpha is not checked. For example
        // 0xFFF5FF08 passes for yellow 0xFFFFFF00, with differences 10, 0 and 8.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }
}
