/*
 * Fills the attachment area of a chat list row from an ImPacket. findViews must run first, because
 * it creates the IMAddViewHolder the other methods read from the IMChatListViewHolder. initViews
 * picks the left or right views by isRight and hides every sub-view. It then shows only what the
 * packet's "AddType" calls for: an image for 0 and 1, a contact card for 3, a map picture with an
 * address for 4. Any other type leaves only the empty box visible.
 */
package cn.com.pelrara.publicinspectly.im.add;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.im.IMChatListViewHolder;
import cn.com.pelrara.publicinspectly.im.IMChatUtil;
import cn.com.pelrara.publicinspectly.util.CommonUtil;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.img.UImageloader;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerDetailActivity;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.Map;

/**
 * 添加事件中的View工具对象
 */
public class IMAddViewUtil {
	
	/**
	 * 查找布局内的View
	 * 
	 * @param v
	 * @param lv
	 * @param isRight
	 */
	public static void findViews(View v, IMChatListViewHolder lv, boolean isRight) {
		// A new holder replaces any earlier one on lv, and both sides are looked up whatever
		// isRight is, so either side can be shown later.
		IMAddViewHolder addViewHolder = new IMAddViewHolder();
		lv.addViewHolder = addViewHolder;
		// left
		addViewHolder.addRowLeft = v.findViewById(R.id.im_leftotherbox);
		addViewHolder.titleLeft = (TextView) v.findViewById(R.id.im_json_other_title_txt);
		addViewHolder.imgLeft = (ImageView) v.findViewById(R.id.im_json_other_content_img);
		addViewHolder.imgRowLeft = v.findViewById(R.id.im_json_other_content_img_row);
		addViewHolder.imgTipLeft = (TextView) v.findViewById(R.id.im_json_other_content_img_tip_txt);
		addViewHolder.contentLeft = (TextView) v.findViewById(R.id.im_json_other_content_txt);
		addViewHolder.contentSubLeft = (TextView) v.findViewById(R.id.im_json_other_content_txt_sub);
		addViewHolder.contentDescLeft = (TextView) v.findViewById(R.id.im_json_other_content_txt_desc);
		// right
		addViewHolder.addRowRight = v.findViewById(R.id.im_rightownnerbox);
		addViewHolder.titleRight = (TextView) v.findViewById(R.id.im_json_own_title_txt);
		addViewHolder.imgRight = (ImageView) v.findViewById(R.id.im_json_own_content_img);
		addViewHolder.imgRowRight = v.findViewById(R.id.im_json_own_content_img_row);
		addViewHolder.imgTipRight = (TextView) v.findViewById(R.id.im_json_own_content_img_tip_txt);
		addViewHolder.contentRight = (TextView) v.findViewById(R.id.im_json_own_content_txt);
		addViewHolder.contentSubRight = (TextView) v.findViewById(R.id.im_json_own_content_txt_sub);
		addViewHolder.contentDescRight = (TextView) v.findViewById(R.id.im_json_own_content_txt_desc);
	}
	
	/**
	 * 设置布局内的控件不可见
	 * 
	 * @param lv
	 */
	public static void setInVisible(IMChatListViewHolder lv){
		// This needs findViews to have run first, or addViewHolder is null.
		lv.addViewHolder.addRowLeft.setVisibility(View.GONE);
		lv.addViewHolder.addRowRight.setVisibility(View.GONE);
	}
	
	/**
	 * 赋值
	 * 
	 * @param activity
	 * @param lv
	 * @param im
	 * @param isRight
	 */
	public static void initViews(Activity activity, IMChatListViewHolder lv,ImPacket im,boolean isRight){
		IMAddViewHolder tvHolder=lv.addViewHolder;
		// AddView is an inner class, so it needs the enclosing holder instance. It is rebuilt on
		// each call so a recycled row points at the side of its current message.
		IMAddViewHolder.AddView addView = tvHolder.new AddView();
		tvHolder.addView=addView;
		if (!isRight) {
			addView.addRow = tvHolder.addRowLeft;
			addView.title = tvHolder.titleLeft;
			addView.img = tvHolder.imgLeft;
			addView.imgRow = tvHolder.imgRowLeft;
			addView.imgTip = tvHolder.imgTipLeft;
			addView.content = tvHolder.contentLeft;
			addView.contentSub = tvHolder.contentSubLeft;
			addView.contentDesc = tvHolder.contentDescLeft;
		} else {
			addView.addRow = tvHolder.addRowRight;
			addView.title = tvHolder.titleRight;
			addView.img = tvHolder.imgRight;
			addView.imgRow = tvHolder.imgRowRight;
			addView.imgTip = tvHolder.imgTipRight;
			addView.content = tvHolder.contentRight;
			addView.contentSub = tvHolder.contentSubRight;
			addView.contentDesc = tvHolder.contentDescRight;
		}
		addView = tvHolder.addView; // 取重用View
		// Every sub-view is reset to GONE before the switch because the row may be recycled from a
		// message of another type. Without this reset, an old title or image would stay on screen.
		addView.addRow.setVisibility(View.VISIBLE);
		addView.title.setVisibility(View.GONE);
		addView.content.setVisibility(View.GONE);
		addView.contentSub.setVisibility(View.GONE);
		addView.contentDesc.setVisibility(View.GONE);
		addView.imgRow.setVisibility(View.GONE);
		addView.imgTip.setVisibility(View.GONE);
		addView.img.setVisibility(View.GONE);
		// A missing or unparsable AddType gives -1, which falls to default.
		int type =TypeConvert.parseInt(im.getArg("AddType"),-1);
		switch (type) {
		case 0:
		case 1:
			String mediaLocalPath =  TypeConvert.parseString(im.getArg("MediaLocalPath"),null);
			String mediaUploadPath = TypeConvert.parseString(im.getArg("MediaUploadPath"),null);
			// Upload paths that contain no "http" are taken as relative and prefixed with the
			// server URL; for example, "/up/a.jpg" becomes the server URL followed by "/up/a.jpg".
			if(mediaUploadPath!=null&&mediaUploadPath.indexOf("http")==-1){
				mediaUploadPath =SysConfig.getServerURL()+mediaUploadPath;
			}
			addView.imgRow.setVisibility(View.VISIBLE);
			ImageView iv = addView.img;
			iv.setVisibility(View.VISIBLE);
			boolean  flag=false;
			String url=null;
			// A right-side message whose local file exists loads it through the file scheme with
			// no network use. Otherwise the thumbnail path derived from the upload path is used,
			// when CommonUtil.isStrInvalidate reports true for that path.
			if(isRight&&FileUtil.isLocalFileExist(mediaLocalPath)){
				url=ImageDownloader.Scheme.FILE.wrap(mediaLocalPath);
				flag=true;
			}else{
				if(CommonUtil.isStrInvalidate(mediaUploadPath)){
					//网络
					IMChatUtil.getIMMediaLocalPath(mediaUploadPath);
					url=IMChatUtil.getIMMediaThumbnailPath(mediaUploadPath);
					IMChatUtil.getIMMediaLocalThumbnailPath(mediaLocalPath);
					flag=true;
				}else{
					flag=false;
				}
			}
			// flag records whether a source was found. Load errors are logged, not thrown, so one
			// bad image does not stop the row from binding.
			if(flag){
				try{
					UImageloader.load(url, iv);
				}catch(Exception e){
					Logger.error("[TAG]", "下载图片异常!", e);
				}
			}
			// This replaces any listener left from a contact row, so tapping an image row does
			// nothing.
			addView.addRow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				}
			});
			break;
		case 3:
			// The string concatenation turns a missing argument into the text "null" instead of a
			// null reference.
			String userNo =  ""+im.getArg("AddContactInfo");
			final UserBO userBO =UserBO.getUsreBO(userNo);
			// When no user matches, the text views stay hidden and no new listener is set.
			if(userBO!=null){
				View  aRow = addView.addRow;
				TextView title=addView.title;
				TextView content=addView.content;
				TextView contentSub=addView.contentSub;
				title.setVisibility(View.VISIBLE);
				content.setVisibility(View.VISIBLE);
				contentSub.setVisibility(View.VISIBLE);
				title.setText(userBO.getUserName());
				content.setText(userBO.getUnitName());
				contentSub.setText(userBO.getCellPhone());
				aRow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// A tap opens the detail screen and passes the found user as the "bo"
						// extra.
						Intent i = new Intent();
						i.setClass(activity, VolunteerDetailActivity.class);
						i.putExtra("bo", userBO);
						activity.startActivity(i);
					}
				});
			}
			break;
		case 4:
			Map<String, Object> ext= im.getArgs();
			// Missing coordinates become 0.0.
			final double addMapx=TypeConvert.parseDouble(ext.get("AddMapx"),0.0d);
			final double addMapy=TypeConvert.parseDouble(ext.get("AddMapY"),0.0d);
			final double addMapZ = TypeConvert.parseDouble(ext.get("AddMapY"),0.0d);
			// When no address is present, placeholder text is shown in the tip.
			String addMapAddr=TypeConvert.parseString(ext.get("AddMapAddr"),"[无地址描述]");
			String mediaUploadPath2 = TypeConvert.parseString(ext.get("MediaUploadPath"),null);
			if(mediaUploadPath2!=null&&mediaUploadPath2.indexOf("http")==-1){
				mediaUploadPath2 =SysConfig.getServerURL()+mediaUploadPath2;
			}
			String  mediaLocalPath2 =  TypeConvert.parseString(ext.get("MediaLocalPath"),null);
			// A missing zoom level becomes -1.
			final int addMapLevel=TypeConvert.parseInt(ext.get("AddMapLevel"), -1);
			addView.imgRow.setVisibility(View.VISIBLE);
			TextView imgTip=addView.imgTip;
			ImageView iv2 = addView.img;
			final View aRow = addView.addRow;
			imgTip.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.VISIBLE);
			boolean flag2=false;
			String url2=null;
			// The local file only matters for right-side messages, and in both branches the image
			// is loaded from the upload URL.
			if(isRight&&FileUtil.isLocalFileExist(mediaLocalPath2)){
				url2=mediaUploadPath2;
				flag2=true;
			}else{
				if(CommonUtil.isStrInvalidate(mediaUploadPath2)){
					//网络
					IMChatUtil.getIMMediaLocalPath(mediaUploadPath2);
					url2=mediaUploadPath2;
					flag2=true;
				}else{
					flag2=false;
				}
			}
			// Unlike the image case, the picture is hidden again when no source is found.
			iv2.setVisibility(flag2?View.VISIBLE:View.GONE);
			if(flag2){
				try{
					UImageloader.load(url2, iv2);
				}catch(Exception e){
					Logger.error("[TAG]", "下载地图异常!", e);
				}
			}
			imgTip.setText(addMapAddr);
			// This clears any listener left from a contact row.
			aRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}
			});
		default:
			break;
		}
		
	}
	
}
