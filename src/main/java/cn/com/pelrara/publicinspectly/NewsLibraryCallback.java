/*
 * Opens NewsListActivity from a grid item with newsTypeID 2 and a fixed title, launched from the
 * wrapped listener's activity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.GridItemClickListner;
import cn.com.pelrara.publicinspectly.home.NewsListActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;

public final class NewsLibraryCallback implements IDone {
	final GridItemClickListner listener;

	@Override
	public void doCallBack() {
		Intent intent = new Intent();
		intent.setClass(GridItemClickListner.getActivity(listener), NewsListActivity.class);
		intent.putExtra("newsTypeID", 2);
		// The title is a literal string here, while the report callbacks take their titles from
		// ShouYeCanstant.
		intent.putExtra("title", "文件库");
		GridItemClickListner.getActivity(listener).startActivity(intent);
	}

	public NewsLibraryCallback(final GridItemClickListner listener) {
		this.listener = listener;
	}
}
