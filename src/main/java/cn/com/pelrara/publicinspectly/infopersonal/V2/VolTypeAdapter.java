package cn.com.pelrara.publicinspectly.infopersonal.V2;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.VolTypeViewHolder;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;

import java.util.HashMap;

/**
 * 志愿者类型选择列表：点击一项在"申请"与"不申请"之间切换，审核通过的类型不能更改。
 * 新的状态通过 {@link #getNewStatusMap()} 取得（类型 -> 状态）。
 */
public class VolTypeAdapter extends BaseAdapter
{
	private RegisterConfirmActivity activity;
	private String[] names;
	private String[] values;
	private String[] descriptions;
	private HashMap<String, String> newStatusMap;

	public VolTypeAdapter(RegisterConfirmActivity activity, InfoPersonalBO personInfo, String[] names, String[] values,
			String[] descriptions)
	{
		this.activity = activity;
		this.names = names;
		this.values = values;
		this.descriptions = descriptions;
		this.newStatusMap = new HashMap<String, String>(personInfo.getVolInfoMap());
	}

	public HashMap<String, String> getNewStatusMap()
	{
		return newStatusMap;
	}

	@Override
	public int getCount()
	{
		return values.length;
	}

	@Override
	public Object getItem(int position)
	{
		return values[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		VolTypeViewHolder holder;
		if (convertView == null)
		{
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			int padding = PublicInspectApp.dip2px(8);
			row.setPadding(padding, padding, padding, padding);
			holder = new VolTypeViewHolder(this);
			holder.icon = new ImageView(activity);
			row.addView(holder.icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			LinearLayout texts = new LinearLayout(activity);
			texts.setOrientation(LinearLayout.VERTICAL);
			holder.title = new TextView(activity);
			holder.title.setTextSize(16);
			holder.title.setTextColor(Color.BLACK);
			holder.subtitle = new TextView(activity);
			holder.subtitle.setTextColor(Color.GRAY);
			holder.detail = new TextView(activity);
			holder.detail.setTextColor(Color.DKGRAY);
			texts.addView(holder.title);
			texts.addView(holder.subtitle);
			texts.addView(holder.detail);
			row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			row.setTag(holder);
			convertView = row;
		}
		else
		{
			holder = (VolTypeViewHolder) convertView.getTag();
		}
		final String volType = values[position];
		String status = newStatusMap.get(volType);
		holder.title.setText(names[position]);
		holder.subtitle.setText(getStatusName(status));
		holder.detail.setText(descriptions[position]);
		boolean applied = InfoPersonalBO.STATUS_APPLY.equals(status) || InfoPersonalBO.STATUS_PASS.equals(status);
		holder.icon.setImageResource(applied ? android.R.drawable.checkbox_on_background
				: android.R.drawable.checkbox_off_background);
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String current = newStatusMap.get(volType);
				if (InfoPersonalBO.STATUS_PASS.equals(current))
				{
					Toast.makeText(activity, "已审核通过，不能更改", Toast.LENGTH_SHORT).show();
					return;
				}
				newStatusMap.put(volType, InfoPersonalBO.STATUS_APPLY.equals(current) ? InfoPersonalBO.STATUS_NOTAPPLY
						: InfoPersonalBO.STATUS_APPLY);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private static String getStatusName(String status)
	{
		if (InfoPersonalBO.STATUS_APPLY.equals(status))
			return "已申请，待审核";
		if (InfoPersonalBO.STATUS_PASS.equals(status))
			return "审核通过";
		if (InfoPersonalBO.STATUS_NOPASS.equals(status))
			return "审核不通过";
		return "未申请";
	}
}
