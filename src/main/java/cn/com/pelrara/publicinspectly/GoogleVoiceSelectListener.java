/*
 * Switches voice input to GOOGLE. onClick saves that value under the MOBILE_PAD_VOICE_INPUTTYPE
 * setting and sets the text returned by ConfigActivity.getCacheText to voice_google, mirroring
 * XunfeiVoiceSelectListener; onClick itself does not dismiss the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity$1;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

/**
 * 语音使用Google点击监听器
 */
public final class GoogleVoiceSelectListener implements DialogInterface.OnClickListener {
    final ConfigActivity$1 owner;

    public GoogleVoiceSelectListener(ConfigActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SysConfig.save("MOBILE_PAD_VOICE_INPUTTYPE", "GOOGLE");
        ConfigActivity.getCacheText(ConfigActivity$1.getActivity(this.owner)).setText(R.string.voice_google);
    }
}
