/*
 * Loads the job-type dictionary from the server database off the UI thread, then rebuilds the
 * register-confirm activity's job-type lists on the UI thread. doInBackground runs one SQL query
 * through ExecSqlDAO and hands the row list to onPostExecute, which turns each row map into a
 * BaseBO plus a parallel name entry. When at least one type is present, the list is applied to the
 * activity and archived to a cache file, and a successful write records the day of the month under
 * a shared-preference key. The activity's loaded flag reports whether any types are present.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.text.format.Time;

import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspectly.util.Archiver;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 加载职业类型字典表的线程
 * 
 * 
 * </pre>
 * 
 */
public final class JobTypeDicLoadTask extends AsyncTask<Object, Object, Object>
{
	final RegisterConfirmActivity	activity;

	public JobTypeDicLoadTask(RegisterConfirmActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// Columns are aliased to id and name because onPostExecute reads each row map by exactly
		// those keys.
		String sql = "select typeID as id,typeName as name from  dlsys.tcDicPublicJobType order by typeID";
		List list = ExecSqlDAO.instance().execSql(sql);
		return list;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		List list = (List)result;
		if (list != null)
		{
			// Both lists are replaced only when the query returned a list, so a null result leaves
			// whatever lists the activity already held.
			RegisterConfirmActivity.setJobTypes(activity, new ArrayList<BaseBO>());
			RegisterConfirmActivity.setJobTypeNames(activity, new ArrayList<String>());
			for (int i = 0; i < list.size(); i++)
			{
				BaseBO bo = new BaseBO();

				int id = TypeConvert.parseInt((String)((Map)list.get(i)).get("id"), -1);
				// Ids below zero, which include the -1 fallback, are skipped before either list is
				// touched, so names and BOs stay index-aligned.
				if (id < 0) continue;

				bo.setID(id);
				bo.setName((String)((Map)list.get(i)).get("name"));

				RegisterConfirmActivity.getJobTypeNames(activity).add(bo.getName());
				RegisterConfirmActivity.getJobTypes(activity).add(bo);
			}
		}

		// Checked even when the query gave nothing, so types kept from an earlier load still count
		// as loaded.
		if (RegisterConfirmActivity.getJobTypes(activity) != null
				&& RegisterConfirmActivity.getJobTypes(activity).size() > 0)
		{
			RegisterConfirmActivity.applyJobType(activity);
			if (Archiver
					.archiveToFile(RegisterConfirmActivity.getJobTypes(activity), Directory.CACHE_DIC
							+ "dic_jobtype.dat"))
			{
				Time time = new Time();
				time.setToNow();
				// Only the day of the month is stored, for example "7", and only after the archive
				// write succeeded.
				SharedPrefTool.setValue("SP_TIME_STAMP", "updatedayJobType",
						time.monthDay + "");
			}

			RegisterConfirmActivity.setJobTypesLoaded(activity, true);
		}
		else
		{
			RegisterConfirmActivity.setJobTypesLoaded(activity, false);
		}
	}
}
