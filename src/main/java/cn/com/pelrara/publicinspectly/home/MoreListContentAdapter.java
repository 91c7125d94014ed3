package cn.com.pelrara.publicinspectly.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.Model.MoreGridBO;

import java.util.ArrayList;

/**
 * "更多"页面一个分组内的功能图标适配器，每项显示图标和名称
 */
public class MoreListContentAdapter extends BaseAdapter {

	private MoreActivity activity;
	private ArrayList<MoreGridBO> gridList;

	public MoreListContentAdapter(MoreActivity activity, ArrayList<MoreGridBO> gridList) {
		this.activity = activity;
		this.gridList = gridList;
	}

	public ArrayList<MoreGridBO> getGridList() {
		return gridList;
	}

	@Override
	public int getCount() {
		return gridList.size();
	}

	@Override
	public MoreGridBO getItem(int position) {
		return gridList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.more_list_content_item, parent, false);
		}
		MoreGridBO bo = gridList.get(position);
		((ImageView) convertView.findViewById(R.id.more_grid_item_imageview)).setImageResource(bo.getImageResoureceID());
		((TextView) convertView.findViewById(R.id.more_grid_item_textview)).setText(bo.getTitle());
		return convertView;
	}
}
