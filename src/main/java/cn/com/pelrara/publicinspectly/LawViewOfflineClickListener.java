/*
 * Handles the offline button of the data-source dialog: it clears LawActivity.isOnLineData,
 * switches the type task to offline data and runs it with one empty argument before closing the
 * dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawAsyTask$LawGetTypeDicAsyTask;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;

public final class LawViewOfflineClickListener implements DialogInterface.OnClickListener {

    final LawViewActivity activity;
    private final LawAsyTask$LawGetTypeDicAsyTask task;

    public LawViewOfflineClickListener(LawViewActivity activity, LawAsyTask$LawGetTypeDicAsyTask task) {
        this.activity = activity;
        this.task = task;
    }

    public final void onClick(DialogInterface dialog, int which) {
        LawActivity.isOnLineData = false;
        this.task.setUseOnLine(false);
        // execute throws if this task has already been started, because an AsyncTask runs at most
        // once.
        this.task.execute(new String[]{""});
        dialog.dismiss();
    }
}
