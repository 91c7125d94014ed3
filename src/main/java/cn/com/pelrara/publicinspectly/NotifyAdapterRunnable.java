/*
 * Posted by PoiNumsCallback to tell the nearby tab's SearchItemsAdapter that item names changed,
 * so the list redraws with the new counts. The adapter is chosen by the fragment's nearby index.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

final class NotifyAdapterRunnable implements Runnable {
	final PoiNumsCallback outer;

	NotifyAdapterRunnable(PoiNumsCallback paramPoiNumsCallback) {
		this.outer = paramPoiNumsCallback;
	}

	@Override
	public final void run() {
		((GeneralSearchFragment.SearchItemsAdapter) GeneralSearchFragment
				.getSearchAdapters(this.outer.fragment).get(
						GeneralSearchFragment.getNearbyIndex()))
				.notifyDataSetChanged();
	}
}
