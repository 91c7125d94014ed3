/*
 * Switches voice input to XUNFEI. onClick saves that value under the MOBILE_PAD_VOICE_INPUTTYPE
 * setting and sets the text returned by ConfigActivity.getCacheText to voice_xunfei, mirroring
 * GoogleVoiceSelectListener; onClick itself does not dismiss the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity$1;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

/**
 * 语音使用讯飞点击监听器
 */
public final class XunfeiVoiceSelectListener implements DialogInterface.OnClickListener {
    final ConfigActivity$1 owner;

    public XunfeiVoiceSelectListener(ConfigActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SysConfig.save("MOBILE_PAD_VOICE_INPUTTYPE", "XUNFEI");
        ConfigActivity.getCacheText(ConfigActivity$1.getActivity(this.owner)).setText(R.string.voice_xunfei);
    }
}
