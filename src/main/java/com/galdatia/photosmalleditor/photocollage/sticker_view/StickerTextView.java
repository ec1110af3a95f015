/*
 * Wraps a centred TextView in a StickerView. Scaling changes only the text size, and the item's
 * wrap-content size follows the text.
 */
package com.galdatia.photosmalleditor.photocollage.sticker_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A sticker showing a line of text, black and 32sp at first; the item wraps the text and the
 * handle scales the text size.
 */
public class StickerTextView extends StickerView {
    private static final float TEXT_SIZE_SP = 32f;

    private final TextView text;

    public StickerTextView(Context context) {
        this(context, new TextView(context));
    }

    private StickerTextView(Context context, TextView text) {
        super(context, text);
        this.text = text;
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        // Sets the first size here, once the text field is assigned; from StickerView's
        // constructor the field would still be null.
        applyScale(1f);
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /**
     * Applies a font family name such as "sans-serif", "serif" or "monospace".
     */
    public void setTextFamily(String family) {
        text.setTypeface(Typeface.create(family, Typeface.NORMAL));
    }

    @Override
    protected void applyScale(float scale) {
        // Example: scale 1.5 gives 48sp, and at the 0.5 minimum the text is 16sp.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP * scale);
    }
}
