/*
 * Shows a list of RecordProcessBO process steps as rows. Every getView call inflates a new row and
 * a new ProcessesViewHolder, ignores any recycled view, and stores the holder as the row's tag.
 * Row 0 gets the current-step icon and cyan text; all other rows get the normal icon and text
 * colour.
 */
package cn.com.pelrara.publicinspectly.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.ProcessesViewHolder;
import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;

public class ProcessesListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is kept by reference, not copied. It must not be null, because getCount and getItem
	 * use it directly.
	 */
	ArrayList<RecordProcessBO> records;

	public ProcessesListAdapter(Context context, ArrayList<RecordProcessBO> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, not the record's recID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordProcessBO data = (RecordProcessBO) getItem(position);
		ProcessesViewHolder viewHolder = new ProcessesViewHolder(this);
		// Inflating with a null parent means the root layout params in the XML are not applied
		// against the list.
		convertView = LayoutInflater.from(context).inflate(R.layout.layout_processerlistitemrow, null);
		viewHolder.layout = (LinearLayout)convertView.findViewById(R.id.linearLayout);
		viewHolder.titleView = (TextView) convertView.findViewById(R.id.processlist_name);
		viewHolder.timeView = (TextView) convertView.findViewById(R.id.processlist_time);
		viewHolder.statusView = (TextView) convertView.findViewById(R.id.processlist_status);
		viewHolder.addressView = (TextView) convertView.findViewById(R.id.processlist_address);
		viewHolder.typeView = (TextView) convertView.findViewById(R.id.processlist_type);
		viewHolder.imageView = (ImageView) convertView.findViewById(R.id.processlist_icon);
		convertView.setTag(viewHolder);

		String value = data.getDetail();
		if(value!=null&&!data.getDetail().equalsIgnoreCase("")&&!data.getDetail().equalsIgnoreCase("null")&&!value.contains("：")&&!value.contains(":"))
		{
			String note = "意见："+value;
		}

		// Position 0, the first record, is styled as the current step.
		if (position != 0) {
			viewHolder.imageView.setImageResource(R.drawable.process_icon);
			viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_color));
			viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.text_color));
			viewHolder.addressView.setTextColor(context.getResources().getColor(R.color.text_color));
			viewHolder.timeView.setTextColor(context.getResources().getColor(R.color.text_color));
		} else {
			viewHolder.imageView.setImageResource(R.drawable.current_process_icon);
			viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.text_color_cyan));
			viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.text_color_cyan));
			viewHolder.addressView.setTextColor(context.getResources().getColor(R.color.text_color_cyan));
			viewHolder.timeView.setTextColor(context.getResources().getColor(R.color.text_color_cyan));
		}
		
		viewHolder.titleView.setText(data.getHumanName());
		// A null action name shows as "无", and a null detail in the address column shows as an
		// empty string.
		viewHolder.statusView.setText((data.getActionName()==null)?"无":data.getActionName());
		viewHolder.addressView.setText((data.getDetail()==null)?"":data.getDetail());
		String time = data.getActionTime();
		// A null or empty time shows as "当前", for example for a step that has no action time yet.
		if (time == null || time.equals("")) {
			viewHolder.timeView.setText("当前");
		} else {
			viewHolder.timeView.setText(time);
		}
		
		convertView.setClickable(false);
		return convertView;
	}
}
