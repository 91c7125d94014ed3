/*
 * Binds a text chat message from another user into the chat_lfet_item layout; ViewHolderType picks
 * the left-side types when the real sender ID differs from the local user's ID. findViews looks
 * the views up once, showing the plain message bubble and hiding the titled text block. fillData
 * then puts the packet's link-processed text into that bubble before the base class finishes the
 * bind. The getters give the base class the avatar, name and tip views, and return null for a
 * sending progress bar and an unsent warning view.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.widget.RoundImageView;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 对方的 文字信息
 */
public class ViewHolderLeftText extends BaseViewHolder {
    protected TextView tvContent;

    /**
     * Views of the titled text block, which findViews hides by default; they are protected so a
     * subclass can switch to that block.
     */
    protected TextView tvTitle;
    protected TextView tvSubContent;
    protected TextView tvDesc;
    protected LinearLayout textLayout;

    protected LinearLayout msgLayout;
    protected TextView tvMsg;

    public ViewHolderLeftText(Context context) {
        super(context, R.layout.chat_lfet_item);
    }

    @Override
    public void findViews() {
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvSubContent = (TextView) rootView.findViewById(R.id.tv_sub_content);
        tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
        textLayout = (LinearLayout) rootView.findViewById(R.id.text_layout);

        msgLayout = (LinearLayout) rootView.findViewById(R.id.msg_layout);
        tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);


        // The plain bubble is the default, so a subclass that wants the titled block has to
        // reverse these two lines after calling this method.
        textLayout.setVisibility(View.GONE);
        msgLayout.setVisibility(View.VISIBLE);

        super.findViews();
    }

    @Override
    public void fillData(ImPacket packet) {
        // processLinkText fills tvMsg before super.fillData runs.
        processLinkText(tvMsg, packet);
        super.fillData(packet);
    }

    @Override
    public RoundImageView getHeadView() {
        return (RoundImageView) rootView.findViewById(R.id.iv_head_portrait);
    }

    /**
     * Returns null, as getUnloadView below does, so this holder offers no sending indicator.
     */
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

        return (TextView) rootView.findViewById(R.id.iv_username);
    }

    @Override
    public TextView getTipView() {
        return (TextView) rootView.findViewById(R.id.tv_tip);
    }
}
