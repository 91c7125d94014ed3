/*
 * Static helpers that create the app's local SQLite tables, check for a mobile or Wi-Fi
 * connection, and load avatars and other images into ImageViews through UImageloader. alertDB
 * takes the statement list from getCreateSql and runs each statement through DBHelper.update. The
 * image loaders chain down to one four-argument method that chooses the empty and failure images.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.util.cache.CacheUtil;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspectly.util.img.UImageloader;
import cn.com.pelrara.publicinspectly.util.netaccess.UrlDealer;

import java.util.ArrayList;
import java.util.List;

public class MyTool {
	/**
	 * Runs the statements in list order. The empty check covers a null or empty list, although
	 * getCreateSql always returns the same non-empty list.
	 */
	public static void alertDB() {
		List<String> sqls = getCreateSql();
		if (sqls == null || sqls.size() == 0)
			return;
		for (int i = 0; i < sqls.size(); i++) {
			DBHelper.update(sqls.get(i));
		}
	}

	/**
	 * Returns a new list on each call, so callers may modify it without affecting later calls.
	 */
	public static List<String> getCreateSql() {
		List<String> sqls = new ArrayList<String>();

		// 社区志愿者表
		String CreatePublicVolunteer = "CREATE TABLE IF NOT EXISTS PublicVolunteer ( UserID INTEGER NOT NULL, UserName VARCHAR2(200) NOT NULL, CellPhone  VARCHAR2(100) NOT NULL, DistrictID  integer DEFAULT 0, StreetID integer  DEFAULT 0, CommunityID integer DEFAULT 0, VolTypes  VARCHAR2(2000)  DEFAULT NULL,HeadImgPath  VARCHAR2(2000)  DEFAULT NULL,PinYin  VARCHAR2(2000)  DEFAULT NULL)";
		sqls.add(CreatePublicVolunteer);

		// 推送消息的表
		String createPelraraMsg = "CREATE TABLE IF NOT EXISTS PelraraMsg (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "UniqueID Varchar, Title Varchar, Content Varchar, MsgType Integer, SubMsgType Integer, ActionType Integer, Args Varchar, "
				+ "Num Integer, SendTime Varchar, IconID Integer, IconUri Varchar, SendID Varchar, SendName Varchar, ReceiveID Varchar, "
				+ "ReceiveName Varchar, ReadFlag Integer, IsCombine Integer, MsgOrder Integer, MsgTipTitle Varchar,"
				+ " MsgTipContent Varchar, MsgTipTicker Varchar, ReceivePkgName Varchar)";
		sqls.add(createPelraraMsg);

		// Has the same columns as PelraraMsg but lives in a separate table.
		String createHistoryMsg = "CREATE TABLE IF NOT EXISTS PelraraMsgHistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "UniqueID Varchar, Title Varchar, Content Varchar, MsgType Integer, SubMsgType Integer, ActionType Integer, Args Varchar, "
				+ "Num Integer, SendTime Varchar, IconID Integer, IconUri Varchar, SendID Varchar, SendName Varchar, ReceiveID Varchar, "
				+ "ReceiveName Varchar, ReadFlag Integer, IsCombine Integer, MsgOrder Integer, MsgTipTitle Varchar,"
				+ " MsgTipContent Varchar, MsgTipTicker Varchar, ReceivePkgName Varchar)";
		sqls.add(createHistoryMsg);
			
		// The first four statements use IF NOT EXISTS, so running them again leaves existing
		// tables and their rows as they are.
		String creaetTopic = "CREATE TABLE IF NOT EXISTS  Topic (id VARCHAR, name VARCHAR, type INTEGER, relateID VARCHAR, relateContent VARCHAR, "
				+ "title VARCHAR, content VARCHAR, contentSub VARCHAR, description VARCHAR, imgLoadPath VARCHAR, "
				+ "createID VARCHAR, createName VARCHAR, createTime VARCHAR, "
				+ "updateTime VARCHAR, delFlag INTEGER DEFAULT(0), userID VARCHAR, pkgName VARCHAR, isShowMenu INTEGER DEFAULT(1))";
		sqls.add(creaetTopic);
		
		// ID 为群ID，userID为本人的ID
		String creaetGroupInfo = "CREATE TABLE GroupInfo (id VARCHAR, name VARCHAR, type INTEGER DEFAULT(0), relateID VARCHAR, createID VARCHAR, updateTime INTEGER, delFlag INTEGER DEFAULT(0), userID VARCHAR NOT NULL)";
		sqls.add(creaetGroupInfo);
		
		
		// groupID为群的ID，memberID为成员的ID userID为用户本人的ID
		String creaetGroupMember = "CREATE TABLE GroupMember (groupID VARCHAR NOT NULL, memberID VARCHAR NOT NULL, memberName VARCHAR, userID VARCHAR NOT NULL)";
		sqls.add(creaetGroupMember);
		
		String createIMPacket = "CREATE TABLE IMPacket (_id INTEGER PRIMARY KEY AUTOINCREMENT, ID VARCHAR, userID VARCHAR NOT NULL, "+
				"type INTEGER NOT NULL, msgType INTEGER DEFAULT(0), msgSubtype INTEGER DEFAULT(0), receiveID VARCHAR NOT NULL, sendID VARCHAR NOT NULL, sendName VARCHAR, "+
				"args VARCHAR, receiveName VARCHAR, content VARCHAR, time INT, confirmFlag INTEGER DEFAULT(0), sendFlag INTEGER DEFAULT(0), "+
				"readFlag INTEGER DEFAULT(0), receiveReadFlag INTEGER DEFAULT(0), retry INTEGER DEFAULT(0))";
		sqls.add(createIMPacket);
		
		return sqls;
	}


	/**
	 * @description:判断是否有网络连接
	 * @param:context 当前的environment
	 * @return:true是有网络连接，false否
	 */
	public static boolean isNetConnect(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo1 = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo networkInfo2 = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if ((networkInfo1 != null && networkInfo1.isConnected())
			|| (networkInfo2 != null && networkInfo2.isConnected())) {
			return true;
		} else {
			return false;
		}
	}

	//加载头像
	public static void loadHeader(ImageView iv,String userID){
		// The avatar URL comes from CacheUtil by user id. head_default then serves as both the
		// empty and the failure image through the overload chain below.
		MyTool.loadHeaderByUrl(iv, CacheUtil.getHeadUrl(userID));
	}

	//通过Url加载图片
	public static void loadHeaderByUrl(ImageView iv,String url){
		MyTool.loadHeaderByUrl(iv,url,R.drawable.head_default);
	}

	/**
	 * With the two-argument overload both images default to head_default; here only the failure
	 * image defaults to it.
	 */
	public static void loadHeaderByUrl(ImageView iv,String url,int emptyid){
		MyTool.loadHeaderByUrl(iv,url,emptyid,R.drawable.head_default);
	}

	/**
	 * A null url skips UrlDealer and shows emptyid at once. Otherwise the processed url goes to
	 * UImageloader.load, whose argument order puts failid before emptyid.
	 */
	public static void loadHeaderByUrl(ImageView iv,String url,int emptyid,int failid){
		if(url !=null){
			String surl = UrlDealer.dealUrl(url);
			UImageloader.load(surl, iv,failid,emptyid);
		}else{
			UImageloader.loadByResID(iv, emptyid);
		}
	}

	//通过资源ID加载图片
	public static void loadHeaderByRes(ImageView iv,int id){
		UImageloader.loadByResID(iv, id);
	}

	//通过drawable加载图片
	public static void loadHeaderByRes(ImageView iv, Drawable drawable){
		UImageloader.loadByRes(iv, drawable);
	}




}
