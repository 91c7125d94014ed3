/*
 * Keeps the process-wide cache of the current user's messages and turns it into list data,
 * status-bar notifications and chat launches. Messages come from a database query filtered by the
 * user's ID and sorted by MsgOrder, SendTime and UniqueID, all descending. fillMsgDetails then
 * gives type 3 messages a built-in icon and gives untitled messages the app name. The msgs field
 * is shared by every caller of the singleton: getMsgList loads it only while it is still null,
 * while loadMsgInfo, loadAllMsgInfo and each unread query replace it. notifyMsg builds its texts
 * from the unread messages and posts them under one fixed notification ID, which clearNotice and
 * openMsg remove.
 */
package cn.com.pelrara.publicinspectly.msg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.im.IMChatUtil;
import cn.com.pelrara.publicinspectly.im.bo.IMUserBO;
import cn.com.pelrara.publicinspectly.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBSessionHelper;

import java.util.ArrayList;
import java.util.List;

public class MsgManager
{
    private static MsgManager instance = null;
    private final String      logTag   = "[MsgManager]";
    /**
     * A layout resource ID is reused here only as a fixed notification ID. Each default notify
     * call therefore replaces the previous message notification instead of stacking a new one.
     */
    private final int         notifyId = R.layout.volact_item;
    /**
     * Null until the first load. After that it holds the result of the most recent query.
     */
    private List<PelraraMsg> msgs     = null;
    
    private MsgManager()
    {}
    
    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static MsgManager getInstance()
    {
        if (instance == null)
        {
            instance = new MsgManager();
        }
        
        return instance;
    }
    
    public synchronized void loadMsgInfo(Context context)
    {
        // Only messages received by the current user are loaded. Details are filled on the same
        // list object that becomes the cache.
        msgs = queryMsgs();
        fillMsgDetails(context, msgs);
    }
    
    public synchronized void loadAllMsgInfo(Context context)
    {
        // Also includes messages the current user sent. Because it replaces the cache, a later
        // getMsgList returns this wider list until something reloads it.
        msgs = queryAllMsgs();
        fillMsgDetails(context, msgs);
    }
 
    public List<PelraraMsg> getMsgList(Context context)
    {
        // Returns the cached list object itself. Because reloads replace the field rather than
        // update the list, callers see a reload only by calling again.
        ensureLoaded(context);
        return this.msgs;
    }
    
    private synchronized void fillMsgDetails(Context context,
            List<PelraraMsg> msgList)
    {
        for (PelraraMsg msg : msgList)
        {
            // Every type 3 message gets a drawable icon: the first for sub-type 1, the second for
            // every other sub-type. Its icon URI is cleared so the adapter takes its no-URI
            // branch.
            if (msg.getMsgType() == 3)
            {
                int msgSubType = msg.getSubMsgType();
                if (msgSubType == 1)
                {
                    msg.setIcon(context.getResources()
                            .getDrawable(R.drawable.msg_sys_icon1));
                }
                else
                    msg.setIcon(context.getResources()
                            .getDrawable(R.drawable.msg_sys_icon2));
                msg.setIconUri(null);
            }
           
            // Only null or empty titles are replaced with the app name. A failure here is logged
            // and the title is left unchanged.
            if (msg.getTitle() == null || msg.getTitle().equals(""))
            {
                try
                {
                    msg.setTitle(context.getString(R.string.app_name)
                            .toString());
                }
                catch (Exception e)
                {
                    Logger.error(logTag, "setTitle异常",e);
                }
            }
        }
    }
    
    private synchronized void ensureLoaded(Context context)
    {
        if (msgs == null)
        {
            loadMsgInfo(context);
        }
    }
    
    public List<PelraraMsg> getMsgUnreadList(Context context)
    {
        // Always re-queries received messages first, so this replaces the cache even if
        // loadAllMsgInfo filled it.
        loadMsgInfo(context);
        
        List<PelraraMsg> unreadList = new ArrayList<PelraraMsg>();
        
        for (PelraraMsg msg : msgs)
        {
            // Any read flag other than 1 counts as unread.
            if (msg.getReadFlag() != 1)
            {
                unreadList.add(msg);
            }
        }
        
        return unreadList;
    }
    
    public int getMsgUnreadCount(Context context)
    {
        List<PelraraMsg> msgList = getMsgUnreadList(context);
        
        return sumNum(msgList);
    }
    
    /**
     * Each message counts at least once, because a num of 0 or below is taken as 1. For example,
     * nums 3, 0 and -2 sum to 3+1+1 = 5.
     */
    private static int sumNum(List<PelraraMsg> msgList)
    {
        int totalNum = 0;
        
        for (PelraraMsg msg : msgList)
        {
            int num = msg.getNum();
            if (num <= 0)
            {
                num = 1;
            }
            
            totalNum += num;
        }
        return totalNum;
    }
    
    public void updateMsgReadFlag(PelraraMsg msg)
    {
        // The flag is set on the given object before saving, so any list holding that same object
        // sees it as read at once.
        msg.setReadFlag(1);
        msg.save(true);
    }
    
    public void deleteMsg(PelraraMsg msg)
    {
        // The cached msgs list is not touched here; it changes only on the next load.
        msg.delete();
    }
    
    public void notifyMsg(Context context)
    {
        int iconResId = R.drawable.warning;
        
        List<PelraraMsg> msgList = getMsgUnreadList(context);
        
        // With no unread messages nothing is posted and any existing notification stays. Otherwise
        // the old notification is cancelled before the new one is posted.
        if (msgList.size() > 0)
        {
            clearNotice(context);
            String title = context.getText(R.string.app_name)
                    .toString()
                    + "发来1条消息";
            
            if (msgList != null && msgList.size() > 0)
            {
                
                if (msgList.size() > 0)
                {
                    // The title is judged from the first unread message even when there are
                    // several. Strings equal to "null" count as missing throughout. With num 1 or
                    // less a usable ticker text wins; otherwise a sender name gives, for num 3,
                    // the sender name plus "发来3条消息".
                    PelraraMsg msg = msgList.get(0);
                    int num = msg.getNum();
                    String tickerText = msg.getMsgTipTicker();
                    
                    if (num <= 1 && tickerText != null && !tickerText.equals("")
                            && !tickerText.equals("null"))
                    {
                        title = tickerText;
                    }
                    else if (msg.getSendName() != null
                            && !msg.getSendName().equals("")
                            && !msg.getSendName().equals("null"))
                    {
                        title = msg.getSendName() + "发来" + num + "条消息";
                    }
                }
            }
            
            String content = context.getText(R.string.app_name)
                    .toString();
            // Content changes only when there is exactly one unread message. For num 1 or less it
            // is the tip title, then the title; for a larger num it is the sender name. Several
            // messages keep the app name.
            if (msgList != null && msgList.size() > 0 && msgList.size() == 1)
            {
                PelraraMsg msg = msgList.get(0);
                if (msg.getNum() <= 1)
                {
                    if (msg.getMsgTipTitle() != null
                            && !msg.getMsgTipTitle().equals("")
                            && !msg.getMsgTipTitle().equals("null"))
                    {
                        content = msg.getMsgTipTitle();
                    }
                    else if (msg.getTitle() != null
                            && !msg.getTitle().equals("")
                            && !msg.getTitle().equals("null"))
                    {
                        content = msg.getTitle();
                    }
                }
                else
                {
                    if (msg.getSendName() != null
                            && !msg.getSendName().equals(""))
                    {
                        content = msg.getSendName();
                    }
                }
            }
            
            String tickerText = context.getText(R.string.app_name)
                    .toString() + "发来1条消息";
            if (msgList != null && msgList.size() > 0)
            {
                // For several unread messages the ticker uses the summed count. For example, nums
                // 2 and 0 give the app name plus "发来3条消息".
                if (msgList.size() == 1)
                {
                    PelraraMsg msg = msgList.get(0);
                    
                    // A single message with num 1 or less prefers its tip content, then a
                    // sender-based line, then its raw content. A larger num names the sender, or
                    // the app when there is no sender name, together with that count.
                    if (msg.getNum() <= 1)
                    {
                        if (msg.getMsgTipContent() != null
                                && !msg.getMsgTipContent().equals("")
                                && !msg.getMsgTipContent().equals("null"))
                        {
                            tickerText = msg.getMsgTipContent();
                        }
                        else if (msg.getSendName() != null
                                && !msg.getSendName().equals("")
                                && !msg.getSendName().equals("null"))
                        {
                            tickerText = msg.getSendName() + "发来1条消息";
                        }
                        else if (msg.getContent() != null
                                && !msg.getContent().equals("")
                                && !msg.getContent().equals("null"))
                        {
                            tickerText = msg.getContent();
                        }
                    }
                    else
                    {
                        if (msg.getSendName() != null
                                && !msg.getSendName().equals("")
                                && !msg.getSendName().equals("null"))
                        {
                            tickerText = msg.getSendName() + "发来"
                                    + msg.getNum() + "条消息";
                        }
                        else
                            tickerText = context
                                    .getText(R.string.app_name)
                                    .toString()
                                    + "发来" + msg.getNum() + "条消息";
                    }
                }
                else
                {
                    tickerText = context.getText(R.string.app_name)
                            .toString() + "发来" + sumNum(msgList) + "条消息";
                }
            }
            
            if (msgList != null && msgList.size() > 0)
            {
                if (msgList.size() == 1)
                {
                    PelraraMsg msg = msgList.get(0);
                    
                    // Only a single unread message of type 2 gets the chat icon. Every other case
                    // shows the warning icon.
                    if (msg.getMsgType() == 2)
                    {
                        iconResId = R.drawable.chat;
                    }
                    else
                    {
                        iconResId = R.drawable.warning;
                    }
                    
                }
                else
                {
                    iconResId = R.drawable.warning;
                }
            }
            
            // Arguments are passed by position: content fills contentTitle, tickerText fills
            // contentText, and title becomes the status-bar ticker.
            notify(context, content, tickerText, title, iconResId);
        }
        
    }
    
    public void notify(Context context, String contentTitle,
            String contentText, String tickerText, int iconResId)
    {
        // The shorter overloads chain down to the full one, adding the fixed notifyId, a null
        // intent and defaults of -1. A value of -1 turns on every default: sound, vibration and
        // lights.
        notify(context, contentTitle, contentText, tickerText, iconResId,
                notifyId);
    }
    
    public void notify(Context context, String contentTitle,
            String contentText, String tickerText, int iconResId, int notifyId)
    {
        notify(context, contentTitle, contentText, tickerText, iconResId,
                notifyId, null);
    }
    
    public void notify(Context context, String contentTitle,
            String contentText, String tickerText, int iconResId, int notifyId,
            int defaults)
    {
        notify(context, contentTitle, contentText, tickerText, iconResId,
                notifyId, null, defaults);
    }
    
    public void notify(Context context, String contentTitle,
            String contentText, String tickerText, int iconResId, int notifyId,
            Intent it)
    {
        notify(context, contentTitle, contentText, tickerText, iconResId,
                notifyId, it, -1);
    }
    
    public void notify(Context context, String contentTitle,
            String contentText, String tickerText, int iconResId, int notifyId,
            Intent it, int defaults)
    {
        NotificationManager notificationManager = (NotificationManager)context .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        
        notification.icon = iconResId;
        // defaults is applied exactly as passed. Only the overloads that take a defaults argument
        // let a caller replace -1.
        notification.defaults = defaults;
        // Notification.FLAG_AUTO_CANCEL 该通知能被状态栏的清除按钮给清除掉
        // Notification.FLAG_NO_CLEAR 该通知不能被状态栏的清除按钮给清除掉
        // Notification.FLAG_ONGOING_EVENT 通知放置在正在运行
        // Notification.FLAG_INSISTENT 是否一直进行，比如音乐一直播放，知道用户响应
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        // Auto-cancel removes the notification once it is tapped. The LED blinks in the given ARGB
        // colour, 500 ms on and 3000 ms off.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.ledARGB = 0xffaa0000;
        notification.ledOnMS = 500;
        notification.ledOffMS = 3000;
        notification.tickerText = tickerText;
        
        Intent intent = null;
        // Without a caller intent, a tap opens HomeActivity with CLEAR_TOP, which finishes the
        // activities above an existing instance.
        if (it != null)
        {
            intent = it;
        }
        else
        {
            intent = new Intent(context, HomeActivity.class);
            
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a matching PendingIntent from an earlier
        // call is reused, with its extras replaced by the new intent's.
        PendingIntent pendIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, contentTitle, contentText,
                pendIntent);
        
        // Posting with an ID that is already shown replaces that notification.
        notificationManager.notify(notifyId, notification);
    }
    
    public void clearNotice(Context context)
    {
        clearNotice(context, notifyId);
    }
    
    public void clearNotice(Context context, int notifyId)
    {
        NotificationManager notificationManager = (NotificationManager)context .getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Cancelling an ID that is not currently shown has no effect.
        notificationManager.cancel(notifyId);
    }
    
    private synchronized List<PelraraMsg> queryMsgs()
    {
        PelraraMsg msg = new PelraraMsg();
        // The user ID is placed inside the quoted selection string, so only rows addressed to that
        // user match.
        String selection = "ReceiveID = '" + InfoPersonalDAO.getIDStr() + "'";
        // Higher MsgOrder values come first; ties are broken by newer SendTime, then by higher
        // UniqueID.
        List<PelraraMsg> msgs = (List<PelraraMsg>) DBHelper.query(msg.getTableName(), msg.getQueryColumns(), selection, null, msg.getCursorProcessor(), "MsgOrder DESC, SendTime DESC, UniqueID DESC");
        return msgs;
    }
    
    private synchronized List<PelraraMsg> queryAllMsgs()
    {
        PelraraMsg msg = new PelraraMsg();
        
        String myID = InfoPersonalDAO.getIDStr();
        String selection = "ReceiveID = '" + myID + "' or SendID = '" + myID + "'";
        List<PelraraMsg> msgs = (List<PelraraMsg>) DBHelper.query(msg.getTableName(), msg.getQueryColumns(), selection, null, msg.getCursorProcessor(), "MsgOrder DESC, SendTime DESC, UniqueID DESC");

        return msgs;
    }
    
    public void openMsg(Activity activity, PelraraMsg pelraraMsg)
    {
        // The message notification is cleared for every message type.
        clearNotice(activity);
        
        // Only unread (0) messages are saved again; any other flag is left as it is.
        if (pelraraMsg.getReadFlag() == (int)0)
        {
            updateMsgReadFlag(pelraraMsg);
        }
        
        int type = pelraraMsg.getMsgType();
        
        // Only type 3 opens a chat. Every other type is just marked read and has its notification
        // cleared.
        switch (type)
        {
            case 3:
            {
                int subType = pelraraMsg.getSubMsgType();
                if (subType != 2)
                {
                    String sendID = pelraraMsg.getSendID();
                    String sendName = pelraraMsg.getSendName();
                    
                    
                    // If the current chat user sent the message, the receiver's ID and name are
                    // used instead, so a message the user sent opens a chat with its recipient.
                    if (sendID.equals(DBSessionHelper.getIMChatUserID()))
                    {
                        sendID = pelraraMsg.getReceiveID();
                        sendName =  pelraraMsg.getReceiveName();
                    }
                    
                    List<IMUserBO> userList = new ArrayList<IMUserBO>();
                    IMUserBO imUserBO = new IMUserBO();
                    imUserBO.setImUserName(sendID);
        			imUserBO.setUserName(sendName);
        			userList.add(imUserBO);
                    if (userList.size() > 0)
                    {
                        IMChatUtil.startChat(activity, userList);
                    }
                    else
                    {
                        Toast.makeText(activity, "打开即时通讯功能出错!",Toast.LENGTH_SHORT).show();
                    }
                    
                } else
                {
                    // Sub-type 2 resolves the other party the same way but passes an empty user
                    // list, with that ID as a separate argument to IMChatUtil.startChat.
                    String sendID = pelraraMsg.getSendID();
                    // 消息由自己发出时，会话对象取接收方
                    if (sendID.equals(DBSessionHelper.getIMChatUserID()))
                    {
                        sendID = pelraraMsg.getReceiveID();
                    }
                    List<IMUserBO> userList = new ArrayList<IMUserBO>();
                    IMChatUtil.startChat(activity, userList, sendID);
                }
                break;
            }
            default:
                break;
        }
    }
}
