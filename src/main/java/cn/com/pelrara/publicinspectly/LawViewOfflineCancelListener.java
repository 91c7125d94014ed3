/*
 * Treats cancelling the data-source dialog, for example with the back key, as choosing offline
 * data: it clears LawActivity.isOnLineData, switches the type task to offline and starts it.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawAsyTask$LawGetTypeDicAsyTask;
import cn.com.pelrara.publicinspectly.law.LawViewActivity;

public final class LawViewOfflineCancelListener implements DialogInterface.OnCancelListener {

    final LawViewActivity activity;
    private final LawAsyTask$LawGetTypeDicAsyTask task;

    public LawViewOfflineCancelListener(LawViewActivity activity, LawAsyTask$LawGetTypeDicAsyTask task) {
        this.activity = activity;
        this.task = task;
    }

    public final void onCancel(DialogInterface dialog) {
        LawActivity.isOnLineData = false;
        this.task.setUseOnLine(false);
        // An AsyncTask can be executed only once, so the dialog's buttons must not start this same
        // task as well.
        this.task.execute(new String[]{""});
        dialog.dismiss();
    }
}
