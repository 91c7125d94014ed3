package cn.com.pelrara.publicinspectly.util.cache;

import android.database.Cursor;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 运行期间的内存缓存
 */
public class CacheUtil
{
	/**
	 * 志愿者活动评论草稿，键为活动ID
	 */
	public static Map<Integer, String> volCommDraftCache = new HashMap<Integer, String>();

	/**
	 * 活动评论已提交，详情界面需要刷新评论列表
	 */
	public static boolean isNeedRefreshActComm = false;

	/**
	 * 用户头像在服务端的路径：当前用户取个人信息中的路径，其他用户取本地志愿者表中的路径
	 * @return 没有头像时为null
	 */
	public static String getHeadUrl(String userID)
	{
		if (userID == null || "".equals(userID))
			return null;
		InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
		if (userID.equals(String.valueOf(person.getId())))
			return "".equals(person.getHeadImgPath()) ? null : person.getHeadImgPath();
		String headUrl = null;
		Cursor cursor = null;
		try
		{
			cursor = DBOpenHelper.getReadableDatabase().query(UserBO.TABLE_VOLUNTEER, new String[] { "HeadImgPath" },
					"UserID=?", new String[] { userID }, null, null, null);
			if (cursor.moveToFirst())
				headUrl = cursor.getString(0);
		}
		catch (Exception e)
		{
			Logger.error("[CacheUtil]", "[getHeadUrl]", e);
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return (headUrl == null || "".equals(headUrl)) ? null : headUrl;
	}
}
