/*
 * Reveals the sub-list screen's clear image when its search field already holds text. Only
 * beforeTextChanged does anything; the other TextWatcher callbacks are empty.
 */
package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspectly.serverprovider.ServerSubListActivity;

public final class ServerSubListSearchWatcher implements TextWatcher {
	final ServerSubListActivity activity;
	
	public ServerSubListSearchWatcher(ServerSubListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
		// Because this runs before the edit, it checks the old text. This watcher only sets the
		// image visible and never hides it.
		if(null != s && !"".equals(s)) {
			ServerSubListActivity.getClearImage(activity).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

}
