/*
 * Receives nearby-search overlay items and hands them to SwitchActivity. A null result shows a
 * failure toast; otherwise the items are stored and the selected search item is shown. In both
 * cases the progress dialog is closed by posting DismissProgressRunnable to the supplied Handler.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.generalsearch.SwitchActivity;

import com.baidu.mapapi.map.OverlayItem;

import java.util.List;

/**
 * 附近搜索数据获取完成后的<code>IOnGetDataFinish</code>回调
 */
public final class SearchResultCallback implements NearBySearchActivity.IOnGetDataFinish {
	private final Handler handler;
	/**
	 * Package-visible so that DismissProgressRunnable can reach the activity.
	 */
	final SwitchActivity activity;

	public SearchResultCallback(SwitchActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public final void onFinish(List<OverlayItem> result) {
		if (result == null) {
			Toast.makeText(activity, "获取数据失败", Toast.LENGTH_LONG).show();
			postDismiss(handler);
			return;
		}
		SwitchActivity.setOverlayItems(activity, result);
		SwitchActivity.showSearchItem(activity, SwitchActivity.getSelectedItem(activity));
		postDismiss(handler);
	}
	
	//关闭进度条
	private void postDismiss(Handler handler) {
		// Posting makes the dismissal run on the Handler's thread rather than on the caller's.
		handler.post(new DismissProgressRunnable(this));
	}
}
