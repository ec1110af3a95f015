/*
 * Holds nothing beyond the context and the list reference, and maps each position straight to the
 * same list index for count, item, id and view. getView fills a recycled cell when one is given
 * and always sets both the thumb and the ID text, so a reused cell never keeps the previous
 * category's values.
 */
package com.galdatia.photosmalleditor.photocollage.bost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdatia.photosmalleditor.R;

import java.util.List;

/**
 * One cell per category of the list it is given, in list order. The list is read live (not
 * copied), since the callers clear it without notifying. Each cell shows the thumb and keeps the
 * category ID in a hidden TextView R.id.IDText.
 */
public class ImageAdepterForBOSTCatagory extends BaseAdapter {
    private final Context context;
    /**
     * A wildcard list, so the Bost subclass lists can be passed without copying.
     */
    private final List<? extends ArrayListForCheckBOSTCatagory> list;

    public ImageAdepterForBOSTCatagory(Context context, List<? extends ArrayListForCheckBOSTCatagory> list) {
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
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.bost_item_catagory, parent, false);
        }
        ArrayListForCheckBOSTCatagory catagory = list.get(position);
        ((ImageView) cell.findViewById(R.id.ThumbImage)).setImageResource(catagory.getDrawableThumb());
        ((TextView) cell.findViewById(R.id.IDText)).setText(catagory.getID());
        return cell;
    }
}
