package cn.com.pelrara.publicinspectly.home;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.NewsTimesCacheThread;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 新闻资讯数据访问：从服务器分页获取新闻（getPublicNewsList）、提交浏览/赞/评论（setNewsInfo），
 * 本地数据模式下读写本地新闻表toPublicNews；另在内存中缓存各新闻本地记录的浏览和赞次数
 */
public class HomeNewsDAO {
	private static String logTag = "[HomeNewsDAO]";

	/** 本地新闻表 */
	private static final String TABLE_NEWS = "toPublicNews";

	/** 服务器返回的新闻总条数 */
	private static int totalNews = 0;

	/** 新闻ID对应的本地浏览和赞次数 */
	private static Map<Integer, NewsTimesPair> timesCache = new ConcurrentHashMap<Integer, NewsTimesPair>();

	/**
	 * 一条新闻的本地浏览次数和赞次数
	 */
	public static class NewsTimesPair {
		private int scanTimes = 0;
		private int zanTimes = 0;

		public int getScanTimes() {
			return scanTimes;
		}

		public int getZanTimes() {
			return zanTimes;
		}

		public static void setReadCount(NewsTimesPair pair, int readCount) {
			pair.scanTimes = readCount;
		}

		public static void setGoodCount(NewsTimesPair pair, int goodCount) {
			pair.zanTimes = goodCount;
		}
	}

	public static String getTag() {
		return logTag;
	}

	public static int getTotalNews() {
		return totalNews;
	}

	public static Map<Integer, NewsTimesPair> getNewsTimes() {
		return timesCache;
	}

	public static Map<Integer, NewsTimesPair> getTimesCache() {
		return timesCache;
	}

	/**
	 * 在后台线程中把新闻列表的浏览和赞次数记入缓存
	 */
	public static void writeTimesCache(List newsList) {
		new NewsTimesCacheThread("NewsTimesCache", newsList).start();
	}

	/**
	 * 更新缓存中的次数
	 * 
	 * @param type 0：赞次数，1：浏览次数
	 */
	public static void updateTimes(int newsId, int type, int times) {
		NewsTimesPair pair = timesCache.get(newsId);
		if (pair == null) {
			pair = new NewsTimesPair();
			timesCache.put(newsId, pair);
		}
		if (type == 0) {
			NewsTimesPair.setGoodCount(pair, times);
		} else {
			NewsTimesPair.setReadCount(pair, times);
		}
	}

	/**
	 * 新闻图片（及附件、头像等媒体）的下载参数，拼在"服务地址/home/MIServlet/process.htm?"之后即为下载地址
	 */
	public static String getNewsImageChuang(CharSequence imagePath) {
		return "product=11&reqType=downloadMedia&mediaName=" + imagePath;
	}

	/**
	 * 显示用的时间：截取到分钟，如"2015-03-02 10:20:33"显示为"2015-03-02 10:20"
	 */
	public static String getNeedTime(String time) {
		if (time == null) {
			return "";
		}
		return time.length() > 16 ? time.substring(0, 16) : time;
	}

	public Hashtable<String, Object> getNewsFromServivce(int pageNo, int pageRecCount) {
		return getNewsFromServivce(pageNo, pageRecCount, HomeNewsBO.TYPE_NEWS);
	}

	/**
	 * 从服务器分页获取新闻
	 * 
	 * @param pageNo 页码，从1开始
	 * @param pageRecCount 每页条数
	 * @param newsTypeID 新闻类型，见HomeNewsBO.TYPE_*
	 * @return bPass：是否成功；result：新闻列表；成功时服务器的errorDesc为总条数
	 */
	public Hashtable<String, Object> getNewsFromServivce(int pageNo, int pageRecCount, int newsTypeID) {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<function name='getPublicNewsList'/>");
		sb.append("<params>");
		sb.append("<typeID>").append(newsTypeID).append("</typeID>");
		sb.append("<pageNo>").append(pageNo).append("</pageNo>");
		sb.append("<pageRecCount>").append(pageRecCount).append("</pageRecCount>");
		sb.append("</params>");
		sb.append("</request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null || result.getErrorCode() != 0) {
			Logger.error(logTag, "getNewsFromServivce 获取失败:" + result);
			ht.put(CommonResult.KEY_PASS, false);
			ht.put(CommonResult.KEY_CODE, result == null ? CommonResult.CODE_FAIL : result.getErrorCode());
			ht.put(CommonResult.KEY_REASON, result == null ? "" : result.getErrorDesc());
			ht.put(CommonResult.KEY_RESULT, new ArrayList<HomeNewsBO>());
			return ht;
		}
		List<HomeNewsBO> list = (List<HomeNewsBO>) result.getBoList(HomeNewsBO.class.getSimpleName());
		totalNews = TypeConvert.parseInt(result.getErrorDesc(), 0);
		ht.put(CommonResult.KEY_PASS, list != null);
		ht.put(CommonResult.KEY_CODE, result.getErrorCode());
		ht.put(CommonResult.KEY_RESULT, list == null ? new ArrayList<HomeNewsBO>() : new ArrayList<HomeNewsBO>(list));
		return ht;
	}

	/**
	 * 向服务器提交新闻或案件的浏览、赞、评论
	 * 
	 * @param objType 0：新闻，1：案件
	 * @param objID 新闻ID或案件ID
	 * @param actionType 见ActionType
	 * @return 服务器返回的resultStr："already"表示已操作过，"empty"表示没有手机号，其他表示成功；失败返回null
	 */
	public static Object setNewsInfoByService(int objType, int objID, int actionType, String cellPhone, String content) {
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<function name='setNewsInfo'/>");
		sb.append("<params>");
		sb.append("<objType>").append(objType).append("</objType>");
		sb.append("<objID>").append(objID).append("</objID>");
		sb.append("<actionType>").append(actionType).append("</actionType>");
		sb.append("<cellPhone>").append(cellPhone == null ? "" : cellPhone).append("</cellPhone>");
		sb.append("<content>").append(escapeXml(content == null ? "" : content)).append("</content>");
		sb.append("</params>");
		sb.append("</request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null || result.getErrorCode() != 0) {
			Logger.error(logTag, "setNewsInfoByService 失败:" + result);
			return null;
		}
		return result.getResultStr();
	}

	private static String escapeXml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// *********************************************************************
	// 本地新闻表
	// *********************************************************************

	private static SQLiteDatabase openNewsTable() {
		SQLiteDatabase db = DBOpenHelper.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NEWS + " (newsId INTEGER PRIMARY KEY, newsTypeId INTEGER, "
				+ "title VARCHAR, content VARCHAR, createTime VARCHAR, imagePath VARCHAR, goodCount INTEGER DEFAULT 0, "
				+ "commentCount INTEGER DEFAULT 0, readCount INTEGER DEFAULT 0, newsDing INTEGER DEFAULT 0, "
				+ "isAdvise INTEGER DEFAULT 0, isGood INTEGER DEFAULT 0)");
		return db;
	}

	public static Hashtable<String, Object> getLearNews(int count) {
		return getLearNews(1, count);
	}

	/**
	 * 从本地新闻表按时间倒序读取
	 * 
	 * @param startNo 起始序号，从1开始
	 * @param count 条数
	 */
	public static Hashtable<String, Object> getLearNews(int startNo, int count) {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		ArrayList<HomeNewsBO> list = new ArrayList<HomeNewsBO>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = openNewsTable();
			totalNews = (int) android.database.DatabaseUtils.queryNumEntries(db, TABLE_NEWS);
			cursor = db.query(TABLE_NEWS, new String[] { "newsId", "newsTypeId", "title", "content", "createTime",
					"imagePath", "goodCount", "commentCount", "readCount", "newsDing", "isAdvise" }, null, null, null,
					null, "createTime desc", Math.max(startNo - 1, 0) + "," + count);
			while (cursor.moveToNext()) {
				HomeNewsBO bo = new HomeNewsBO();
				bo.setNewsId(cursor.getInt(0));
				bo.setNewsTypeID(cursor.getInt(1));
				bo.setTitle(cursor.getString(2));
				bo.setContent(cursor.getString(3));
				bo.setCreateTime(cursor.getString(4));
				bo.setImagePath(cursor.getString(5));
				bo.setGoodCount(cursor.getInt(6));
				bo.setCommentCount(cursor.getInt(7));
				bo.setReadCount(cursor.getInt(8));
				bo.setNewsDing(cursor.getInt(9));
				bo.setIsAdvise(cursor.getInt(10));
				list.add(bo);
			}
			ht.put(CommonResult.KEY_PASS, true);
		} catch (Exception e) {
			Logger.error(logTag, "[getLearNews]", e);
			ht.put(CommonResult.KEY_PASS, false);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		ht.put(CommonResult.KEY_RESULT, list);
		return ht;
	}

	/**
	 * 保存新闻到本地新闻表（已有则更新，保留本地的赞标记）
	 */
	public static void saveNews(HomeNewsBO news) {
		try {
			SQLiteDatabase db = openNewsTable();
			ContentValues values = new ContentValues();
			values.put("newsTypeId", news.getNewsTypeID());
			values.put("title", news.getTitle());
			values.put("content", news.getContent());
			values.put("createTime", news.getCreateTime());
			values.put("imagePath", news.getImagePath());
			values.put("goodCount", news.getGoodCount());
			values.put("commentCount", news.getCommentCount());
			values.put("readCount", news.getReadCount());
			values.put("newsDing", news.getNewsDing());
			values.put("isAdvise", news.getIsAdvise());
			String[] args = new String[] { String.valueOf(news.getNewsId()) };
			if (db.update(TABLE_NEWS, values, "newsId=?", args) == 0) {
				values.put("newsId", news.getNewsId());
				db.insert(TABLE_NEWS, null, values);
			}
		} catch (Exception e) {
			Logger.error(logTag, "[saveNews]", e);
		}
	}

	/**
	 * 更新本地新闻表中一条新闻的一个字段
	 */
	public static void updateNews(int newsId, String column, String value) {
		try {
			ContentValues values = new ContentValues();
			values.put(column, value);
			openNewsTable().update(TABLE_NEWS, values, "newsId=?", new String[] { String.valueOf(newsId) });
		} catch (Exception e) {
			Logger.error(logTag, "[updateNews]", e);
		}
	}

	/**
	 * 本地记一次赞：赞次数加1并标记已赞
	 */
	public static void setNewsGood(int newsId) {
		try {
			openNewsTable().execSQL("update " + TABLE_NEWS + " set goodCount=goodCount+1, isGood=1 where newsId=?",
					new Object[] { newsId });
		} catch (Exception e) {
			Logger.error(logTag, "[setNewsGood]", e);
		}
	}

	public static boolean isSetNewsGood(int newsId) {
		return queryInt("isGood", newsId) == 1;
	}

	public static int getNewsGoodCount(int newsId) {
		return queryInt("goodCount", newsId);
	}

	private static int queryInt(String column, int newsId) {
		Cursor cursor = null;
		try {
			cursor = openNewsTable().query(TABLE_NEWS, new String[] { column }, "newsId=?",
					new String[] { String.valueOf(newsId) }, null, null, null);
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			Logger.error(logTag, "[queryInt]", e);
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
