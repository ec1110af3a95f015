/*
 * Supplies the collage grid's cells from an array of drawable resource ids: each cell is inflated
 * from item_grid_img, and its image is set to the id at the cell's position. The cell count is the
 * array length, and the grid's click handler works from the position alone.
 */
package com.galdatia.photosmalleditor.collage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdatia.photosmalleditor.R;

public class PhotoImageAdapter extends BaseAdapter {
	 private Context context;
	 /**
	  * Held by reference from the constructor; the index of each entry is the grid position it
	  * fills.
	  */
	 private final Integer[] mThumbIds;
	 ViewHolderItem viewHolder;
	
	 static class ViewHolderItem {
	     ImageView imageView;
	
	     ViewHolderItem() {
	     }
	 }
	
	 public PhotoImageAdapter(Context ctx, Integer[] thumbIds) {
	     this.context = ctx;
	     this.mThumbIds = thumbIds;
	 }
	
	 /**
	  * Inflates a fresh cell on every call and never reads convertView. The cell is sized to match
	  * its parent on both axes, and the holder is kept as the view's tag.
	  */
	 public View getView(int position, View convertView, ViewGroup parent) {
	     LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
	     View gridView = new View(this.context);
	     this.viewHolder = new ViewHolderItem();
	     gridView = inflater.inflate(R.layout.item_grid_img, null);
	     this.viewHolder.imageView = (ImageView) gridView.findViewById(R.id.img_theme);
	     gridView.setTag(this.viewHolder);
	     this.viewHolder.imageView.setImageResource(this.mThumbIds[position].intValue());
	     // MATCH_PARENT in both directions, so the image fills its grid cell.
	     gridView.setLayoutParams(new AbsListView.LayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)));
	     return gridView;
	 }
	
	 public int getCount() {
	     return this.mThumbIds.length;
	 }
	
	 /**
	  * getItem returns null and getItemId returns 0; clicks are routed by position instead, so
	  * these values are not used to tell cells apart.
	  */
	 public Object getItem(int position) {
	     return null;
	 }
	
	 public long getItemId(int position) {
	     return 0;
	 }
}
