package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.data.PublicPOIBO;

import java.util.List;

/**
 * 周边城管案件列表: 每行为案件名称和地址
 */
public class NearbyCaseAdaptor extends BaseAdapter
{
	public Context context;
	private List<PublicPOIBO> mdata;

	public NearbyCaseAdaptor(BaseActivity context, List<PublicPOIBO> mdata)
	{
		this.context = context;
		this.mdata = mdata;
	}

	@Override
	public int getCount()
	{
		return mdata.size();
	}

	@Override
	public PublicPOIBO getItem(int position)
	{
		return mdata.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		PublicPOIBO poi = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(poi.getPOIName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(poi.getAddress() + "");
		return convertView;
	}
}
