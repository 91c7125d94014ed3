/*
 * List adapter that renders ServerBO objects into inspect_server_item rows. It reuses recycled
 * views through a ServerItemViewHolder kept in each view's tag. The list is held by reference, set
 * by the constructor or by setData, and the owner must call notifyDataSetChanged after changing
 * it. Each row shows a name line, a second line, and one combined contact line in which every
 * missing value reads 暂无.
 */
package cn.com.pelrara.publicinspectly.serverprovider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.ServerItemViewHolder;

import java.util.List;

public class ServerItemListAdapter extends BaseAdapter
{
	private Context context;
	private List<ServerBO> items;

	/**
	 * The no-argument and context-only constructors leave items null, so getCount throws
	 * NullPointerException until setData is called.
	 */
	public ServerItemListAdapter()
	{
	}

	public ServerItemListAdapter(Context context)
	{
		this.context = context;
	}

	public ServerItemListAdapter(Context context, List<ServerBO> items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public ServerBO getItem(int position)
	{
		return this.items.get(position);
	}

	public void setData(List<ServerBO> items)
	{
		this.items = items;
	}

	@Override
	public long getItemId(int position)
	{
		// Every position reports id 0, so click listeners must go by position, not id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ServerItemViewHolder holder = null;
		// Inflates and looks up the three text views only for new rows; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null)
		{
			// Inflating with a null parent means the layout's root layout_ attributes are not
			// applied to the row.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.inspect_server_item, null);
			holder = new ServerItemViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_record_status);
			convertView.setTag(holder);
		} else
		{
			holder = (ServerItemViewHolder) convertView.getTag();
		}
		ServerBO item = getItem(position);
		holder.titleView.setText("名称:" + item.getName());
		holder.detailView.setText("地址:" + item.getName());
		// One string gathers four labelled parts separated by four spaces.
		String contactPerson = "";
		contactPerson += "联系人:";
		// A null or empty value prints 暂无; for example, a null contact name and an empty phone
		// give "联系人:暂无    手机号:暂无".
		if (item.getContactPersonName() == null
				|| "".equalsIgnoreCase(item.getContactPersonName()))
		{
			contactPerson += "暂无";
		} else
		{
			contactPerson += item.getContactPersonName();
		}
		contactPerson += "    手机号:";
		if (item.getContactPersonTel() == null
				|| "".equalsIgnoreCase(item.getContactPersonTel()))
		{
			contactPerson += "暂无";
		} else
		{
			contactPerson += item.getContactPersonTel();
		}
		contactPerson += "    电话:";
		if (item.getTel() == null || "".equalsIgnoreCase(item.getTel()))
		{
			contactPerson += "暂无";
		} else
		{
			contactPerson += item.getTel();
		}
		contactPerson += "    服务信息:";
		if (item.getContent() == null || "".equalsIgnoreCase(item.getContent()))
		{
			contactPerson += "暂无";
		} else
		{
			contactPerson += item.getContent();
		}
		holder.statusView.setText(contactPerson);
		return convertView;
	}

}
