/*
 * Dialog button handler that cancels its dialog on any button press.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.config.ConfigFragment;

public final class CancelDialogListener4 implements android.content.DialogInterface.OnClickListener
{
    final ConfigFragment fragment;

    public CancelDialogListener4(ConfigFragment configfragment)
    {
        fragment = configfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // cancel() is used rather than dismiss(), so a cancel listener set on the dialog also
        // runs; the button index is not consulted.
        dialoginterface.cancel();
    }
}
