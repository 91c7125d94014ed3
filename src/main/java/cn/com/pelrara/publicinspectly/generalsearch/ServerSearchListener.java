/*
 * Search-result handler that routes to the server provider screens. An empty search key does
 * nothing. "all", in any case, opens the full ServerListActivity, and any other key opens
 * ServerSubListActivity for the item's ServerTypeBO.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.serverprovider.ServerConstance;
import cn.com.pelrara.publicinspectly.serverprovider.ServerListActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerSubListActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerTypeBO;

public class ServerSearchListener implements GeneralSearchFragment.ISeachClick
{

	public ServerSearchListener(Context mContext)
	{
		super();
		this.context = mContext;
	}

	public Context getmContext()
	{
		return context;
	}

	public void setmContext(Context mContext)
	{
		this.context = mContext;
	}

	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item)
	{
		Intent intent = null;
		if (item.getSkey().equals(""))
		{
			return;
		}
		if (!item.getSkey().equalsIgnoreCase("all"))
		{
			intent = new Intent(context, ServerSubListActivity.class);
			// Here the item's key must be a ServerTypeBO; it is passed under the extra name
			// "ServerTypeBO", and server_mode is set to 0 before the launch.
			ServerTypeBO type = (ServerTypeBO) item.getKey();
			intent.putExtra(ServerTypeBO.class.getSimpleName(), type);
			ServerConstance.server_mode = 0;
		} else
		{
			intent = new Intent(context, ServerListActivity.class);

		}
		context.startActivity(intent);

	}

	private Context context;

	/**
	 * Leaves context null, so setmContext must be called before onSearch starts an activity.
	 */
	public ServerSearchListener()
	{
		super();
	}

}
