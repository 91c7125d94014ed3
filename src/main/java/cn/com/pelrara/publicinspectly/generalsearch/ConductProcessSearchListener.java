/*
 * Search-result click handler for process items: a non-empty key opens the detail screen with the
 * item's ConductProcessBO, or the full list when the key is "all" in any letter case.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspectly.conductprocess.ConductProcessDetailActivity;
import cn.com.pelrara.publicinspectly.conductprocess.ConductProcessListActivity;

/**
 * 推进流程单击
 * 
 */
public class ConductProcessSearchListener implements
		GeneralSearchFragment.ISeachClick {

	private Context context;

	/**
	 * An empty key does nothing. The no-argument constructor leaves context null, so setmContext
	 * must be called before a click.
	 */
	@Override
	public void onSearch(GeneralSearchFragment.SearchItem searchItem) {
		Intent intent;
		if (!searchItem.getSkey().equals("")) {
			if (!searchItem.getSkey().equalsIgnoreCase("all")) {
				intent = new Intent(context, ConductProcessDetailActivity.class);
				intent.putExtra("ConductProcessBO",
						(ConductProcessBO) searchItem.getKey());
			} else {
				intent = new Intent(context, ConductProcessListActivity.class);
			}

			context.startActivity(intent);
		}
	}

	public ConductProcessSearchListener(Context context) {
		super();
		this.context = context;
	}

	public Context getmContext() {
		return context;
	}

	public void setmContext(Context mContext) {
		this.context = mContext;
	}

	public ConductProcessSearchListener() {
	}

}
