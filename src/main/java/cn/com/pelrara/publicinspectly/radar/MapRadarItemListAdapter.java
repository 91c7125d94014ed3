/*
 * Lays out radar items as a grid, four to a list row, so the row count is the item count divided
 * by four, rounded up. getView fills each of the four cells in a row by resolving view ids by name
 * with suffixes 0 to 3. A cell with a positive count is enabled and its click calls
 * gotoMapRadarItem. A cell with no count is disabled. Cells past the end of the list are blanked.
 */
package cn.com.pelrara.publicinspectly.radar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;

import java.util.List;

public class MapRadarItemListAdapter extends BaseAdapter{
	private final float enabledAlpha = 1.0f;
	private final float disabledAlpha = 0.5f;
	private Context context;
	MapRadarActivity activity;
	private List<MapRadarActivity.MapRadarItem> items;
	private final String logTag = "[MapRadarItemListAdapter]";
	// 列数
	private final int columnCount  = 4;

	public MapRadarItemListAdapter(Context context,List<MapRadarActivity.MapRadarItem> list,MapRadarActivity mapRadarActivity) {
		this.context = context;
		this.items=list;
		this.activity=mapRadarActivity;
	}

	public int getCount() {
		// Rounds up: 9 items give (9 + 3) / 4 = 3 rows, and 0 items give 0.
		return (items.size() + columnCount - 1) / columnCount;
	}

	public Object getItem(int position) {
		// Returns the row position, not an item.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every cell is rewritten below to avoid showing stale data.
		View rootView = convertView;
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.map_radar_item_list_item, parent, false);
		}

		for (int i = 0; i < columnCount; i++) {
			final int k = i;
			// Maps row and column to a list index: row 2, column 1 gives 9.
			final int itemIndex = position * columnCount + k;
			// The row layout must contain views named map_radar_item0 to 3 and matching name,
			// number, icon and light views.
			int viewId = context.getResources().getIdentifier("map_radar_item" + i, "id", context.getPackageName());
            int nameTextViewId = context.getResources().getIdentifier("map_radar_item_name"+ i, "id", context.getPackageName());
            int numTextViewId = context.getResources().getIdentifier("map_radar_item_no" + i, "id", context.getPackageName());
            int imgIconViewId = context.getResources().getIdentifier("map_radar_item_icon"+ i, "id", context.getPackageName());
            int imgCatLightViewId = context.getResources().getIdentifier("map_radar_item_cat_light" + i, "id", context.getPackageName());
    	    TextView nameTextView = (TextView) rootView.findViewById(nameTextViewId);
    		TextView numTextView = (TextView) rootView.findViewById(numTextViewId);
    		final ImageView iconImage = (ImageView) rootView.findViewById(imgIconViewId);
    		final ImageView catLightImage = (ImageView) rootView.findViewById(imgCatLightViewId);
    		RelativeLayout mapRadarItem = (RelativeLayout) rootView.findViewById(viewId);
   
			if(itemIndex < items.size()) {
				MapRadarActivity.MapRadarItem item = items.get(itemIndex);
	    		nameTextView.setText(item.getItemName());
	    		iconImage.setImageResource(item.getItemDrawableID());
	    		int num = item.getItemNum();
	    		// A count of 0 or less hides the number and disables the cell, so its click
	    		// listener does not fire.
	    		if(num <= 0) {
	    			numTextView.setVisibility(View.GONE);
	    			setItemEnabled(mapRadarItem,numTextView,false);
	    			mapRadarItem.setEnabled(false);
	    		} else {
	    			numTextView.setText(num+"");
	    			numTextView.setVisibility(View.VISIBLE);
	    			setItemEnabled(mapRadarItem,numTextView,true);
	    		}
	    		
	    		// The light shows only on the item marked by refreshItemSelection.
	    		if (items.get(itemIndex).isImgSelect()) {
	    			catLightImage.setVisibility(View.VISIBLE);
	            } else {
	            	catLightImage.setVisibility(View.GONE);
	            }
	    		
	    		mapRadarItem.setBackgroundResource(R.drawable.map_radar_item_bg_selector);
	    		mapRadarItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
	    				// itemIndex is captured per cell, so each listener opens its own item.
	    				activity.gotoMapRadarItem(itemIndex);
					}
				});
	    		mapRadarItem.setClickable(true);
			}else{
				nameTextView.setText("");
				iconImage.setImageDrawable(null);
				numTextView.setVisibility(View.GONE);
				catLightImage.setVisibility(View.GONE);
				// Blanks the cell and replaces any listener left on a recycled row with one that
				// does nothing.
				mapRadarItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// empty cell, clicks are ignored
					}
				});
			}

		}

		return rootView;
	}

	/**
	 * Disabling also hides the number; enabling leaves its visibility to the caller.
	 */
	private static void setItemEnabled(RelativeLayout mapRadarItem, TextView numTextView, boolean enabled) {
		if (enabled) {
			mapRadarItem.setEnabled(true);
		} else {
			mapRadarItem.setEnabled(false);
			numTextView.setVisibility(View.GONE);
		}
	}
}
