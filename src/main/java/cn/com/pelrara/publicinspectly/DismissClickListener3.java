package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

//监听器3，DialogInterface的点击监听器
public final class DismissClickListener3 implements DialogInterface.OnClickListener {
	//对话框点击
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//对话框关闭
		dialog.dismiss();
	}
}
