/*
 * Shows a tip message in chat_tip_item: fillData copies the packet content into tvTip and then
 * lets the base class finish. There is no avatar, user name, progress or warning view, so every
 * getter returns null. That includes getTipView, even though tvTip is looked up by the tv_tip ID.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.widget.RoundImageView;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 提示性的 消息
 */
public class ViewHolderTip extends BaseViewHolder {

    protected TextView tvTip;

    public ViewHolderTip(Context context) {
        super(context, R.layout.chat_tip_item);
    }

    @Override
    public void findViews() {
        tvTip = (TextView) rootView.findViewById(R.id.tv_tip);

        super.findViews();
    }

    @Override
    public void fillData(ImPacket packet) {

        // The content is shown as it is, without the link processing the text holders apply.
        tvTip.setText(packet.getContent());
        super.fillData(packet);
    }

    @Override
    public RoundImageView getHeadView() {
        return null;
    }

    @Override
    public ProgressBar getSendingProgressBar() {
        return null;
    }

    @Override
    public View getUnloadView() {
        return null;
    }

    @Override
    public TextView getUserNameView() {

        return null;
    }

    @Override
    public TextView getTipView() {
        return null;
    }


}
