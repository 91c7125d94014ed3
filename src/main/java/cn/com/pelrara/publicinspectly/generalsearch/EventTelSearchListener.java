/*
 * Search-result click handler for hotline items that opens the telephone list screen for any
 * non-empty key.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.unittellist.TelListActivity;

/**
 * 我的热线点击监听
 * 
 */
public class EventTelSearchListener implements
		GeneralSearchFragment.ISeachClick {
	private Context context;

	/**
	 * Both branches start the same screen; only a key other than "all" adds the item, cast to
	 * HomeNewsBO, under the newsid extra. An empty key starts nothing.
	 */
	@Override
	public void onSearch(GeneralSearchFragment.SearchItem searchItem) {
		Intent intent;
		if (!searchItem.getSkey().equals("")) {
			if (!searchItem.getSkey().equalsIgnoreCase("all")) {
				intent = new Intent(context, TelListActivity.class);
				intent.putExtra("newsid", (HomeNewsBO) searchItem.getKey());
			} else {
				intent = new Intent(context, TelListActivity.class);
			}

			context.startActivity(intent);
		}
	}

	public EventTelSearchListener(Context context) {
		super();
		this.context = context;
	}

	public Context getmContext() {
		return context;
	}

	public void setmContext(Context mContext) {
		this.context = mContext;
	}

	public EventTelSearchListener() {
	}

}
