/*
 * Takes item toggles in a multi-choice dialog without acting on them; onClick has an empty body
 * and changes nothing.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;

/**
 * 多选项点击监听器，不做处理
 */
public final class NoOpMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final ConfigActivity activity;

    public NoOpMultiChoiceListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
    }
}
