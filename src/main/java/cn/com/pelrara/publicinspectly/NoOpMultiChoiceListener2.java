/*
 * Multi-choice listener whose toggle callback does nothing. It keeps the settings fragment
 * reference but reacts to neither the item index nor its checked state.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.config.ConfigFragment;

public final class NoOpMultiChoiceListener2 implements android.content.DialogInterface.OnMultiChoiceClickListener
{
    final ConfigFragment fragment;

    public NoOpMultiChoiceListener2(ConfigFragment configfragment)
    {
        fragment = configfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i, boolean flag)
    {
    }
}
