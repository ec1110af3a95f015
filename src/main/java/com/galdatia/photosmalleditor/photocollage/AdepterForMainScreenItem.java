/*
 * Serves the paths list to a GridView by position: count, item and view all come from that list,
 * and the id is the position itself. The list is kept as the reference passed in, so later changes
 * to it show up whenever the grid asks again.
 */
package com.galdatia.photosmalleditor.photocollage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdatia.photosmalleditor.R;

import java.io.File;
import java.util.List;

/**
 * Album grid adapter: one cell per saved image path, showing that file's thumbnail.
 */
public class AdepterForMainScreenItem extends BaseAdapter {
    private Context context;
    private List<String> paths;

    public AdepterForMainScreenItem(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled cell is offered; a reused cell keeps its layout and just
        // gets a new image load below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.album_image);
        // Glide samples the file down to the cell's size.
        Glide.with(context).load(new File(paths.get(position))).into(imageView);
        return convertView;
    }
}
