/*
 * Binds law items to list rows for LawViewActivity. Row views are reused through a
 * LawViewViewHolder kept in each view's tag, and the activity's ruler is kept in step with each
 * row that is bound.
 */
package cn.com.pelrara.publicinspectly.law;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.LawViewViewHolder;
import cn.com.pelrara.publicinspectly.R;

import java.util.List;

public class LawViewActivity$LawViewAdapter extends ArrayAdapter<LawItemBO> {
	final LawViewActivity activity;

	private LayoutInflater inflater = null;
	private List<LawItemBO> items = null;
	private int layoutResId = 0;

	public LawViewActivity$LawViewAdapter(LawViewActivity activity, Context context, int layoutResId,
			List<LawItemBO> objects) {
		super(context, layoutResId, objects);
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = objects;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public LawItemBO getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		LawItemBO item = this.items.get(position);
		// The item id is the item's id string parsed as a long, so a non-numeric id throws
		// NumberFormatException.
		return Long.parseLong(item.getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LawViewViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
			holder = new LawViewViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.lawview_listitem_name);
			convertView.setTag(holder);
			// Runs only when a new row view is inflated, and reapplies the ruler's current display
			// list.
			activity.rulerLayout.applyDisplayList(activity.rulerLayout.getDisplayList());
		} else {
			holder = (LawViewViewHolder) convertView.getTag();
		}
		LawItemBO item = this.items.get(position);
		// 标尺设置迟拉
		activity.rulerLayout.setRulerStretchPos(position);
		holder.nameView.setText(item.getName());
		holder.nameView.setOnClickListener(activity);
		return convertView;
	}
}
