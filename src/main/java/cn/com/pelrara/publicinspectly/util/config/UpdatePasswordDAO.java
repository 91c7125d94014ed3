/*
 * Sends a password-change request as an XML document through DataAccessFacade. It turns the
 * returned error code into a Hashtable with a success flag, the code and, on failure, a
 * user-facing reason, stored under the KEY_ constants. The last table built is kept in a field and
 * returned.
 */
package cn.com.pelrara.publicinspectly.util.config;

import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.util.Hashtable;

public class UpdatePasswordDAO {
	public static final int ERR_CODE_OLD_PASSWORD=1;
	public static final int ERR_CODE_UPDATE_FAIL=2;
	public static final int ERR_CODE_OTHER=-1;
	public static final String KEY_PASS="iSuccess";
	public static final String KEY_CODE="nCode";
	public static final String KEY_REASON="strReason";
	
	private Hashtable updateResult;

	/** *新密码修改***/
	
	public Hashtable getUpdateResult(int humanId,
			String oldPassword,
			String newPassword)
	{
		String reason;
		// Both passwords are escaped for &, < and > so they cannot break the element text; quotes
		// need no escaping inside element text.
		String strPostData = "<?xml version='1.0' encoding='gb2312'?>"
							+ "<request><function name='updatHumanPassword'/><params>"
							+ "<userID>" + humanId + "</userID>"
							+ "<userPasswordOld>"
							+ escapeXml(oldPassword)
							+ "</userPasswordOld>"
							+ "<userPasswordNew>"
							+ escapeXml(newPassword)
							+ "</userPasswordNew>"
							+ "</params></request>";
		DataAccessFacade dataAccessLayer = DataAccessFacade.getInstance();
		CommonResult result = dataAccessLayer.requestServer(strPostData);
		
		if (result != null)
		{
			Hashtable hashtable = new Hashtable();
			// Code -999, a network failure, sits outside the else-if chain. It matches none of the
			// later branches, so the table keeps these three entries.
			if(result.getErrorCode() == -999)
			  {
				  hashtable.put(KEY_PASS, false);
				  hashtable.put(KEY_CODE, -999);
				  reason="网络连接错误,请检查手机数据连接是否有误.";
				  hashtable.put(KEY_REASON, reason);
			  }
			if(result.getErrorCode() == 0)
			{
			    hashtable.put(KEY_PASS, true);
				hashtable.put(KEY_CODE, 0);
			}
			else if(result.getErrorCode() == ERR_CODE_OLD_PASSWORD)
			{
				hashtable.put(KEY_PASS, false);
				hashtable.put(KEY_CODE, ERR_CODE_OLD_PASSWORD);
				reason="旧密码输入错误，请重新核对旧密码再次输入.";
				hashtable.put(KEY_REASON, reason);
			}
			else if(result.getErrorCode() == ERR_CODE_UPDATE_FAIL)
			{
				hashtable.put(KEY_PASS, false);
				hashtable.put(KEY_CODE, ERR_CODE_UPDATE_FAIL);
				reason="数据库更新密码失败.";
				hashtable.put(KEY_REASON, reason);
			}
			else if(result.getErrorCode() == -1)
			{
				hashtable.put(KEY_PASS, false);
				hashtable.put(KEY_CODE, -1);
				reason="其它错误,请联系管理员之后重新修改密码.";
				hashtable.put(KEY_REASON, reason);
			}
			this.updateResult=hashtable;
		}
		// When requestServer returns null, the field is left unchanged, so the previous call's
		// table comes back, or null on the first call. An error code outside the handled ones
		// yields an empty table.
		return this.updateResult;
	}

	// 转义XML文本中的特殊字符
	private static String escapeXml(String text)
	{
		if (text == null)
			return null;
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
