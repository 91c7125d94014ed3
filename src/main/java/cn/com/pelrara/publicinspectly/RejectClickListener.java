package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.MessageBox;

//重写监听器
public final class RejectClickListener implements DialogInterface.OnClickListener {
	///对话框点击
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//对话框消失
		dialog.dismiss();
		//记录取消结果
		MessageBox.setConfirmed(false);
	}
}
