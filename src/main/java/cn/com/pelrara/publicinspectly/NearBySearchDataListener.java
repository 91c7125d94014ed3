/*
 * Receives the POI overlay items loaded for NearBySearchActivity. It first posts a
 * DismissAndRefreshRunnable to the handler. It then either shows a long toast saying no data was
 * received, for a null or empty list, or stores the items on the activity, shows them for the
 * stored SearchItem and sets the pull image state to 2.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;

import com.baidu.mapapi.map.OverlayItem;

import java.util.List;

public final class NearBySearchDataListener implements NearBySearchActivity.IOnGetDataFinish {
	final NearBySearchActivity activity;
	private final GeneralSearchFragment.SearchItem item;
	private final Handler handler;

	public NearBySearchDataListener(NearBySearchActivity paramNearBySearchActivity, Handler paramHandler,
			GeneralSearchFragment.SearchItem paramSearchItem) {
		this.activity = paramNearBySearchActivity;
		this.handler = paramHandler;
		this.item = paramSearchItem;
	}

	@Override
	public void onFinish(List<OverlayItem> paramList) {
		// Posted before the checks, so the progress dialog closes and the map redraws on the
		// handler's thread whether or not any data arrived.
		this.handler.post(new DismissAndRefreshRunnable(this));
		if ((paramList == null) || (paramList.size() == 0)) {
			Toast.makeText(this.activity, "未获取到任何数据", Toast.LENGTH_LONG).show();
		} else {
			NearBySearchActivity.setPoiItems(this.activity, paramList);
			NearBySearchActivity.showSearchResults(this.activity, this.item);
			this.activity.setPullImgState(2);
		}
	}
}
