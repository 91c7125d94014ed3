/*
 * Receives nearby map results for the office contact fragment and shows them in its list.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity.IOnGetDataFinish;
import cn.com.pelrara.publicinspectly.home.fragment.HomeOfficeContactFragment;

import com.baidu.mapapi.map.OverlayItem;

import java.util.List;

/** 附近数据完成监听器 */
public final class NearbyDataFinishListener implements IOnGetDataFinish {

	final HomeOfficeContactFragment fragment;
	
	public NearbyDataFinishListener(HomeOfficeContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish(List<OverlayItem> items) {
		HomeOfficeContactFragment.getProgressBar(fragment).setVisibility(View.GONE);
		// The progress bar is hidden first in every case. A null or empty result only reveals the
		// empty-text view and leaves the earlier items in place.
		if (items == null || items.size() == 0) {
			HomeOfficeContactFragment.getEmptyText(fragment).setVisibility(View.VISIBLE);
			return;
		}
		// Clearing before addAll replaces the old results instead of appending to them, and
		// notifyDataSetChanged makes the list redraw.
		HomeOfficeContactFragment.getPoiItems(fragment).clear();
		HomeOfficeContactFragment.getPoiItems(fragment).addAll(items);
		HomeOfficeContactFragment.getAdapter(fragment).notifyDataSetChanged();
	}

}
