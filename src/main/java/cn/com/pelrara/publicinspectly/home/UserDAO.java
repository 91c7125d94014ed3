/*
 * Loads users from the local PublicUser table or from the server. queryUsers reads rows ordered by
 * mark, highest first, into UserBO objects; getUserMarkList caps the result at five rows and
 * getAllUserList reads them all. getUserListData builds an XML getPublicUser request, sends it
 * through DataAccessFacade and returns the parsed UserBO list. The static database field is
 * reassigned on every local query.
 */
package cn.com.pelrara.publicinspectly.home;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.ArrayList;
import java.util.List;

public class UserDAO {
	private static SQLiteDatabase database;
	private static String logTag = "[UserDAO]";

	public static final int BUFFER_NUM = 10;
	public static final int START_NUM = 1;
	/**
	 * 人员类表名称
	 */
	private static String tableName = "PublicUser";
	/**
	 * 所有字段名称
	 */
	public static final String[] COLS_USER = { "USERID", "USERNAME", "GENDER",
			"PWD", "CELLPHONE", "LASTLOGINTIME", "CLIENTVER", "MARK", "GRADE",
			"IMEI", "HEADIMG", "CREATETIME", "REMARK" };


	protected ProgressDialog mProgressDialog = null;

	public final static String ORDER_BY_TOTALMARK = "tm desc";//按总分降序
	public final static String ORDER_BY_CURMARK = "mark desc";//按mark降序
	
	public static ArrayList<UserBO> getUserMarkList()
	{
		// The limit is passed as the SQL LIMIT string, so this returns at most the five users with
		// the highest mark.
		return queryUsers("5");
	}
	
	public static ArrayList<UserBO> getAllUserList()
	{
		return queryUsers(null);
	}

	/**
	 * 按分数降序查询本地人员表，limit 为空时不限条数
	 */
	private static ArrayList<UserBO> queryUsers(String limit)
	{

		UserBO userBO;
		ArrayList<UserBO> list = new ArrayList<UserBO>();

		Cursor cursor = null;
		try {
			database = DBOpenHelper.getWritableDatabase();
			// Columns are read by position, so the setter calls below must follow the order of
			// COLS_USER.
			cursor = database.query(tableName, COLS_USER, null, null, null,
					null, ORDER_BY_CURMARK,limit);
			while (cursor.moveToNext()) {
				userBO = new UserBO();
				userBO.setUserID(cursor.getInt(0));
				userBO.setUserName(cursor.getString(1));
				userBO.setGender(cursor.getString(2));
				userBO.setPassword(cursor.getString(3));
				userBO.setCellPhone(cursor.getString(4));
				userBO.setLastLoginTime(cursor.getString(5));
				userBO.setClientVer(cursor.getString(6));
				userBO.setMark(cursor.getInt(7));
				userBO.setGrade(cursor.getInt(8));
				userBO.setImei(cursor.getString(9));
				userBO.setHeadImgPath(cursor.getString(10));
				userBO.setCreateTime(cursor.getString(11));
				userBO.setRemark(cursor.getString(12));
				list.add(userBO);
			}

		} catch (Exception ex) {
			Logger.error(logTag, "[getUserList]", ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
	
	public List<UserBO> getUserListData(String orderBy, int pageNo, int pageRecCount, String user){
		 
		return getUserListData(orderBy, pageNo, pageRecCount, user, 0);
	}

	public List<UserBO> getUserListData(String orderBy, int pageNo,
			int pageRecCount, String user, int userTypeID){
		StringBuilder sb = new StringBuilder();
		// Client pages are grouped into server pages of BUFFER_NUM records: pageNo 1 to 10 map to
		// server page 1 and 11 to 20 to page 2, so pageNo 25 gives 24/10+1 = 3. The page size sent
		// is always BUFFER_NUM, whatever pageRecCount is.
		int appReqPageNo = (pageNo - 1) / BUFFER_NUM + 1;
		// A null order becomes an empty orderBy element; the other values are appended to the XML
		// as they are.
		orderBy = orderBy == null ? "" : orderBy;
		sb.append(
				"<?xml version='1.0' encoding='gb2312'?>"
				+ "<request>"
					+ "<function name='getPublicUser'/>"
					+ "<params>"
						+ "<orderBy>").append(orderBy).append("</orderBy>"
						+ "<pageNo>").append(appReqPageNo).append("</pageNo>"
						+ "<pageRecCount>").append(BUFFER_NUM).append("</pageRecCount>"
						+ "<extendIn>").append(user).append("</extendIn>"
						+ "<userTypeID>").append(userTypeID).append("</userTypeID>"
					+ "</params>"
				+ "</request>"
				);
		CommonResult result =
				DataAccessFacade.getInstance().requestServer(sb.toString());
		// Returns null, not an empty list, when there is no result or the error code is non-zero.
		if(result == null || result.getErrorCode() != 0) {
			Logger.error(logTag, "getUserListData 获取失败:" + result);
	        return null;
        }
		List<UserBO> list = (List<UserBO>) result.getBoList(UserBO.class.getSimpleName());
        if(list != null && list.size() > 0){
            // On success the error description carries an integer. It is parsed with a default of
            // 0 and stored on the first item's index.
            list.get(0).setIndex(TypeConvert.parseInt(result.getErrorDesc(), 0));
        }
        return list;
	}
	

}
