/*
 * Loads the service-intent dictionary for the registration screen. doInBackground runs a SQL query
 * through ExecSqlDAO. onPostExecute rebuilds two lists on the activity: RegisterServicePeopleBO
 * objects and their names. If every name is non-empty, it applies them to the screen, caches the
 * list to a file, records the day of the update and marks the intents as loaded.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.text.format.Time;

import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterServicePeopleBO;
import cn.com.pelrara.publicinspectly.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspectly.util.Archiver;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ServiceIntentsLoadTask extends AsyncTask<Object, Object, Object>
{
	final RegisterConfirmActivity activity;

	public ServiceIntentsLoadTask(RegisterConfirmActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... arg0)
	{
		// The query returns intentid and intentname sorted by intentid. onPostExecute treats the
		// result as a list of maps keyed by those column names.
		return ExecSqlDAO
				.instance()
				.execSql(
						"select intentid,intentname from  dlsys.tcDicPublicservieintent order by intentid");
	}

	/**
	 * 将返回的数据类型进行保存
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result)
	{
		List<Map<String, String>> server = (List<Map<String, String>>) result;
		// A null result keeps whatever lists the activity already holds, and the check below then
		// runs on those.
		if (server != null)
		{
			// 创建服务人员类型列表
			RegisterConfirmActivity.setServiceIntents(this.activity, new ArrayList<RegisterServicePeopleBO>());
			// 并记录服务人员类型名称
			RegisterConfirmActivity.setServiceIntentNames(this.activity, new ArrayList<String>());
			// Names and objects are appended in step, so index i refers to the same intent in both
			// lists.
			for (int i = 0; i < server.size(); i++)
			{
				RegisterServicePeopleBO s = new RegisterServicePeopleBO();
				s.setValueID(server.get(i).get("intentid"));
				s.setValueName(server.get(i).get("intentname"));
				RegisterConfirmActivity.getServiceIntentNames(this.activity).add(
						(String) server.get(i).get("intentname"));
				RegisterConfirmActivity.getServiceIntents(this.activity).add(s);
			}
		}

		// 如果服务人员类型信息存在
		if (RegisterConfirmActivity.getServiceIntentNames(this.activity) != null
				&& RegisterConfirmActivity.getServiceIntentNames(this.activity).size() > 0)
		{
			// 服务用户信息含有空对象信息，无法完成更新
			boolean emptyInfo = false;
			// A single null or empty name sets the loaded flag to false and returns before
			// applying or caching anything.
			for (int i = 0; i < RegisterConfirmActivity.getServiceIntentNames(this.activity).size(); i++)
			{
				if (RegisterConfirmActivity.getServiceIntentNames(this.activity).get(i) == null
						|| ((String) RegisterConfirmActivity.getServiceIntentNames(this.activity).get(i))
								.equals(""))
				{
					emptyInfo = true;
					break;
				}
			}

			if (emptyInfo)
			{
				RegisterConfirmActivity.setServiceIntentsLoaded(this.activity, false);
				return;
			}

			RegisterConfirmActivity.applyServiceIntent(this.activity);

			// 将新数据存储到文件
			if (Archiver.archiveToFile(RegisterConfirmActivity
					.getServiceIntents(this.activity), Directory.CACHE_DIC
					+ "dic_serviceintents.dat"))
			{
				// 设置更新日期为今天
				Time today = new Time();
				// Only monthDay, the day of the month from 1 to 31, is stored. An update on the
				// 17th saves "17", not a full date.
				today.setToNow();
				SharedPrefTool.setValue(
						"SP_TIME_STAMP",
						"updatedayIntents",
						new StringBuilder(
								String.valueOf(today.monthDay)).toString());
			}

			// The flag is set even when archiving fails. It is left unchanged when the names list
			// is null or empty.
			RegisterConfirmActivity.setServiceIntentsLoaded(this.activity, true);
		}
	}
}
