/*
 * Static helpers that open the chat screen and the contact picker, build media paths and format
 * message times for display. Every startChat and startChatWithContactList overload ends in
 * startCustomChat. Along the way, UserBO objects or comma-separated ID and name strings become
 * IMUserBO receivers, and startCustomChat copies them into socket-library User objects in an
 * Intent for IMChatActivity, or passes a group topic instead. The path helpers keep only the last
 * path segment and put the server media prefix or the local media directory in front of it. No
 * state is shared, and the methods can be called in any order.
 */
package cn.com.pelrara.publicinspectly.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.im.bo.IMUserBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerListActivity;
import cn.com.im.basetlibrary.util.DateUtil;
import cn.com.im.socketlibrary.bean.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IMChatUtil {

    public static void startChat(Activity activity){
        //暂不实现
    }

    public static void startChooseContact(Activity activity, int requestCode) {
        //暂不实现
    }

    /**
     * 跳转联系人页面选择
     * @param activity activity
     * @param requestCode requestCode 返回结果用requestCode
     * @param originalList 原选中列表
     */
    public static void startChooseContact(Activity activity, int requestCode, ArrayList<UserBO> originalList){
        Intent intent = new Intent();
        intent.setClass(activity, VolunteerListActivity.class);
        intent.putExtra("ContactIsOnlyChooseMode", true);
        intent.putExtra("ChooseContactOriginalList", originalList);
        // The picker is started for a result, so the selection comes back to the caller's
        // onActivityResult tagged with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 指定联系人列表跳转聊天
     * @param activity
     * @param contact
     */
    public static void startChatWithContactList(Activity activity, UserBO contact){
        // The single contact is wrapped in a list and passed on with neither a topic nor extras,
        // so the chat opens with a receiver list rather than a group ID.
        List<UserBO> list = new ArrayList<UserBO>();
        list.add(contact);
        startChatWithContactList(activity, list, null, null);
    }

    /**
     * 指定联系人列表跳转聊天
     * @param activity
     * @param contactList
     * @param extras
     */
    public static void startChatWithContactList(Activity activity, List<UserBO> contactList, Bundle extras){
        startChatWithContactList(activity, contactList, null, extras);
    }

    /**
     * 指定联系人列表跳转聊天
     * @param activity
     * @param contactList
     * @param topic
     */
    public static void startChatWithContactList(Activity activity, List<UserBO> contactList, String topic){
        startChatWithContactList(activity, contactList, topic, null);
    }

    /**
     * 指定联系人列表跳转聊天
     * @param activity
     * @param contactList
     * @param topic
     * @param extras
     */
    public static void startChatWithContactList(Activity activity, List<UserBO> contactList, String topic, Bundle extras){
        List<IMUserBO> rcverList = new ArrayList<IMUserBO>();
        // A null list is treated as empty, so the loop does nothing and startCustomChat gets an
        // empty receiver list.
        if(contactList == null){
            contactList = new ArrayList<UserBO>();
        }
        for(int i=0; i<contactList.size(); i++){
            IMUserBO user = new IMUserBO();
            // The user ID is turned into a string by concatenation and becomes the IM user name,
            // which startCustomChat later uses as the User ID.
            user.setImUserName(contactList.get(i).getUserID()+"");
            user.setUserName(contactList.get(i).getUserName());
            rcverList.add(user);
        }
        startChat(activity, rcverList, topic, extras);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param contactIDs
     * @param contactNames
     */
    public static void startChat(Activity activity, String contactIDs, String contactNames){
        startChat(activity, contactIDs, contactNames, null, null);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param contactIDs
     * @param contactNames
     * @param extras
     */
    public static void startChat(Activity activity, String contactIDs, String contactNames, Bundle extras){
        startChat(activity, contactIDs, contactNames, null, extras);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param contactIDs
     * @param contactNames
     * @param topic
     */
    public static void startChat(Activity activity, String contactIDs, String contactNames, String topic){
        startChat(activity, contactIDs, contactNames, topic, null);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param contactIDs
     * @param contactNames
     * @param topic
     * @param extras
     */
    public static void startChat(Activity activity, String contactIDs, String contactNames, String topic, Bundle extras){
        // IDs and names are paired by position. If their counts differ, getReceivers returns an
        // empty list and the chat opens with no receivers.
        List<IMUserBO> rcverList = getReceivers(contactIDs, contactNames);
        startChat(activity, rcverList, topic, extras);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param contact
     */
    public static void startChat(Activity activity, IMUserBO contact){
        List<IMUserBO> list = new ArrayList<IMUserBO>();
        list.add(contact);
        startChat(activity, list, null, null);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param contact
     * @param extras
     */
    public static void startChat(Activity activity, IMUserBO contact, Bundle extras){
        List<IMUserBO> list = new ArrayList<IMUserBO>();
        list.add(contact);
        startChat(activity, list, null, extras);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param contactList
     */
    public static void startChat(Activity activity, List<IMUserBO> contactList){
        startChat(activity, contactList, null, null);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param contactList
     * @param extras
     */
    public static void startChat(Activity activity, List<IMUserBO> contactList, Bundle extras){
        startChat(activity, contactList, null, extras);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param contactList
     * @param topic
     */
    public static void startChat(Activity activity, List<IMUserBO> contactList, String topic){
        startChat(activity, contactList, topic, null);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param contactList
     * @param topic
     * @param extras
     */
    public static void startChat(Activity activity, List<IMUserBO> contactList, String topic, Bundle extras){
        // The request code is -1. startActivityForResult with a negative code behaves like
        // startActivity, so callers of these overloads get no result back.
        startChat(activity, -1, contactList, topic, extras);
    }

    /**
     * 指定联系人跳转聊天
     * @param activity
     * @param requestCode
     * @param contactList
     * @param topic
     * @param extras
     */
    public static void startChat(Activity activity, int requestCode, List<IMUserBO> contactList, String topic, Bundle extras){
        startCustomChat(activity, requestCode, contactList, topic, extras);
    }

    /**
     * 定制聊天界面
     * @param activity
     * @param requestCode
     * @param contactList
     * @param topic
     * @param extras
     */
    public static void startCustomChat(Activity activity, int requestCode, List<IMUserBO> contactList, String topic, Bundle extras){
        Intent intent = new Intent(activity, IMChatActivity.class);
        if(extras != null){
            // Custom extras are added first, so the ReceiveList or GroupID put below overwrites
            // any key of the same name inside extras.
            intent.putExtras(extras);  //传递自定义Extra
        }
        // When topic is null, contactList must not be null. Each IMUserBO is copied into a
        // socket-library User, with its IM user name as the ID.
        if(topic == null){  //无话题ID时传递参加者列表
            ArrayList <User> imUsers = new ArrayList<User>();
            for(IMUserBO contact : contactList){
                User newUser = new User();
                newUser.setID(contact.getImUserName());
                newUser.setName(contact.getUserName());
                imUsers.add(newUser);
            }
            intent.putExtra("ReceiveList", imUsers);  //传递参加者信息
        } else {
            intent.putExtra("GroupID", topic);  //群聊传递话题ID
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Prefix of every server-side path built by getIMMediaUploadPath and getIMFileUploadPath.
     */
    public static final String IM_MEDIA_ADDR = "/IM/Media/";//IM多媒体存放地址
    public static final String IM_ZY_MEDIA_ADDR = "mobileIM/";//IM多媒体存放地址

    /**
     * 获取图片和语音上传地址
     *
     * @param fileName
     * @return
     */
    public static String getIMMediaUploadPath(String fileName) {
        String fileUploadUrl = null; // 路径
        String uploadPath = null;
        try {
            // Only the part after the last File.separator is kept; with no separator, lastIndexOf
            // gives -1 and the whole name stays. Example: /sdcard/pic/a.jpg gives /IM/Media/a.jpg.
            // A null fileName throws inside the try, and null is returned.
            uploadPath = IM_MEDIA_ADDR
                    + fileName
                    .substring(fileName.lastIndexOf(File.separator) + 1,
                            fileName.length());
            fileUploadUrl = uploadPath + "";
        } catch (Exception e) {
            Logger.error("[IMChatUtil]", "获取上传目录异常!", e);
        }
        return fileUploadUrl;
    }

    /**
     * 获取文件上传地址，文件夹按zip文件上传
     * @param fileName
     * @return
     */
    public static String getIMFileUploadPath(String fileName) {
        String fileUploadUrl = null; // 路径
        String uploadPath = null;
        try {
            String name = fileName.substring(fileName.lastIndexOf(File.separator) + 1, fileName.length());
            File f = new File(fileName);
            // A directory gets a .zip suffix, matching the archive that
            // IMManager.uploadPacketMedia builds as path plus .zip. For example, the directory
            // /sdcard/docs gives /IM/Media/docs.zip. A path that does not exist is not a
            // directory, so it gets no suffix.
            if (f.isDirectory()) {
                name += ".zip";
            }
            uploadPath = IM_MEDIA_ADDR + name;
            fileUploadUrl = uploadPath + "";
        } catch (Exception e) {
            Logger.error("[IMChatUtil]", "获取上传目录异常!", e);
        }
        return fileUploadUrl;
    }

    /**
     * 获得本地图片和语音存放路径
     *
     * @param mediaLocalPath
     * @return
     */
    public static String getIMMediaLocalPath(String mediaLocalPath) {
        String localPath = null;
        try {
            // This uses the same last-segment rule as the upload path, but the prefix is the local
            // media directory from Directory.DIR_ADD_MEDIA. On failure it returns null.
            localPath = Directory.DIR_ADD_MEDIA.toString()
                    + mediaLocalPath
                    .substring(mediaLocalPath.lastIndexOf(File.separator) + 1,
                            mediaLocalPath.length());
        } catch (Exception e) {
            Logger.error("[IMChatUtil]", "获取上传目录异常!", e);
        }
        return localPath;
    }

    /**
     * 获取缩略图本地保存目录
     *
     * @param mediaLocalPath
     * @return
     */
    public static String getIMMediaLocalThumbnailPath(String mediaLocalPath) {
        String localPath = null;
        try {
            // Thumbnails go in a Thumbnail/ subfolder of the same local media directory, so an
            // original and its thumbnail share the file name.
            localPath = Directory.DIR_ADD_MEDIA.toString()
                    + "Thumbnail/"
                    + mediaLocalPath
                    .substring(mediaLocalPath.lastIndexOf(File.separator) + 1,
                            mediaLocalPath.length());
            Logger.debug("[IMChatUtil]", "local thumbnailPath = "+ localPath);
        } catch (Exception e) {
            Logger.error("[IMChatUtil]", "获取缩略图本地目录异常!", e);
        }
        return localPath;
    }

    /**
     * 根据原始图片或语音路径，获取其缩略图URL
     * 例: 传入非zy路径 /IM/Media/138889129488.jpg
     * 返回 /IM/Media/Thumbnail/138889129488.jpg
     *
     * @param mediaLocalPath
     * @return
     */
    public static String getIMMediaThumbnailPath(String mediaLocalPath) {
        String thumbnailPath = null;
        try {
            // Unlike the other helpers, a path with no separator fails here: lastIndexOf gives -1,
            // substring(0, -1) throws, and null is returned. The split uses File.separator, but
            // the join uses '/'.
            int separatorLastIndex = mediaLocalPath.lastIndexOf(File.separator);
            String addr = mediaLocalPath.substring(0,
                    separatorLastIndex);
            String addrFile = mediaLocalPath.substring(
                    separatorLastIndex + 1,
                    mediaLocalPath.length());
            thumbnailPath = addr + "/Thumbnail/" + addrFile;
        } catch (Exception e) {
            Logger.error("[IMChatUtil]", "获取缩略图Url异常!", e);
        }
        return thumbnailPath;
    }

    /**
     * 时间显示格式:<br>
     * 当天 显示为 时段 + 时分, 如 上午 09:00<br>
     * 非当天 前面加上月日<br>
     * 非今年 前面再加上年份<br>
     * @param milliseconds
     * @return
     */
    public static String getTimeShow(Long milliseconds) {
        // The parts are appended in this order: year, month-day, period of day, hour:minute. If an
        // exception occurs, the text built so far is returned.
        StringBuffer buffer=new StringBuffer();
        try {
            Calendar c =Calendar.getInstance();
            // The message's hour and year are read first, and then the same Calendar is reset to
            // now for comparison, both in the default time zone.
            c.setTimeInMillis(milliseconds);
            long msgHour = c.get(c.HOUR_OF_DAY);
            long msgYear=c.get(Calendar.YEAR);
            c.setTimeInMillis(System.currentTimeMillis());
            long nowHour = c.get(c.HOUR_OF_DAY);
            // The day gap uses long division until the final /1000.0F and is then floored. A
            // message 36 hours old gives 129600000/24/60/60 = 1500, then 1.5, floored to 1. A
            // message stamped at a later clock hour than now, less than a day ago, gets 1 added:
            // sent at 23:00 yesterday and shown at 01:00 gives 0, and 23 > 1 raises it to 1.
            long nowYear=c.get(Calendar.YEAR);
            //1.计算与当前时间相差的天数
            long interval = (long) Math.floor((System.currentTimeMillis() - milliseconds) / 24 / 60 / 60 / 1000.0F);
            //2.当msgHour > nowHour时,interval需要加1
            interval = interval + (msgHour > nowHour ? 1 : 0);
            //非今年时加上年份
            if(msgYear != nowYear){
                // The year is added whenever the calendar years differ, even when the message is
                // only hours old across New Year.
                buffer.append(msgYear);
                buffer.append("年");
            }
            //非当天时加上月日
            Date d = new Date(milliseconds);
            // Any non-zero gap adds the month and day in DateUtil.FORMAT_MD_CN. A gap of 0 shows
            // only the period and the time.
            if(interval != 0){
                buffer.append(DateUtil.format(d, DateUtil.FORMAT_MD_CN)).append(" ");
            }
            // HOUR_OF_DAY runs from 0 to 23 and is bucketed as 0–4, 5–6, 7–11, 12–13, 14–18, 19
            // and 20–23, one period word each.
            if (msgHour <= 4) {
                buffer.append("凌晨 ");
            } else if(msgHour >4 && msgHour <= 6){
                buffer.append("早上 ");
            } else if(msgHour > 6 && msgHour <=11){
                buffer.append("上午 ");
            } else if(msgHour > 11 && msgHour <= 13){
                buffer.append("中午 ");
            } else if(msgHour > 13 && msgHour <= 18){
                buffer.append("下午 ");
            } else if(msgHour > 18 && msgHour <= 19){
                buffer.append("傍晚 ");
            } else if(msgHour > 19 && msgHour <= 24){
                buffer.append("晚上 ");
            } else {
                buffer.append("今天 ");
            }
            buffer.append(DateUtil.format(d, DateUtil.FORMAT_HM));
        } catch(Exception e){
            Logger.error("[IMChatUtil]", "设置时间显示格式异常! milliseconds = " + milliseconds);
        }
        return buffer.toString();
    }

    /**
     * Both strings are split on commas and paired by index, so "7,9" with "A,B" gives two
     * receivers, 7/A and 9/B. A count mismatch gives an empty list, and a null argument throws
     * inside the try, which also leaves it empty. String.split drops trailing empty pieces, so
     * "7,9," counts as two IDs.
     */
    public static List<IMUserBO> getReceivers(String contactIDs, String contactNames){
        List<IMUserBO> rcverList = new ArrayList<IMUserBO>();
        try {
            String[] ID_arr = contactIDs.split(",");
            String[] name_arr = contactNames.split(",");
            if(ID_arr.length == name_arr.length){
                for(int i=0; i<ID_arr.length; i++){
                    IMUserBO user = new IMUserBO();
                    user.setImUserName(ID_arr[i]);
                    user.setUserName(name_arr[i]);
                    rcverList.add(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rcverList;
    }

}
