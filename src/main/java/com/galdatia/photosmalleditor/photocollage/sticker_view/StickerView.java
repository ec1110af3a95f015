/*
 * Builds its children in layer order, content, frame, delete button and handle, so the controls
 * draw on top. Two touch paths run apart. The handle's listener consumes its own events and
 * changes scale and rotation around the item's centre, while onTouchEvent gets touches on the rest
 * of the item and moves it by translation. Subclasses supply applyScale and must call it
 * themselves once their fields are set. The scale carries over between handle drags.
 */
package com.galdatia.photosmalleditor.photocollage.sticker_view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdatia.photosmalleditor.R;

/**
 * A movable item laid over a collage: its content inside a frame, a delete button on the top-left
 * corner and a handle on the bottom-right corner that scales and turns the item while dragged.
 * It places itself at the centre of the FrameLayout it is added to. Dragging the item moves it; a
 * touch that does not move goes to the sticker click listener with the item itself as the view.
 * Hidden controls are gone, so they are neither drawn nor laid out.
 */
public abstract class StickerView extends FrameLayout {
    private static final int CONTROL_SIZE_DP = 32;
    /**
     * The handle can shrink the item to half its first size but no smaller.
     */
    private static final float MIN_SCALE = 0.5f;

    /** Side of the delete button and the handle in pixels; the content is inset by half of it. */
    protected final int controlSize;
    private final View frame;
    private final TextView delete;
    private final TextView handle;
    private final int touchSlop;
    private OnClickListener stickerClickListener;
    /**
     * Each handle drag starts from this value, so sizes build up across drags.
     */
    private float scale = 1f;

    /**
     * Touch state at ACTION_DOWN for a move; each move is measured from these values, not from the
     * previous event.
     */
    private float downRawX, downRawY, downTranslationX, downTranslationY;
    private boolean moved;

    /**
     * Handle-drag state taken at ACTION_DOWN: the item's centre on screen, and the touch's
     * distance and angle from it.
     */
    private float centerX, centerY, downDistance, downAngle, downScale, downRotation;

    protected StickerView(Context context, View content) {
        super(context);
        controlSize = Math.round(CONTROL_SIZE_DP * getResources().getDisplayMetrics().density);
        // Finger travel under this many pixels still counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Half a control, so each control sits centred on a corner of the frame. Example: 32dp at
        // density 2 gives a 64 px control and a 32 px inset.
        int inset = controlSize / 2;

        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParams.setMargins(inset, inset, inset, inset);
        addView(content, contentParams);

        // An empty ImageView measures 0 while the item wraps its content, then takes its size.
        frame = new ImageView(context);
        frame.setBackgroundResource(R.drawable.sticker_frame);
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameParams.setMargins(inset, inset, inset, inset);
        addView(frame, frameParams);

        delete = newControl(context, R.drawable.sticker_delete, R.string.sticker_delete);
        addView(delete, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.START));
        // Delete only removes the item from its parent, which must be a ViewGroup.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });

        handle = newControl(context, R.drawable.sticker_handle, R.string.sticker_handle);
        addView(handle, new LayoutParams(controlSize, controlSize, Gravity.BOTTOM | Gravity.END));
        handle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The item stays centred on the same point while it scales, so its centre
                        // is taken once, in screen coordinates like the raw touch points.
                        int[] location = new int[2];
                        ((View) getParent()).getLocationOnScreen(location);
                        // getX includes the translation, so the centre follows earlier drags.
                        centerX = location[0] + getX() + getWidth() / 2f;
                        centerY = location[1] + getY() + getHeight() / 2f;
                        downDistance = distanceFromCenter(event);
                        downAngle = angleFromCenter(event);
                        downScale = scale;
                        downRotation = getRotation();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: the touch was 100 px from the centre at down and is now 150 px,
                        // with a scale of 1, so the new scale is 1.5; dragging in to 40 px gives
                        // 0.4, which is raised to 0.5.
                        scale = Math.max(MIN_SCALE, downScale * distanceFromCenter(event) / downDistance);
                        applyScale(scale);
                        // atan2 gives radians with y pointing down, so a growing angle turns
                        // clockwise, the same way as setRotation. The change since ACTION_DOWN is
                        // added in degrees; going from 45° to 135° turns the item 90° clockwise.
                        setRotation(downRotation + (float) Math.toDegrees(angleFromCenter(event) - downAngle));
                        break;
                }
                // Consuming every handle event keeps them from reaching onTouchEvent, so a handle
                // drag never moves the item.
                return true;
            }
        });

        // The parent must be a FrameLayout for these params to centre the item; StickerImageView
        // later sets fixed sizes on this same object and keeps the gravity.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static TextView newControl(Context context, int background, int label) {
        TextView control = new TextView(context);
        control.setBackgroundResource(background);
        control.setText(label);
        control.setTextColor(context.getResources().getColor(R.color.white));
        control.setTypeface(Typeface.DEFAULT_BOLD);
        control.setGravity(Gravity.CENTER);
        return control;
    }

    private float distanceFromCenter(MotionEvent event) {
        // Raw coordinates are on screen, the same space as centerX and centerY.
        return (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
    }

    private float angleFromCenter(MotionEvent event) {
        return (float) Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX);
    }

    /**
     * Sizes the content for the given scale, 1 being its first size.
     */
    protected abstract void applyScale(float scale);

    /**
     * Shows or hides the frame, the delete button and the handle.
     */
    public void setControlItemsHidden(boolean hidden) {
        // GONE takes the frame and controls out of layout, but the content keeps its margins, so
        // the space for the controls stays.
        int visibility = hidden ? View.GONE : View.VISIBLE;
        frame.setVisibility(visibility);
        delete.setVisibility(visibility);
        handle.setVisibility(visibility);
    }

    /**
     * True while the controls show.
     */
    public boolean isVisble() {
        // Reads only the frame; setControlItemsHidden always sets the frame, delete button and
        // handle together.
        return frame.getVisibility() == View.VISIBLE;
    }

    public void setOnStickerClickListener(OnClickListener listener) {
        stickerClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Uses raw positions because the view's own coordinates shift as it moves under
                // the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                // Reset on every press, so each gesture starts as a possible tap.
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once past the slop the drag keeps moving, even if the finger comes back near the
                // start. Example with a slop of 16: a 10 px wiggle stays a tap.
                if (!moved && Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    // The offset is added to the translation taken at down, so the item stays in
                    // place under the finger.
                    setTranslationX(downTranslationX + dx);
                    setTranslationY(downTranslationY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only an unmoved touch counts as a click, and the listener receives the item
                // itself.
                if (!moved && stickerClickListener != null) {
                    stickerClickListener.onClick(this);
                }
                break;
        }
        // Returning true claims the gesture at ACTION_DOWN, so the MOVE and UP events follow.
        return true;
    }
}
