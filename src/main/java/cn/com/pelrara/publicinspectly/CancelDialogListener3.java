/*
 * Cancels the dialog on a button click; cancel, unlike dismiss, also fires any OnCancelListener
 * set on that dialog before it closes.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;

//取消监听器
public final class CancelDialogListener3 implements DialogInterface.OnClickListener {
	//定义一个配置文件的活动
    final ConfigActivity activity;

    //配置文件监听器
    public CancelDialogListener3(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
