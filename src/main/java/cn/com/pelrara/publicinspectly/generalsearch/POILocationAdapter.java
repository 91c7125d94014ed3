package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.POILocationViewHolder;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.List;

/**
 * 周边兴趣点列表(名称, 地址), 用于选择位置
 */
public class POILocationAdapter extends BaseAdapter
{
	private Context context;
	private List<MKPoiInfo> mData;

	public POILocationAdapter(Context context, List<MKPoiInfo> mData)
	{
		this.context = context;
		this.mData = mData;
	}

	public void setmData(List<MKPoiInfo> mData)
	{
		this.mData = mData;
	}

	@Override
	public int getCount()
	{
		return mData.size();
	}

	@Override
	public MKPoiInfo getItem(int position)
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		POILocationViewHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			holder = new POILocationViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(android.R.id.text1);
			holder.addressView = (TextView) convertView.findViewById(android.R.id.text2);
			convertView.setTag(holder);
		}
		else
		{
			holder = (POILocationViewHolder) convertView.getTag();
		}
		MKPoiInfo poi = getItem(position);
		holder.nameView.setText(poi.name);
		holder.addressView.setText(poi.address);
		return convertView;
	}
}
