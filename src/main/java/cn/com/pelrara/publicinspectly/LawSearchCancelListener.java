/*
 * Closes a law search dialog when it is cancelled; it only dismisses the dialog and changes no
 * activity state.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.law.LawSearchActivity;

public final class LawSearchCancelListener implements DialogInterface.OnCancelListener {

    final LawSearchActivity activity;

    public LawSearchCancelListener(LawSearchActivity activity) {
        this.activity = activity;
    }

    public final void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
