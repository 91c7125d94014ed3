/*
 * Shows another user's voice message by reusing the left photo holder's views. After the photo
 * bind, the image view shrinks to a 26dp voice icon pinned to the left. A tap on the image area
 * then goes through DownloadMediaListener with the left-side play listener. When the packet has no
 * VOICE_STATUS argument, any animation left on the icon is cleared.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.com.pelrara.publicinspectly.LeftVoicePlayListener;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.im.chat.DownloadMediaListener;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 语音消息
 */
public class ViewHolderLeftVoice extends ViewHolderLeftPhoto {
    public static final String TAG = "ViewHolderLeftVoice";

    public ViewHolderLeftVoice(Context context) {
        super(context);
    }

    @Override
    public void findViews() {

        super.findViews();
    }

    @Override
    public void fillData(ImPacket packet) {
        // Runs first, so the size, gravity and background set below are applied after the photo
        // holder's bind.
        super.fillData(packet);

        // 26dp converted to pixels for the device's density; the icon is a square of this size.
        int size = PublicInspectApp.dip2px(26.0F);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        ivPhoto.setLayoutParams(lp);
        ivPhoto.setBackgroundResource(R.drawable.im_left_viocie_0);

        // false is passed here, where the right-side voice holder passes true.
        imgLayout.setOnClickListener(new DownloadMediaListener(context, false, packet, new LeftVoicePlayListener(this, packet)));

        // A missing VOICE_STATUS is treated as not playing, so any running icon animation stops;
        // an exception here is logged and swallowed so the bind still completes.
        try {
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
