package cn.com.pelrara.publicinspectly.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.TelephoneViewHolder;
import cn.com.pelrara.publicinspectly.data.NameValueBO;

import java.util.List;

/**
 * 12319热线的电话列表适配器，每行显示名称和号码
 */
public class CGTelephoneActivity$MyAdapter extends BaseAdapter {

	private Context context;
	private List<NameValueBO> phoneList;

	public CGTelephoneActivity$MyAdapter(Context context, List<NameValueBO> phoneList) {
		this.context = context;
		this.phoneList = phoneList;
	}

	@Override
	public int getCount() {
		return phoneList.size();
	}

	@Override
	public NameValueBO getItem(int position) {
		return phoneList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TelephoneViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cg_telephone_item, parent, false);
			holder = new TelephoneViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.cg_telephone_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.cg_telephone_item_name);
			holder.phone = (TextView) convertView.findViewById(R.id.cg_telephone_item_phone);
			convertView.setTag(holder);
		} else {
			holder = (TelephoneViewHolder) convertView.getTag();
		}
		NameValueBO bo = phoneList.get(position);
		holder.name.setText(bo.getName());
		holder.phone.setText(bo.getValue());
		return convertView;
	}
}
