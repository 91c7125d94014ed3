/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.config.ConfigFragment$1;

public final class DismissDialogListener implements DialogInterface.OnClickListener  
{
    final ConfigFragment$1 outer;
    public DismissDialogListener(ConfigFragment$1 listener)
    {
        outer = listener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // dismiss() closes the dialog without running any cancel listener, unlike cancel().
        dialoginterface.dismiss();
    }
}
