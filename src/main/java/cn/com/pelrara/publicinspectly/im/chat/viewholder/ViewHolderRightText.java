/*
 * Binds a text chat message the local user sent into chat_right_item. findViews caches the plain
 * message bubble (msgLayout, tvMsg) and a titled text block (title, content, sub content,
 * description). It shows the bubble, hides the block and then runs the base lookups. fillData
 * passes the packet through processLinkText into tvMsg before super.fillData. ViewHolderRightFile
 * extends this class and flips the visibility to use the titled block, and unlike the left-side
 * text holder this one returns a progress bar and an unsent warning view.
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
 * 本人发送的 文字信息
 */
public class ViewHolderRightText extends BaseViewHolder {
    protected TextView tvContent;

    protected TextView tvTitle;
    protected TextView tvSubContent;
    protected TextView tvDesc;
    protected LinearLayout textLayout;

    protected LinearLayout msgLayout;
    protected TextView tvMsg;

    public ViewHolderRightText(Context context) {
        super(context, R.layout.chat_right_item);
    }

    @Override
    public void findViews() {
        // Content uses tv_right_content here, while the left-side text holder uses tv_content.
        tvContent = (TextView) rootView.findViewById(R.id.tv_right_content);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvSubContent = (TextView) rootView.findViewById(R.id.tv_sub_content);
        tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
        textLayout = (LinearLayout) rootView.findViewById(R.id.text_layout);

        msgLayout = (LinearLayout) rootView.findViewById(R.id.msg_layout);
        tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);


        // A subclass that wants the titled block must change visibility after super.findViews
        // returns, or this default overrides it.
        textLayout.setVisibility(View.GONE);
        msgLayout.setVisibility(View.VISIBLE);
        super.findViews();
    }

    @Override
    public void fillData(ImPacket packet) {
        // Subclasses such as the file holder still pass through here, so tvMsg is filled even when
        // it is hidden.
        processLinkText(tvMsg, packet);
        super.fillData(packet);
    }

    @Override
    public RoundImageView getHeadView() {
        return (RoundImageView) rootView.findViewById(R.id.iv_right_head_portrait);
    }

    @Override
    public ProgressBar getSendingProgressBar() {
        return (ProgressBar) rootView.findViewById(R.id.pb_loading);
    }

    @Override
    public View getUnloadView() {

        return rootView.findViewById(R.id.tv_warn);
    }

    @Override
    public TextView getUserNameView() {
        return (TextView) rootView.findViewById(R.id.iv_right_username);
    }

    @Override
    public TextView getTipView() {
        return (TextView) rootView.findViewById(R.id.tv_tip);
    }
}
