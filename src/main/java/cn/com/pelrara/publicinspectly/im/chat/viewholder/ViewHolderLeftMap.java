/*
 * A left photo holder for location messages: it shows the description text at full width and,
 * after the photo binding, loads the map image and address through showMapAddressImage.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.im.socketlibrary.packet.ImPacket;

public class ViewHolderLeftMap extends ViewHolderLeftPhoto { 
	public static final String TAG = "ViewHolderLeftMap";
	public ViewHolderLeftMap(Context context) {
		super(context);
	}

	@Override
	public void findViews() {
		super.findViews();
		descView.setVisibility(View.VISIBLE); 
		
		// FrameLayout params require descView's parent to be a FrameLayout.
		FrameLayout.LayoutParams vpParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		descView.setLayoutParams(vpParams);
	}
	
	@Override
	public void fillData(ImPacket item) {
		// The photo binding runs first, but loadImage acts only on media subtype 14, so the map
		// image comes from showMapAddressImage.
		super.fillData(item);
		showMapAddressImage(item, ivPhoto, descView, imgLayout);
	}
}
