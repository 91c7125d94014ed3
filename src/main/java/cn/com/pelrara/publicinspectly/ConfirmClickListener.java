package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.MessageBox;

//监听器
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
	//对话框点击
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//对话框关闭
		dialog.dismiss();
		//记录确认结果
		MessageBox.setConfirmed(true);
	}
}
