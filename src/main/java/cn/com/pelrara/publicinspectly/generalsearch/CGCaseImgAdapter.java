/*
 * Grid adapter that shows a case's photos as fixed 120 by 120 cells. Positions are laid out as the
 * POI's photo list first, then placeholder items, then error items, and getCount, getItem,
 * getItemId and getView all split the index by these section sizes. Photo cells load a thumbnail
 * through the shared ImageLoader, the other sections show a loading or error drawable, and
 * setSelectPos picks which cell gets the highlighted border.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件图片Adapter
 * 
 */
public class CGCaseImgAdapter extends BaseAdapter {

	private Context context = null;
	private PublicPOIBO poi = null;
	private int loadType = 0;
	private List<MultimediaBO> photos = null;
	private ArrayList<MultimediaBO> placeholderItems = null;
	private ArrayList<MultimediaBO> errorItems = null;
	/**
	 * -1 means no cell is highlighted, since no position equals it.
	 */
	private int selectedPos = -1;

	public class ViewHolder {
		ImageView image;
	}

	public CGCaseImgAdapter(Context context, PublicPOIBO poi, int loadType) {
		this.context = context;
		this.poi = poi;
		this.loadType = loadType;
		this.photos = poi.getPhotoLists();
		this.placeholderItems = new ArrayList<MultimediaBO>();
		this.errorItems = new ArrayList<MultimediaBO>();

	}

	@Override
	public int getCount() {
		return this.photos.size() + this.placeholderItems.size()
				+ this.errorItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Example with 3 photos and 2 placeholders: position 1 returns photo 1, position 4 returns
		// placeholder 1, and position 5 or more returns null.
		if (position < this.photos.size()) {
			return this.photos.get(position);
		} else if (position < this.photos.size() + this.placeholderItems.size()) {
			return this.placeholderItems.get(position - this.photos.size());
		} else if (position < this.getCount()) {
			return this.errorItems.get(position - this.photos.size()
					- this.errorItems.size());
		} else {
			return null;
		}
	}

	/**
	 * 设置选中
	 */
	public void setSelectPos(int pos) {
		this.selectedPos = pos;
	}

	/**
	 * Ids are relative to each section, so with 3 photos and 2 placeholders both position 0 and
	 * position 3 give id 0.
	 */
	@Override
	public long getItemId(int position) {
		if (position < this.photos.size()) {
			return position;
		} else if (position < this.photos.size() + this.placeholderItems.size()) {
			return position - this.photos.size();
		} else if (position < this.getCount()) {
			return position - this.photos.size() - this.placeholderItems.size();
		} else {
			return 0;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled views carry their ViewHolder in the tag, so the ImageView lookup runs only when
		// a cell is first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.gs_case_photo_item, null);
			holder = new ViewHolder();

			holder.image = (ImageView) convertView
					.findViewById(R.id.gsCasePhoto);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

		// Layout params and the border are set again on every call because a recycled view may
		// still show the border of the cell it last held.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(120, 120);
		convertView.setLayoutParams(param);
		if (this.selectedPos == position) {
			holder.image.setBackgroundResource(R.drawable.photo_border2);
		} else {
			holder.image.setBackgroundResource(R.drawable.photo_border);
		}
		if (position < this.photos.size()) {
			// The thumbnail URL and a local path formed by appending .thumb to the photo's file
			// are passed with loadType to the loader.
			ImageLoader.getInstance().load(
					holder.image,
					this.loadType,
					this.photos.get(position).getHttpThumbPath(),
					this.photos.get(position).getFile() + ".thumb");
		} else if (position < this.photos.size() + this.placeholderItems.size()) {

			holder.image.setImageResource(R.drawable.ic_loading);

		} else if (position < this.getCount()) {
			holder.image.setImageResource(R.drawable.ic_error);
		}

		return convertView;
	}
}
