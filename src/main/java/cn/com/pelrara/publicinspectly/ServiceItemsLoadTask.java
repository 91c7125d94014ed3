/*
 * Loads the public-service item dictionary for the registration screen. doInBackground queries
 * items with their group IDs. onPostExecute turns each row with a valid item ID into a
 * RegisterServiceBO. If any items result, it applies them to the screen, caches them to a file,
 * stamps the day of the update and sets the loaded flag. Otherwise it clears the flag.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.text.format.Time;

import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterServiceBO;
import cn.com.pelrara.publicinspectly.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspectly.util.Archiver;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ServiceItemsLoadTask extends AsyncTask<Object, Object, Object>
{
	final RegisterConfirmActivity activity;

	public ServiceItemsLoadTask(RegisterConfirmActivity a)
	{
		this.activity = a;
	}

	@Override
	protected final Object doInBackground(Object... arg0)
	{

		// Rows come back sorted by itemid as maps keyed by column name.
		return ExecSqlDAO
				.instance()
				.execSql(
						"select itemid,itemname,groupID from  dlsys.tcDicPublicservieitem order by itemid");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result)
	{
		List<Map<String, String>> items = (List<Map<String, String>>) result;
		if (items != null)
		{
			// 创建公共服务事项列表
			RegisterConfirmActivity.setServiceItems(this.activity, new ArrayList<RegisterServiceBO>());
			// 并记录事项名称
			RegisterConfirmActivity.setServiceItemNames(this.activity, new ArrayList<String>());
			RegisterServiceBO e = new RegisterServiceBO();
			for (int i = 0; i < items.size(); i++)
			{
				RegisterServiceBO c = new RegisterServiceBO();
				// A row is kept only if its item ID parses to a non-negative int. For example,
				// "12" passes, while "abc" parses to the -1 fallback and is skipped.
				if (TypeConvert.parseInt(items.get(i).get("itemid"),-1)>=0)
				{
					c.setValueID(
							 items.get(i).get("itemid"));
					c.setValueName(
							 items.get(i).get("itemname"));
					// A group ID that does not parse falls back to -1.
					c.setGroupID(
							 TypeConvert.parseInt(
									 items.get(i).get("groupid"),-1));
					
					RegisterConfirmActivity.getServiceItems(this.activity).add(c);
				}
			}
		}

		// 存储公共服务事项类型信息更新日期
		if (RegisterConfirmActivity.getServiceItems(this.activity) != null
				&& RegisterConfirmActivity.getServiceItems(this.activity).size() > 0)
		{
			// 更新选择公共服务事项的列表
			RegisterConfirmActivity.applyServiceItem(this.activity);

			// 将新数据存储到文件
			if (Archiver.archiveToFile(RegisterConfirmActivity.getServiceItems(this.activity),
					Directory.CACHE_DIC + "dic_serviceitems.dat"))
			{
				// 设置更新日期为今天
				Time today = new Time();
				today.setToNow();
				// As with the intents cache, only the day of the month is stored, under the key
				// "updatedayItems".
				SharedPrefTool.setValue(
						"SP_TIME_STAMP",
						"updatedayItems",
						new StringBuilder(
								String.valueOf(today.monthDay))
								.toString());
			}

			RegisterConfirmActivity.setServiceItemsLoaded(this.activity, true);
		}
		// 如果服务事项不存在
		else
		{
			// Unlike ServiceIntentsLoadTask, a null or empty item list explicitly marks the items
			// as not loaded.
			RegisterConfirmActivity.setServiceItemsLoaded(this.activity, false);
		}
	}
}
