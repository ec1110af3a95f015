package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the jess two-way grid view (not served by any registry): shows a ListAdapter's
 * items in one horizontally scrolling row, built when the adapter is set; a tap on an item goes
 * to the OnItemClickListener with that item's view and position.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {
    private final LinearLayout row;

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds every item at once into one row, with no view recycling and no refresh when the
     * adapter's data changes, unlike the real grid.
     */
    public void setAdapter(final ListAdapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View item = adapter.getView(i, null, row);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(TwoWayGridView.this, item, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
    }
}
