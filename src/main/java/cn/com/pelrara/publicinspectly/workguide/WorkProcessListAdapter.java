package cn.com.pelrara.publicinspectly.workguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.WorkProcessViewHolder;

import java.util.List;

/**
 * 办事流程列表: 每行显示流程名称、所属分类和办理说明
 */
public class WorkProcessListAdapter extends BaseAdapter {
	private Context context;
	private List<WorkProcessBO> items;

	public WorkProcessListAdapter(Context context, List<WorkProcessBO> items) {
		this.context = context;
		this.items = items;
	}

	public void setData(List<WorkProcessBO> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WorkProcessBO getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WorkProcessViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.serverlist_row, null);
			holder = new WorkProcessViewHolder(this);
			holder.firstTextView = (TextView) convertView.findViewById(R.id.serverlist_row_name);
			holder.secondTextView = (TextView) convertView.findViewById(R.id.serverlist_row_description);
			holder.thirdTextView = (TextView) convertView.findViewById(R.id.serverlist_row_countText);
			convertView.setTag(holder);
		} else {
			holder = (WorkProcessViewHolder) convertView.getTag();
		}

		WorkProcessBO process = getItem(position);
		holder.firstTextView.setText(process.getName());
		holder.secondTextView.setText(process.getContent());
		holder.thirdTextView.setText(process.getSubTypeName());
		return convertView;
	}
}
