/*
 * Dialog button handler whose click does nothing. It only holds the UpdatePasswordFragment$2
 * reference it was built with, so any effect of the button comes from the dialog itself.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.config.UpdatePasswordFragment$2;

public final class EmptyDialogListener implements android.content.DialogInterface.OnClickListener
{
    final UpdatePasswordFragment$2 outer;

    public EmptyDialogListener(UpdatePasswordFragment$2 listener)
    {
        outer = listener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
