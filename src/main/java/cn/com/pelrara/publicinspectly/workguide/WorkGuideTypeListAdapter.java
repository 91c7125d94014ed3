package cn.com.pelrara.publicinspectly.workguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.WorkGuideTypeViewHolder;

import java.util.List;

/**
 * 办事指南分类列表: 二级分类显示二级分类名称, 一级分类显示一级分类名称
 */
public class WorkGuideTypeListAdapter extends BaseAdapter {
	private Context context;
	private List<WorkGuideTypeBO> items;

	public WorkGuideTypeListAdapter(Context context, List<WorkGuideTypeBO> items) {
		this.context = context;
		this.items = items;
	}

	public void setData(List<WorkGuideTypeBO> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WorkGuideTypeBO getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkGuideTypeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.serverlist_row, null);
			holder = new WorkGuideTypeViewHolder(this);
			holder.firstTextView = (TextView) convertView.findViewById(R.id.serverlist_row_name);
			holder.secondTextView = (TextView) convertView.findViewById(R.id.serverlist_row_description);
			holder.thirdTextView = (TextView) convertView.findViewById(R.id.serverlist_row_countText);
			convertView.setTag(holder);
		} else {
			holder = (WorkGuideTypeViewHolder) convertView.getTag();
		}

		WorkGuideTypeBO type = getItem(position);
		if (type.getSubTypeID() > 0)
			holder.firstTextView.setText(type.getSubTypeName());
		else
			holder.firstTextView.setText(type.getMainTypeName());
		return convertView;
	}
}
