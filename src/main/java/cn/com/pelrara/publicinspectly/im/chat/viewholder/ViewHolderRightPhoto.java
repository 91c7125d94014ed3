/*
 * Binds an image message the local user sent into chat_right_item_image. findViews caches the
 * photo, its container and the description view before the base lookups run. fillData loads the
 * image through the base class's loadImage and then hands the rest to super.fillData. The map and
 * voice holders extend this class and use ivPhoto, imgLayout and descView as set here. The getters
 * look their views up by ID on every call and do not cache them.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.widget.RoundImageView;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 本人发送的 图片消息
 */
public class ViewHolderRightPhoto extends BaseViewHolder {
    public static final String TAG = "ViewHolderRightPhoto";
    public ImageView ivPhoto;
    protected LinearLayout imgLayout;
    /**
     * This class only looks it up and never changes its visibility; subclasses such as the map
     * holder do that.
     */
    protected TextView descView;

    public ViewHolderRightPhoto(Context context) {
        super(context, R.layout.chat_right_item_image);
    }

    @Override
    public void findViews() {
        ivPhoto = (ImageView) rootView.findViewById(R.id.iv_photo);
        imgLayout = (LinearLayout) rootView.findViewById(R.id.image_layout);
        descView = (TextView) rootView.findViewById(R.id.tv_photo_desc);
        super.findViews();
    }

    @Override
    public void fillData(ImPacket packet) {
        // The image load, with imgLayout passed along, happens before the base bind.
        loadImage(ivPhoto, packet, imgLayout);


        super.fillData(packet);
    }

    @Override
    public RoundImageView getHeadView() {

        // Uses this layout's own avatar ID, which differs from the text holder's
        // iv_right_head_portrait.
        return (RoundImageView) rootView.findViewById(R.id.iv_photo_head_portrait);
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
        return (TextView) rootView.findViewById(R.id.iv_photo_username);
    }

    @Override
    public TextView getTipView() {
        return (TextView) rootView.findViewById(R.id.tv_tip);
    }
}
