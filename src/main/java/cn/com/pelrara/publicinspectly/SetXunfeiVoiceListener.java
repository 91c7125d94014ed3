/*
 * Dialog choice handler that stores "XUNFEI" under MOBILE_PAD_VOICE_INPUTTYPE through SysConfig,
 * then sets the fragment's cache text view from a fixed resource id.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.config.ConfigFragment;
import cn.com.pelrara.publicinspectly.util.config.ConfigFragment$1;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

public final class SetXunfeiVoiceListener
    implements android.content.DialogInterface.OnClickListener
{
    final ConfigFragment$1 outer;

    public SetXunfeiVoiceListener(ConfigFragment$1 listener)
    {
        outer = listener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        SysConfig.save("MOBILE_PAD_VOICE_INPUTTYPE", "XUNFEI");
        // The setting is saved first, so the label changes only after the new value is stored.
        ConfigFragment.getCacheText(ConfigFragment$1.getFragment(outer)).setText(0x7f090061);
    }
}
