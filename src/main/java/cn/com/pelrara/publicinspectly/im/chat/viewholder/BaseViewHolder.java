/*
 * Binds one chat message (an ImPacket) to an inflated row layout for the left and right holders,
 * which supply their views through the abstract getters. The constructor inflates the layout and
 * loads the current user into person. fillData compares that user's id with the packet's sender id
 * to tell the user's own messages from others' messages, then sets the avatar, send-state
 * indicators, group sender name and time tip. Subclasses call loadImage, showMapAddressImage or
 * processLinkText for their content. An image click builds a gallery list from the msgList given
 * to setMsgList, and building that list also sets positionInImgMsgList, the gallery's start page.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.LinkClickSpan;
import cn.com.pelrara.publicinspectly.MyTool;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.emotion.EmotionUtil;
import cn.com.pelrara.publicinspectly.im.IMChatUtil;
import cn.com.pelrara.publicinspectly.im.relate.IMMsgPacketNum;
import cn.com.pelrara.publicinspectly.im.relate.SelectPopupWindow;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity.ImageBo;
import cn.com.pelrara.publicinspectly.util.CommonUtil;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.img.UImageloader;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerDetailActivity;
import cn.com.pelrara.publicinspectly.widget.RoundImageView;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseViewHolder implements IViewHolder<ImPacket>{
	public static final String TAG = "BaseViewHolder";
	protected View 					rootView; 
	public Context 					context;
	protected Animation 			playAnimation;
	public SelectPopupWindow 		menuWindow;
	/**
	 * Current user, read once in the constructor. fillData and loadImage call person.getId()
	 * without a null check, so it must be non-null before binding.
	 */
	public InfoPersonalBO  			person = null;
	/**
	 * Whole conversation list, read only when the gallery list is built; while it is null the
	 * gallery opens with an empty list.
	 */
	protected List<ImPacket> 		msgList;
	protected boolean				isGroupChat = false;
	/**
	 * Index of the clicked image among image messages only. getImageListForGallery writes it and
	 * startGalleryActivity reads it right after; it keeps its previous value (0 at first) when the
	 * clicked packet is not in msgList.
	 */
	protected int					positionInImgMsgList = 0;
	/**
	 * In dp; fillData converts it to pixels with PublicInspectApp.dip2px before use.
	 */
	public final static int HEAD_PIC_WIDTH_HEIGHT = 50;
	public final static int VOICE_PIC_WIDTH_HEGIHT = 26;
	
	
	public BaseViewHolder(Context context, int layoutResId) {
		this.context = context;
		// Inflating with a null parent means the root element's layout_* attributes are ignored
		// until the view is attached elsewhere.
		rootView = LayoutInflater.from(context).inflate(layoutResId, null);
		playAnimation = AnimationUtils.loadAnimation(context, R.anim.translate_view_play_voice); 
		menuWindow = new SelectPopupWindow(context);
		//当前用户信息
		@SuppressWarnings("unused")
		InfoPersonalDAO   infoPersonalDAO = new InfoPersonalDAO();
		// Holds the user record fetched at construction; existing holders do not see a later
		// change of user.
		person = InfoPersonalDAO.queryCurinfoPersonal();
	}
	
	/**
	 * Empty here; subclasses look up their own views first and then call super.
	 */
	@Override
	public void findViews() {
		
	}

	@Override
	public View getConvertView() {
		return rootView;
	}
	
	/**
	 * Subclasses may return null from any of these getters; fillData skips each view that comes
	 * back null.
	 */
	public abstract ProgressBar getSendingProgressBar();
	public abstract View getUnloadView();
	public abstract RoundImageView getHeadView();
	public abstract TextView getUserNameView();
	public abstract TextView getTipView();
	
	
	@Override
	public void setGroupChat(boolean bGroupChat) {
		this.isGroupChat = bGroupChat;
	}
	@Override
	public void setMsgList(List<ImPacket> msgList) {
		this.msgList = msgList;
	}
	
	@Override 
	public void fillData(final ImPacket item) {
	
		//加载头像
		RoundImageView ivUserImg = getHeadView();
		// Forces a square 50dp avatar, then loads it by the sender's id. LinearLayout params
		// require the head view's parent to be a LinearLayout.
		if(ivUserImg != null) {
			int size = PublicInspectApp.dip2px(HEAD_PIC_WIDTH_HEIGHT);
			LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(size, size);
			ivUserImg.setLayoutParams(vpParams);
			
			String strUserIDFrom = String.valueOf(person.getId());
			String strUserIDTo = item.getSendIDReal();
			final String strId = strUserIDFrom.equals(strUserIDTo) ? String.valueOf(person.getId()) : item.getSendIDReal();
			MyTool.loadHeader(ivUserImg, strId);
		}
		RoundImageView rightHeadView =  getHeadView();
		if(rightHeadView != null){
			// Tapping the avatar opens the sender's detail page. The context is cast to Activity
			// without a check, so it must be an Activity or the click throws ClassCastException.
			rightHeadView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent intent = new Intent(context, VolunteerDetailActivity.class);
		            intent.putExtra("humanid", item.getSendIDReal().toString());
		            ((Activity)context).startActivity(intent);
				}
			});
		}
		
		// Send state: sendFlag 0 shows the progress bar. A non-zero sendFlag with confirmFlag 0
		// shows the unload view, and any other confirmFlag hides both. For example, sendFlag 1
		// with confirmFlag 0 gives progress GONE and unload VISIBLE.
		int pgVisibility = View.GONE;
		int irVisibility = View.GONE;
		
		if(item.getSendFlag() == 0) {
			pgVisibility = View.VISIBLE;
			irVisibility = View.GONE;
		}else {
			if(item.getConfirmFlag() == 0) {
				pgVisibility = View.GONE;
				irVisibility = View.VISIBLE;
			}else {
				pgVisibility = View.GONE;
				irVisibility = View.GONE;
			}
		}
		
		final ProgressBar pb = getSendingProgressBar();
		if(pb != null) {
			pb.setVisibility(pgVisibility);
		}
		
		View unloadView = getUnloadView();
		if(unloadView != null) {
			unloadView.setVisibility(irVisibility);
		}
		
		TextView tvUserName =  getUserNameView();
		String strUserIDFrom = String.valueOf(person.getId());
		String strUserIDTo = item.getSendIDReal();
		// A message is the user's own when the current user's id string equals the packet's sender
		// id; a null sender id makes it someone else's.
		boolean bSelfMsg = strUserIDFrom.equals(strUserIDTo) ? true : false;
		if(tvUserName != null) {
			
			// The sender name shows only in group chats, and only when CommonUtil.isStrInvalidate
			// returns true for it. Own messages use the profile name; others use the name carried
			// in the packet.
			if(isGroupChat) {
				String userName = bSelfMsg ? person.getName() : item.getSendNameReal();
				if(CommonUtil.isStrInvalidate(userName)) {
					tvUserName.setVisibility(View.VISIBLE); 
					tvUserName.setText(userName);
				}else{
					tvUserName.setVisibility(View.GONE);  
				}
			}else{
				tvUserName.setVisibility(View.GONE);  
			}
		}
		TextView tvTip = getTipView();
		if(tvTip != null) {
			
			// Only packets flagged to show a send time display it, formatted by
			// IMChatUtil.getTimeShow.
			if(item.isShowSendTime()) {
				tvTip.setVisibility(View.VISIBLE);
				tvTip.setText(IMChatUtil.getTimeShow(item.getSendTime())); 
			}else {
				tvTip.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Acts only on media packets (subtype 14) whose AddType is 0 or 1; -1 is the parse default, so
	 * a missing AddType loads nothing. Own messages use the local file when it exists; otherwise
	 * the thumbnail of the upload path is fetched, and a click on fullImgView opens the gallery.
	 */
	protected void loadImage(ImageView img, final ImPacket item, View fullImgView) {
		//加载缩略图
		int type = item.getMsgSubType();
		int iAddType = TypeConvert.parseInt(item.getArg("AddType"), -1);
		if(type == 14) {
			//媒体
			if(iAddType == 0 || iAddType == 1) {
				String localPath = TypeConvert.parseString(item.getArg("MediaLocalPath"), null);
        	   	String uploadPath = TypeConvert.parseString(item.getArg("MediaUploadPath"), null);
                   
                // A path containing no "http" is treated as server-relative and gets the
                // configured server URL prefixed, e.g. "/img/a.jpg" becomes the server URL
                // followed by "/img/a.jpg".
                if(uploadPath != null && uploadPath.indexOf("http") == -1) {
                	uploadPath = SysConfig.getServerURL() + uploadPath;
                }
                
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String strUserIDFrom = String.valueOf(person.getId());
        		String strUserIDTo = item.getSendIDReal();
        		boolean bSelfMsg = strUserIDFrom.equals(strUserIDTo) ? true : false;
        		
        		if(bSelfMsg && FileUtil.isLocalFileExist(localPath)) {
        			UImageloader.loadFromLocal(localPath, img);
        		}else {
        			UImageloader.load(IMChatUtil.getIMMediaThumbnailPath(uploadPath), img);
        		}
			    fullImgView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						// Any exception from building the list or starting the activity is logged,
						// so a bad packet does not crash the click.
						try{
							startGalleryActivity(item);
						}catch (Exception e) {
							e.printStackTrace();
							Logger.error(TAG, "打开图片浏览异常!", e);
						}
					}
				});
			}
         }
		
	}
	
	/**
	 * Java evaluates the list argument first, and building it is what sets positionInImgMsgList,
	 * so the position must be read after that call as it is here.
	 */
	protected void startGalleryActivity(ImPacket item) {
		Intent intent = new Intent(context, GalleryActivity.class);  
   	 	intent.putParcelableArrayListExtra("GalleryActivity_DATA", getImageListForGallery(item));
   	 	intent.putExtra("GalleryActivity_POS", positionInImgMsgList);
   	 	context.startActivity(intent);
	}
	
	/**
	 * Collects every media image (subtype 14, AddType 0 or 1) from msgList in order, skipping
	 * other messages before counting. For example, [text, imageA, voice, imageB] with imageB
	 * clicked gives two entries and position 1. Matching uses reference equality, so item must be
	 * the very object held in msgList.
	 */
	protected ArrayList<ImageBo> getImageListForGallery(ImPacket item) {
		ArrayList<ImageBo> bos = new ArrayList<ImageBo>();
		
		if(msgList != null) {
	           int index = 0;
	           for(ImPacket imp : msgList) {
	        	    int type = imp.getMsgSubType(); 
	        	    int iAddType = TypeConvert.parseInt(imp.getArg("AddType"), -1);
	    		    if(type == 14) {
	    		    	if(iAddType != 0 && iAddType != 1) {
	    		    		continue;
	    		    	}
	    		    }else {
	    		    	continue;
	    		    }
	    		    
	    		    if(imp == item) {
	    		    	positionInImgMsgList = index;
	    		    }
	    		    index++;
	    		    
	    		    ImageBo bo = new ImageBo();
	    		    
	        	   	String uploadPath = TypeConvert.parseString(imp.getArg("MediaUploadPath"), null);
	        	   	// The local path is derived from the raw upload path, before the server prefix
	        	   	// is added below.
	        	   	String localPath = IMChatUtil.getIMMediaLocalPath(uploadPath);
	        	   	
	                if(uploadPath != null && uploadPath.indexOf("http") == -1) {
	                	uploadPath = SysConfig.getServerURL() + uploadPath;
	                }
	                
	                String localThumbnailPath = IMChatUtil.getIMMediaLocalThumbnailPath(localPath);
	                
	                bo.localPath = localPath;
	                bo.httpPath = uploadPath;
	                bo.thumbLocalpath = localThumbnailPath;
	                bos.add(bo);
	           }
		}
		
		return bos;
	}
	
	
	/**
	 * Unlike loadImage, this loads a remote map image from its full upload path rather than a
	 * thumbnail, and it checks for an own message with InfoPersonalDAO.getIDStr() instead of
	 * person. The address text falls back to the bracketed placeholder when AddMapAddr is absent.
	 */
	@SuppressWarnings({"unused", "rawtypes"})
	protected void showMapAddressImage(ImPacket item, ImageView img, final TextView addressTv, LinearLayout linearLayout) {
   	 	Map exts = item.getArgs();
    	double iMapx = TypeConvert.parseDouble(exts.get("AddMapx"), 0);
    	double iMapY = TypeConvert.parseDouble(exts.get("AddMapY"), 0);
    	final String strAddAddr = TypeConvert.parseString(exts.get("AddMapAddr"), "[无地址描述]");
    	
    	String uploadPath = TypeConvert.parseString(exts.get("MediaUploadPath"), null);
          
          if(uploadPath != null && uploadPath.indexOf("http") == -1) {
          	uploadPath = SysConfig.getServerURL() + uploadPath;
          }
          
          String localPath = TypeConvert.parseString(exts.get("MediaLocalPath"), null);
          int iAddMapLevel = TypeConvert.parseInt(exts.get("AddMapLevel"), -1);
          
          String strUserID = InfoPersonalDAO.getIDStr();
           if( strUserID.equals(item.getSendIDReal()) && FileUtil.isLocalFileExist(localPath)) {
       		UImageloader.loadFromLocal(localPath, img);
       	   }else {
       		UImageloader.load(uploadPath, img);
       	   }
           
           addressTv.setText(strAddAddr);
           linearLayout.setOnClickListener(new View.OnClickListener() {
           	public void onClick(View view) {
        	}
    	});
	}
	

	/**
	 * IMMsgPacketNum splits the content into segments. Type-0 segments become clickable
	 * LinkClickSpan ranges and all others get a NORMAL style span. Each range runs from start to
	 * start plus segment length, e.g. start 4 with content "12345" covers characters 4 to 8;
	 * setSpan throws if a range runs past the text.
	 */
	protected void processLinkText(TextView tv, ImPacket item) {
		 List<IMMsgPacketNum> queryList =  IMMsgPacketNum.analizeAndGetNumsStr(item.getContent());
		
		 SpannableStringBuilder style = new SpannableStringBuilder(item.getContent());
		 for(IMMsgPacketNum packetNum : queryList) {
			 final IMMsgPacketNum finalPacketNum = packetNum;
			 if(packetNum.getType() == 0) {
				 	LinkClickSpan clickSpan = new LinkClickSpan(this, finalPacketNum);
					style.setSpan(clickSpan, packetNum.getStart(),packetNum.getStart() + packetNum.getContent().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			 }else {
				 StyleSpan financesizeSpan = new StyleSpan(Typeface.NORMAL); 
				 style.setSpan(financesizeSpan, packetNum.getStart(),packetNum.getStart() + packetNum.getContent().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);     
			 }
			
		 } 
		// Without LinkMovementMethod the TextView does not pass taps on to the click spans.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		EmotionUtil.setEmotionText(context, tv, style);
	}
	
}
