/*
 * Left-side holder for image messages. findViews caches the photo, its container and the
 * description view. fillData loads the image and makes the container open the gallery before the
 * shared binding runs. It has no sending progress or unload indicator, so the base class skips
 * those, and the head, name and tip views are looked up again on each call.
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

public class ViewHolderLeftPhoto extends BaseViewHolder { 
	public static final String TAG = "ViewHolderLeftPhoto";
	public ImageView 	ivPhoto; 
	protected LinearLayout     imgLayout;
	protected  TextView        descView;
	public ViewHolderLeftPhoto(Context context) {
		super(context, R.layout.view_chat_item_left_photo);
	}

	/**
	 * These fields must be set before fillData, since loadImage dereferences ivPhoto for media
	 * packets.
	 */
	@Override
	public void findViews() {
			ivPhoto = (ImageView) rootView.findViewById(R.id.iv_photo);
			imgLayout = (LinearLayout) rootView.findViewById(R.id.lin_img);
			descView = (TextView) rootView.findViewById(R.id.tv_photo);
		super.findViews();
	}
	
	@Override
	public void fillData(ImPacket item) {
		loadImage(ivPhoto, item, imgLayout);
		super.fillData(item);
	}

	/**
	 * Returning null makes BaseViewHolder.fillData skip the send-state indicators.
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
	public RoundImageView getHeadView() {
		return (RoundImageView) rootView.findViewById(R.id.iv_head_left);
	}

	@Override
	public TextView getUserNameView() {
		return (TextView) rootView.findViewById(R.id.tv_user_name);
	}

	@Override
	public TextView getTipView() {
		return (TextView) rootView.findViewById(R.id.tv_tip);
	}

}
