/*
 * Shows or hides the activity's keyword search widget on MSG_RESIZE messages: an arg1 of
 * VIEW_BIGGER hides it, any other arg1 shows it, and other message codes are ignored.
 */
package cn.com.pelrara.publicinspectly.law;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 处理软件输入法自显隐
 * */
public class LawViewActivity$SoftInputHander extends Handler {
	final LawViewActivity activity;

	public LawViewActivity$SoftInputHander(LawViewActivity activity) {
		this.activity = activity;
	};

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LawViewActivity.MSG_RESIZE:
			if (msg.arg1 == LawViewActivity.VIEW_BIGGER) {
				activity.searchWidget.setVisibility(View.GONE);
			} else {
				activity.searchWidget.setVisibility(View.VISIBLE);
			}
			break;
		}
	};
}
