/*
 * Watches the service point search box and makes the clear icon visible before an edit when the
 * text passes the check below.
 */
package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIItemListActivity;

public final class SearchTextWatcher implements TextWatcher {

	final ServicePOIItemListActivity activity;

	public SearchTextWatcher(ServicePOIItemListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// This runs before each edit, and nothing in this watcher hides the icon again, so once
		// shown it stays visible.
		if (null != s && !"".equals(s)) {
			ServicePOIItemListActivity.getClearImage(activity).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
