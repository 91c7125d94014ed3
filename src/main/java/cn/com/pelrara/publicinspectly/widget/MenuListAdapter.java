package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单列表: 后台线程设置的菜单项在UI线程刷新(MenuAdapterRunnable)时显示
 */
public class MenuListAdapter extends BaseAdapter
{
	private Context context;
	private List<String> menu = new ArrayList<String>();
	private volatile List<String> loadedMenu;

	public MenuListAdapter(Context context)
	{
		this.context = context;
	}

	public void setMenu(List<String> menu)
	{
		loadedMenu = menu;
	}

	public static void refreshMenu(MenuListAdapter adapter)
	{
		if (adapter.loadedMenu != null)
		{
			adapter.menu = adapter.loadedMenu;
			adapter.loadedMenu = null;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return menu.size();
	}

	@Override
	public Object getItem(int position)
	{
		return menu.get(position);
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
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(menu.get(position));
		return convertView;
	}
}
