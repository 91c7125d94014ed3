package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

/**
 * 更新提示的“取消”按钮：不下载，继续获取城市信息
 */
final class UpdateCancelClickListener implements DialogInterface.OnClickListener {
	final LoginReceiver owner;

	UpdateCancelClickListener(LoginReceiver owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.requestCityInfo();
	}
}
