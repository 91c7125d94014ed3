package cn.com.pelrara.publicinspectly.convenienceservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.POIItemViewHolder;
import cn.com.pelrara.publicinspectly.R;

import java.util.List;

/**
 * 服务点列表: 每行显示名称、地址和距离
 */
public class ServicePOIItemListAdapter extends BaseAdapter {
	private Context context;
	private List<ServicePOIBO> items;

	public ServicePOIItemListAdapter(Context context, List<ServicePOIBO> items) {
		this.context = context;
		this.items = items;
	}

	public void setData(List<ServicePOIBO> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ServicePOIBO getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		POIItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.serverlist_row, null);
			holder = new POIItemViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.serverlist_row_name);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.serverlist_row_description);
			holder.timeText = (TextView) convertView.findViewById(R.id.serverlist_row_countText);
			convertView.setTag(holder);
		} else {
			holder = (POIItemViewHolder) convertView.getTag();
		}
		ServicePOIBO poi = getItem(position);
		holder.titleText.setText(poi.getName());
		holder.subtitleText.setText(poi.getAddress());
		holder.timeText.setText(poi.getDistance());
		return convertView;
	}
}
