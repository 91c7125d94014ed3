/*
 * Closes the law view loading dialog when run and does nothing if no dialog exists or it is
 * already hidden; as a Runnable it can be posted to the UI thread.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.law.LawViewActivity;

public final class LawViewDismissRunnable implements Runnable {

    final LawViewActivity activity;

    public LawViewDismissRunnable(LawViewActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (LawViewActivity.getLoadingDialog(this.activity) != null && LawViewActivity.getLoadingDialog(this.activity).isShowing()) {
            LawViewActivity.getLoadingDialog(this.activity).dismiss();
        }

    }
}
