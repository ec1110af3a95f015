/*
 * Keeps two pieces of state while open: SelectedColor, set by the swatch taps, and the checked
 * radio button of fonts, read through getFont. Both are mirrored on the EditText as they change.
 * The Done button reads them together with the typed text only at the moment it is tapped, and
 * nothing is returned unless its check passes.
 */
package com.galdatia.photosmalleditor.photocollage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galdatia.photosmalleditor.R;

/**
 * Asks for the text of a new text sticker, its colour and its font family. Done returns RESULT_OK
 * with "Text", "Color" (ARGB, never 0) and "Font" (a family name for Typeface.create); an empty
 * text keeps the screen open.
 */
public class TextFormatActivity extends AppCompatActivity {

    /**
     * Colors and ColorNames are parallel, index for index; the swatch loop reads both by the same
     * i, so they must keep the same length.
     */
    static final int[] Colors = {0xFF000000, 0xFFFFFFFF, 0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835};
    static final String[] ColorNames = {"Black", "White", "Red", "Green", "Blue", "Yellow"};

    EditText input;
    RadioGroup fonts;
    /**
     * Starts at the first colour, so Done without a swatch tap returns that one.
     */
    int SelectedColor = Colors[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_format);

        input = (EditText) findViewById(R.id.text_input);
        fonts = (RadioGroup) findViewById(R.id.text_fonts);

        // One swatch per colour, named in the contrasting colour so the word stays readable. The
        // picked colour and font are shown on the text being typed.
        LinearLayout colors = (LinearLayout) findViewById(R.id.text_colors);
        for (int i = 0; i < Colors.length; i++) {
            // Copied into a final local for the click listener, which runs after the loop has
            // moved on.
            final int color = Colors[i];
            TextView swatch = new TextView(this);
            swatch.setText(ColorNames[i]);
            swatch.setGravity(Gravity.CENTER);
            swatch.setBackgroundColor(color);
            swatch.setTextColor(isLight(color) ? 0xFF000000 : 0xFFFFFFFF);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectedColor = color;
                    input.setTextColor(color);
                }
            });
            // Width 0 with weight 1 makes the swatches share the row equally.
            colors.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        input.setTextColor(SelectedColor);

        fonts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                input.setTypeface(Typeface.create(getFont(), Typeface.NORMAL));
            }
        });

        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // trim is used only for the check: a text of spaces is refused, but an accepted
                // text is returned with its spaces.
                if (text.trim().length() == 0) {
                    Toast.makeText(TextFormatActivity.this, "Please type a text", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("Text", text);
                data.putExtra("Color", SelectedColor);
                data.putExtra("Font", getFont());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * The family name is the tag of the checked font button.
     */
    String getFont() {
        return (String) findViewById(fonts.getCheckedRadioButtonId()).getTag();
    }

    /**
     * Light when the red, green and blue bytes sum above 480, an average above 160; alpha is
     * ignored. Yellow gives 253 + 216 + 53 = 522, so it is light and named in black; red gives 229
     * + 57 + 53 = 339, so it is named in white.
     */
    static boolean isLight(int color) {
        return (color >> 16 & 0xFF) + (color >> 8 & 0xFF) + (color & 0xFF) > 3 * 160;
    }
}
