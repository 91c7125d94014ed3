/*
 * Turns a list of MoreGridBO tiles into grid cells, each showing the tile's image and title from
 * the more_grid_item layout. The inflater is obtained once from the constructor's context, and
 * each cell's views are looked up once and then reused through an ImageTextViewHolder kept in the
 * view tag. The tile list is stored as passed and read on every call, so it must not be null.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.ImageTextViewHolder;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.Model.MoreGridBO;

import java.util.ArrayList;

public class MoreGridAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList<MoreGridBO> gridList;

	public MoreGridAdapter(Context context, ArrayList<MoreGridBO> gridList) {
		inflater = LayoutInflater.from(context);
		this.gridList = gridList;
	}

	public int getCount() {
		// The count comes straight from the stored list, so tiles added to it later show up on the
		// next layout pass.
		return gridList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageTextViewHolder holder = null;
		// Only a fresh cell is inflated and searched for its views; a recycled cell reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new ImageTextViewHolder();
			convertView = inflater.inflate(R.layout.more_grid_item, null);

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.more_grid_item_image);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.more_grid_item_title);

			convertView.setTag(holder);
		} else {
			holder = (ImageTextViewHolder) convertView.getTag();
		}

		MoreGridBO bo = gridList.get(position);

		holder.titleView.setText(bo.getTitle());
		// The tile holds a drawable resource ID, which is set directly on the image view.
		holder.imageView.setImageResource(bo.getImageResoureceID());

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		// Returns the same tile object that getView draws at this position.
		return gridList.get(position);
	}

}
