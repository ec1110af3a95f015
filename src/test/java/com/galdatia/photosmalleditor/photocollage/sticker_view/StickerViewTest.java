/*
 * Before each test, a FrameLayout is made the content of a bare activity and a StickerImageView is
 * added with a listener that records each view passed to it. Main-looper idling runs layout so
 * positions and sizes are real. touch() dispatches MotionEvents through the layer in layer
 * coordinates shifted to screen coordinates, so the sticker gets them by normal dispatch. Drawn
 * pixels are read by rendering the sticker into a bitmap of its own size.
 */
package com.galdatia.photosmalleditor.photocollage.sticker_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.galdatia.photosmalleditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker rules the collage frames rest on, with a sticker added to a FrameLayout on screen
 * the way the frames add it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private FrameLayout layer;
    private StickerImageView sticker;
    /**
     * Each view the sticker click listener received; drag and delete must leave it empty.
     */
    private final List<View> clicks = new ArrayList<>();

    @Before
    public void addSticker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layer = new FrameLayout(activity);
        activity.setContentView(layer);
        sticker = new StickerImageView(RuntimeEnvironment.getApplication());
        sticker.setImageResource(R.drawable.bost_sticker_1);
        sticker.setOnStickerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(v);
            }
        });
        layer.addView(sticker);
        // Lets the pending layout run, so getX, getWidth and controlSize positions are real before
        // any touch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Screen coordinates: the layer's own offset is added, as a real touch would carry it.
        int[] at = new int[2];
        layer.getLocationOnScreen(at);
        // The event goes to the layer, not the sticker, so hit testing chooses the target as on a
        // device; the last argument is metaState 0.
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x + at[0], y + at[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float centreX() {
        // getX includes the translation, so after a drag this still gives the moved centre.
        return sticker.getX() + sticker.getWidth() / 2f;
    }

    private float centreY() {
        return sticker.getY() + sticker.getHeight() / 2f;
    }

    @Test
    public void tapCallsListenerWithTheSticker() {
        // A down and an up at the same point count as a click, and the listener gets the sticker
        // itself.
        touch(MotionEvent.ACTION_DOWN, centreX(), centreY());
        touch(MotionEvent.ACTION_UP, centreX(), centreY());

        assertEquals(1, clicks.size());
        assertSame(sticker, clicks.get(0));
    }

    @Test
    public void dragMovesTheStickerAndIsNoTap() {
        float x = centreX();
        float y = centreY();
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A move of (100, 70) becomes an equal translation, and because the finger moved, the up
        // is no click.
        touch(MotionEvent.ACTION_MOVE, x + 100, y + 70);
        touch(MotionEvent.ACTION_UP, x + 100, y + 70);

        assertEquals(100f, sticker.getTranslationX(), 0.01f);
        assertEquals(70f, sticker.getTranslationY(), 0.01f);
        assertEquals(0, clicks.size());
    }

    @Test
    public void deleteButtonRemovesTheSticker() {
        sticker.setControlItemsHidden(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The delete button sits on the top-left corner.
        float x = sticker.getX() + sticker.controlSize / 2f;
        float y = sticker.getY() + sticker.controlSize / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);

        // A null parent means the sticker was removed from the layer, and the delete tap reports
        // no click.
        assertNull(sticker.getParent());
        assertEquals(0, clicks.size());
    }

    @Test
    public void hiddenControlsAreNotDrawn() {
        // The point controlSize/2 in from the top-left is inside the delete button. Alpha 0 there
        // once hidden shows that the sticker image leaves that corner transparent.
        int corner = sticker.controlSize / 2;
        sticker.setControlItemsHidden(false);
        assertNotEquals(0, Color.alpha(drawnPixel(corner, corner)));

        sticker.setControlItemsHidden(true);
        assertEquals(0, Color.alpha(drawnPixel(corner, corner)));
    }

    private int drawnPixel(int x, int y) {
        // Idles first so the change to the controls takes effect, then draws the view in its own
        // coordinates.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
