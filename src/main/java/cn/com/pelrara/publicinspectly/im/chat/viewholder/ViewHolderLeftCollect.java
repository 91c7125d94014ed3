/*
 * A left text holder that hides the plain message layout and shows the structured layout with
 * title, sub-content and description; binding is left to the parent class.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.view.View;

import cn.com.im.socketlibrary.packet.ImPacket;

public class ViewHolderLeftCollect extends ViewHolderLeftText { 
	public static final String TAG = "ViewHolderLeftCollect";
	public ViewHolderLeftCollect(Context context) {
		super(context);
	}

	@Override
	public void findViews() {
		super.findViews();
		msgLayout.setVisibility(View.GONE);
		textLayout.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvSubContent.setVisibility(View.VISIBLE);		
		tvDesc.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void fillData(ImPacket item) {

		super.fillData(item);
	}
}
