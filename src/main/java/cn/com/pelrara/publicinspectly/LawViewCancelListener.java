/*
 * Dismisses a law view dialog when it is cancelled and leaves all LawViewActivity state untouched.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.law.LawViewActivity;

public final class LawViewCancelListener implements DialogInterface.OnCancelListener {

    final LawViewActivity activity;

    public LawViewCancelListener(LawViewActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
