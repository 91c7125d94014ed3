package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

import java.util.TimerTask;

/**
 * 核查界面打开0.3秒后为获得焦点的核查人姓名输入框弹出软键盘
 */
public final class DelayedFocusTask extends TimerTask {
	final CheckTaskActivity activity;

	public DelayedFocusTask(CheckTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.inputMethodManager.showSoftInput(CheckTaskActivity.getNameEdit(activity), 0);
	}
}
