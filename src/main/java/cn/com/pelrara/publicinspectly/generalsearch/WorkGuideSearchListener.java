/*
 * Turns a work-guide search selection into starting an activity. An empty key does nothing, and
 * "all" (any case) opens the full guide list. Any other key opens the sub-list, passing the item's
 * key as a WorkGuideTypeBO extra. The context must be set through the constructor or the setter
 * before onSearch runs.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment.ISeachClick;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideListActivity;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideSubListActivity;
import cn.com.pelrara.publicinspectly.workguide.WorkGuideTypeBO;

public class WorkGuideSearchListener implements ISeachClick{

	private Context mContext;

	@Override
	public void onSearch(SearchItem item) {
		if(item.getSkey().equals(""))
			return;
		Intent intent = null;

		if(!item.getSkey().equalsIgnoreCase("all")){
			intent = new Intent(mContext,WorkGuideSubListActivity.class);
			// The item's key must be a WorkGuideTypeBO, or the cast throws.
			intent.putExtra("WorkGuideTypeBO",(WorkGuideTypeBO)(item.getKey()));
		}else{
			intent = new Intent(mContext,WorkGuideListActivity.class);
		}
		mContext.startActivity(intent);
	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public WorkGuideSearchListener(){
		
	}
	public WorkGuideSearchListener(Context context) {
		this.mContext = context;
	}
	
}
