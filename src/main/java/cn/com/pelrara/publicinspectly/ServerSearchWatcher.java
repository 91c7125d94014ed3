/*
 * Text watcher on the server search field that shows the clear button; it does no filtering
 * itself.
 */
package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspectly.serverprovider.ServerItemListActivity;

public final class ServerSearchWatcher implements TextWatcher {
	final ServerItemListActivity activity;

	public ServerSearchWatcher(final ServerItemListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// This runs before each change and checks the text as it was, so the button appears once
		// text existed before an edit. Nothing here hides it again.
		if ((s != null) && (!"".equals(s))) {
			ServerItemListActivity.getClearButton(activity).setVisibility(
					View.VISIBLE);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
