/*
 * Binds each PelraraMsg in a list to a row showing an icon, title, content preview, unread count
 * and display time. Rows are recycled through a MsgListViewHolder stored as the view tag. getView
 * picks the icon: a remote image when the message has an icon URI, otherwise the other party's
 * header for one-to-one chat messages, or a default face through loadIcon. The constructor stores
 * the list by reference, so every call reads the caller's current list.
 */
package cn.com.pelrara.publicinspectly.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.MsgListViewHolder;
import cn.com.pelrara.publicinspectly.MyTool;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.emotion.EmotionUtil;
import cn.com.pelrara.publicinspectly.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.ImageUtils;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TimeRender;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.im.basetlibrary.util.TypeConvert;

import java.util.Date;
import java.util.List;

public class MsgListAdapter extends BaseAdapter
{
	private final String logTag = "[MsgListAdapter]";
	private Context context = null;

	private List<PelraraMsg> msgs = null;

	public MsgListAdapter(Context context,List<PelraraMsg> msgs)
	{
		this.context = context;
		this.msgs = msgs;
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, but getItem and getView still index the list directly.
		return msgs == null ? 0 : msgs.size();
	}

	@Override
	public PelraraMsg getItem(int position)
	{
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position,View convertView,ViewGroup parent)
	{     
		MsgListViewHolder viewHolder = null;
		// Views are inflated and looked up once per recycled row. Later calls reuse the holder
		// from the tag, so values from an earlier position stay on screen unless they are set
		// again below.
		if (convertView == null)
		{			
			viewHolder = new MsgListViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_msg_list_item,null);
			viewHolder.iconView = (ImageView)convertView.findViewById(R.id.item_msg_list_item_image);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.item_msg_list_item_titletv);
			viewHolder.timeView = (TextView)convertView.findViewById(R.id.item_msg_list_item_contenttv);
			viewHolder.contentView=(TextView)convertView.findViewById(R.id.item_msg_list_item_notice);
			viewHolder.countView=(TextView)convertView.findViewById(R.id.item_msg_list_item_notice_txt);
			viewHolder.dateView=(TextView)convertView.findViewById(R.id.item_msg_list_item_datetv);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (MsgListViewHolder)convertView.getTag();
		}

		PelraraMsg msg = msgs.get(position);
		String icon = msg.getIconUri();
		
		// An empty icon URI includes every type 3 message filled by MsgManager.fillMsgDetails,
		// which nulls the URI for that type.
		if (icon == null || icon.equals(""))
		{
			switch (msg.getMsgType())
			{
			case 3:
				int subMsgType = msg.getSubMsgType();
				if (subMsgType == 1)
				{
				// 个人聊天消息
					String iconReSid = "";
					// For personal chat messages the header belongs to the other party. If the
					// current user is the receiver, the sender's ID is used; otherwise the
					// receiver's ID is used, so a message the user sent shows the recipient.
					if ((InfoPersonalDAO.getIDStr()).equals(msg.getReceiveID()))
					{
						iconReSid = msg.getSendID();
					}
					else
					{
						iconReSid = msg.getReceiveID();
					}
					
					MyTool.loadHeader(viewHolder.iconView,iconReSid);
				}
				else
				{
					loadIcon(viewHolder.iconView, msg);
				}
				break;
			default:
				loadIcon(viewHolder.iconView, msg);
			}
		}
		else
		{
		    try
            {
		        // Relative paths are resolved against the server URL, for example "img/a.png"
		        // becomes the server URL plus "/img/a.png". Any value starting with "http",
		        // including https, is used as is.
		        if(!icon.startsWith("http"))
		        {
		            icon = SysConfig.getServerURL()+"/"+icon;
		        }
		        
		    	// msg_face is passed as the placeholder, and the image is cached at a local path
		    	// derived from the full URL. Any exception is logged and the rest of the row still
		    	// binds.
		    	ImageLoader.getInstance().load(viewHolder.iconView, R.drawable.msg_face, icon, ImageUtils.getIconLocalPath(icon));
            }catch (Exception e){ Logger.error(logTag, "加载图片异常!" ,e);};
		}
    
		viewHolder.nameView.setText(msg.getTitle());
		EmotionUtil.setThambnailEmotionText(this.context, viewHolder.timeView, msg.getContent());
		// Any read flag other than 0 hides the badge. An unread row shows getNum as text, so a
		// count of 0 appears as "0".
		if (msg.getReadFlag() != 0)
		{
			viewHolder.contentView.setVisibility(View.INVISIBLE);
		}
		else
		{
			viewHolder.contentView.setVisibility(View.VISIBLE);
			viewHolder.contentView.setText("" + msg.getNum());	
		}
		String dispTimeAndDesc = ""; 
		try 
		{
		    // If the send time cannot be parsed or formatted, the current time is shown instead of
		    // leaving the date blank.
		    Date  sendTime=TypeConvert.StringToDate(msg.getSendTime());
		    dispTimeAndDesc=TimeRender.getDisplayTimeAndDesc(sendTime.getTime());
		}
		catch(Exception e)
		{
		    Logger.error(logTag, "日期格式化异常");
		    dispTimeAndDesc=TimeRender.getDisplayTimeAndDesc(new Date().getTime());
		}
		viewHolder.dateView.setText(dispTimeAndDesc);

		return convertView;
	}

	// 消息既无图标也无图标资源时显示默认头像
	private static void loadIcon(ImageView iconView,PelraraMsg msg)
	{
		// When the message already has a drawable or an icon resource ID, this leaves the view
		// unchanged.
		if (msg.getIcon() == null && msg.getIconID() == 0)
		{
		    MyTool.loadHeaderByRes(iconView, R.drawable.msg_face);
		}
	}
}
