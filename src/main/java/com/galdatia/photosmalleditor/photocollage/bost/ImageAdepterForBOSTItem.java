/*
 * Maps each position straight to the same list index for count, item, id and view, keeping only
 * the context and the list reference. The bost_item layout must have an ImageView as its root,
 * since the cell is cast to one.
 */
package com.galdatia.photosmalleditor.photocollage.bost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galdatia.photosmalleditor.R;

import java.util.List;

/**
 * One thumb cell per item of the list it is given, in list order. The list is read live (not
 * copied), since the callers clear it without notifying and index it by the tapped position.
 */
public class ImageAdepterForBOSTItem extends BaseAdapter {
    private final Context context;
    private final List<? extends ArrayListForCheckBOSTItem> list;

    public ImageAdepterForBOSTItem(Context context, List<? extends ArrayListForCheckBOSTItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = (ImageView) LayoutInflater.from(context).inflate(R.layout.bost_item, parent, false);
        }
        // Only the thumb is drawn; DrawableOrignal and Type stay in the item and are not read by
        // this adapter.
        cell.setImageResource(list.get(position).getDrawableThumb());
        return cell;
    }
}
