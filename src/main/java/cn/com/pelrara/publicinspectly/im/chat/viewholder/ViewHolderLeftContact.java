/*
 * Shows a contact card: the AddContactInfo argument becomes a UserBO whose unit name and cell
 * phone fill the card, and tapping the card opens the detail page with that object.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.util.CommonUtil;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerDetailActivity;
import cn.com.im.socketlibrary.packet.ImPacket;

public class ViewHolderLeftContact extends ViewHolderLeftText { 
	
	public ViewHolderLeftContact(Context context) {
		super(context);
	}

	@Override
	public void findViews() {
		super.findViews();
		msgLayout.setVisibility(View.GONE);
		textLayout.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvSubContent.setVisibility(View.VISIBLE);		
	}
	
	@Override
	public void fillData(ImPacket item) {
		super.fillData(item);
		// Concatenating with "" turns a missing argument into the text "null" instead of a null
		// reference, so getUsreBO always receives a string.
		String strAddContactInfo = "" + item.getArg("AddContactInfo");
		final UserBO user = UserBO.getUsreBO(strAddContactInfo);
		
		// The unit name fills both title and content. The content line is hidden when
		// CommonUtil.isStrInvalidate returns false for the name.
		tvTitle.setText(user.getUnitName()); 
		if(CommonUtil.isStrInvalidate(user.getUnitName())) {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(user.getUnitName()); 
		}else {
			tvContent.setVisibility(View.GONE);
		}
		 
		if(CommonUtil.isStrInvalidate(user.getCellPhone())) {
			tvSubContent.setVisibility(View.VISIBLE);
			tvSubContent.setText(user.getCellPhone()); 
		}else {
			tvSubContent.setVisibility(View.GONE);
		}
		
		// Passes the whole UserBO under "bo", unlike the avatar click, which passes only
		// "humanid".
		textLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent mIntent = new Intent();
				mIntent.setClass(context, VolunteerDetailActivity.class);
				mIntent.putExtra("bo", user);
				context.startActivity(mIntent);
			}
		});
	}
}
