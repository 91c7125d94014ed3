/*
 * Closes the dialog it is attached to when a button is clicked, and changes no other state.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.config.ConfigActivity$1;

/**
 * 关闭提示信息对话框点击监听器
 */
public final class ClosePromptListener implements DialogInterface.OnClickListener {
    final ConfigActivity$1 owner;

    public ClosePromptListener(ConfigActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
