/*
 * Turns GeneralSearchFragment's nearby POI count string into labels on the nearby tab's items,
 * then posts NotifyAdapterRunnable to redraw the list. The string must split into exactly four
 * comma-separated fields. A result of any other length is logged as an error and changes nothing,
 * and a null result is ignored.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;

public final class PoiNumsCallback implements GeneralSearchFragment.IOnGetNumsFinish {
	final GeneralSearchFragment fragment;
	private final Handler handler;

	public PoiNumsCallback(GeneralSearchFragment paramGeneralSearchFragment,
			Handler paramHandler) {
		this.fragment = paramGeneralSearchFragment;
		this.handler = paramHandler;
	}

	@Override
	public final void onFinish(Object result) {
		if (result != null) {
			// comma-separated counts: [1] + [2] are cases, [3] is institutions
			String[] arrayOfString = ((String) result).split(",");
			if (arrayOfString.length == 4) {
				for (GeneralSearchFragment.SearchItem item : ((GeneralSearchFragment.SearchType) GeneralSearchFragment
						.getSearchTypes(this.fragment).get(
								GeneralSearchFragment.getNearbyIndex())).items) {
					ContentBO localContentBO = (ContentBO) GeneralSearchFragment.SearchItem.readKey(item);
					// Case items show fields 1 and 2 added, so "x,3,4,7" gives "name（7）", and a
					// non-numeric field counts as 0. Institution items show field 3 as written.
					// Other items show (0), except PUBLIC_REPORT, which keeps its name.
					if (item.getSkey().equalsIgnoreCase("CG_ANJIAN"))
						GeneralSearchFragment.SearchItem.setName2(item, localContentBO.getContentname() + "（"
								+ (TypeConvert.parseInt(arrayOfString[1], 0)
										+ TypeConvert.parseInt(
												arrayOfString[2], 0)) + "）");
					else if (item.getSkey().equalsIgnoreCase("CG_JIGUAN"))
						GeneralSearchFragment.SearchItem.setName2(item, localContentBO.getContentname() + "（"
								+ arrayOfString[3] + "）");
					else if (!item.getSkey().equals("PUBLIC_REPORT"))
						GeneralSearchFragment.SearchItem.setName2(item, localContentBO.getContentname() + "（0）");
				}
				this.handler.post(new NotifyAdapterRunnable(this));
				// Returns so the error log below is reached only for a non-null result of the
				// wrong length.
				return;
			}
			Logger.error(GeneralSearchFragment.getLogTag(this.fragment),
					"获取在线poi数量失败，数据的长度不为PUBLIC_POI_NUMS_LENGTH4");
		}
	}
}
