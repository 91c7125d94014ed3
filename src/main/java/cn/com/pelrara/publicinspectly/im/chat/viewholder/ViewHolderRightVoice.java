/*
 * Shows a voice message the local user sent by reusing the right photo holder. After the photo
 * bind, ivPhoto becomes a 26dp square voice icon, pinned right and centered vertically. A tap on
 * the image area goes through DownloadMediaListener with the right-side play listener. A packet
 * without VOICE_STATUS gets any icon animation cleared.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.RightVoicePlayListener;
import cn.com.pelrara.publicinspectly.im.chat.DownloadMediaListener;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 本人发送的 语音消息
 */
public class ViewHolderRightVoice extends ViewHolderRightPhoto {
    public static final String TAG = "ViewHolderRightVoice";


    public ViewHolderRightVoice(Context context) {
        super(context);
    }

    @Override
    public void findViews() {

        super.findViews();
    }

    @Override
    public void fillData(ImPacket packet) {
        // Runs first, so the icon size, gravity and background below are applied after the photo
        // bind.
        super.fillData(packet);

        int size = PublicInspectApp.dip2px(26.0F);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        ivPhoto.setLayoutParams(lp);
        ivPhoto.setBackgroundResource(R.drawable.im_right_viocie_0);


        // true here goes with RightVoicePlayListener; the left-side voice holder passes false.
        imgLayout.setOnClickListener(new DownloadMediaListener(context, true, packet, new RightVoicePlayListener(this, packet)));
        try {
            // A null VOICE_STATUS is treated as not playing, so the icon's animation is cleared.
            Object playPId = packet.getArg("VOICE_STATUS");
            if (playPId == null) {
                ivPhoto.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "停止播放异常。");
        }


    }


}
