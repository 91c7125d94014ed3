/*
 * Handles the online button of the data-source dialog: it sets LawActivity.isOnLineData, switches
 * the type task to online data and runs it with one empty argument before closing the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawAsyTask$LawGetTypeDicAsyTask;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;

public final class LawViewOnlineClickListener implements DialogInterface.OnClickListener {

    final LawViewActivity activity;
    private final LawAsyTask$LawGetTypeDicAsyTask task;

    public LawViewOnlineClickListener(LawViewActivity activity, LawAsyTask$LawGetTypeDicAsyTask task) {
        this.activity = activity;
        this.task = task;
    }

    public final void onClick(DialogInterface dialog, int which) {
        LawActivity.isOnLineData = true;
        this.task.setUseOnLine(true);
        // execute throws if the cancel or offline path has already started this task, because an
        // AsyncTask runs once.
        this.task.execute(new String[]{""});
        dialog.dismiss();
    }
}
