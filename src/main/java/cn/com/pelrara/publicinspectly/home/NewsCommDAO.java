package cn.com.pelrara.publicinspectly.home;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 新闻和案件评论的数据访问：从服务器分页获取评论（getNewsCommentList）
 */
public class NewsCommDAO {
	private static String logTag = "[NewsCommDAO]";

	/** 服务器返回的评论总条数 */
	private static int totalComms = 0;

	public static int getTotalComms() {
		return totalComms;
	}

	/**
	 * 本地数据模式没有评论数据，返回空列表
	 */
	public static Hashtable<String, Object> getCommsFromDB(int startNo, int count) {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		totalComms = 0;
		ht.put(CommonResult.KEY_PASS, true);
		ht.put(CommonResult.KEY_RESULT, new ArrayList<BaseCommBO>());
		return ht;
	}

	/**
	 * 从服务器分页获取评论
	 * 
	 * @param objType 0：新闻，1：案件
	 * @param objID 新闻ID或案件ID
	 * @param pageNo 页码，从1开始
	 * @param pageRecCount 每页条数
	 * @return bPass：是否成功；result：评论列表；成功时服务器的errorDesc为总条数
	 */
	public Hashtable<String, Object> getCommsFromServivce(int objType, int objID, int pageNo, int pageRecCount) {
		Hashtable<String, Object> ht = new Hashtable<String, Object>();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?>");
		sb.append("<request>");
		sb.append("<function name='getNewsCommentList'/>");
		sb.append("<params>");
		sb.append("<objType>").append(objType).append("</objType>");
		sb.append("<objID>").append(objID).append("</objID>");
		sb.append("<pageNo>").append(pageNo).append("</pageNo>");
		sb.append("<pageRecCount>").append(pageRecCount).append("</pageRecCount>");
		sb.append("</params>");
		sb.append("</request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());
		if (result == null || result.getErrorCode() != 0) {
			Logger.error(logTag, "getCommsFromServivce 获取失败:" + result);
			ht.put(CommonResult.KEY_PASS, false);
			ht.put(CommonResult.KEY_RESULT, new ArrayList<BaseCommBO>());
			return ht;
		}
		List<BaseCommBO> list = (List<BaseCommBO>) result.getBoList("NewsCommBO");
		totalComms = TypeConvert.parseInt(result.getErrorDesc(), 0);
		ht.put(CommonResult.KEY_PASS, list != null);
		ht.put(CommonResult.KEY_RESULT, list == null ? new ArrayList<BaseCommBO>() : new ArrayList<BaseCommBO>(list));
		return ht;
	}
}
