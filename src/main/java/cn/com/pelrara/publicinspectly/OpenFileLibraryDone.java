/*
 * IDone callback that opens NewsListActivity from the grid listener's activity for one news type.
 * It passes newsTypeID 2 and a fixed title string, and the same activity both builds and starts
 * the intent.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.MoreActivity;
import cn.com.pelrara.publicinspectly.home.NewsListActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;

public final class OpenFileLibraryDone implements IDone {
    final MoreActivity.GridItemClickListner listener;
	public OpenFileLibraryDone( MoreActivity.GridItemClickListner listener ) {
		this.listener = listener;
	}
	@Override
	public final void doCallBack() {
        Intent intent = new Intent();
        intent.setClass( MoreActivity.GridItemClickListner.getActivity(listener), NewsListActivity.class);
        intent.putExtra("newsTypeID", 2);
        intent.putExtra("title","文件库");
        MoreActivity.GridItemClickListner.getActivity(listener).startActivity(intent);
	}
}
