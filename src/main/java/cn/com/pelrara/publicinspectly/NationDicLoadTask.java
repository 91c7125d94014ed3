/*
 * Loads the nation dictionary from the server database in the background, then rebuilds the
 * register-confirm activity's nation list and its matching name list on the UI thread. If the name
 * list ends up missing or empty, it returns without touching the loaded flag. If any name is null
 * or empty, nations are marked not loaded. Otherwise the list is applied to the activity, archived
 * to a cache file, the day of the month is recorded when the archive succeeds, and nations are
 * marked loaded.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.text.format.Time;

import cn.com.pelrara.publicinspectly.infopersonal.V2.NationBO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspectly.util.Archiver;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 加载民族字典表的线程
 * 
 * 
 * </pre>
 * 
 */
public final class NationDicLoadTask extends AsyncTask<Object, Object, Object>
{
	final RegisterConfirmActivity	activity;

	public NationDicLoadTask(RegisterConfirmActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		String sql = "select nationid,nationname from  dlsys.tcdicpublicnation order by nationid";
		List list = ExecSqlDAO.instance().execSql(sql);
		return list;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		List list = (List)result;
		if (list != null)
		{
			// Replaced only when the query returned a list, so a null result reaches the checks
			// below with the previous lists.
			RegisterConfirmActivity.setNations(activity, new ArrayList<NationBO>());
			RegisterConfirmActivity.setNationNames(activity, new ArrayList<String>());
			for (int i = 0; i < list.size(); i++)
			{
				NationBO bo = new NationBO();
				// Ids are kept as the strings returned and no row is skipped, so both lists hold
				// one entry per row.
				bo.setNationID((String)((Map)list.get(i)).get("nationid"));
				bo.setNationName((String)((Map)list.get(i)).get("nationname"));
				RegisterConfirmActivity.getNationNames(activity).add((String)((Map)list.get(i)).get("nationname"));
				RegisterConfirmActivity.getNations(activity).add(bo);
			}
		}
		
		if (RegisterConfirmActivity.getNationNames(activity) == null
				|| RegisterConfirmActivity.getNationNames(activity).size() <= 0)
		{
			return;
		}

		boolean haveNull = false;
		// One blank name rejects the whole load; for example, rows named A, "" and B leave nations
		// marked not loaded even though the lists were already replaced.
		for (int i = 0; i < RegisterConfirmActivity.getNationNames(activity).size(); i++)
		{
			if (RegisterConfirmActivity.getNationNames(activity).get(i) == null
					|| RegisterConfirmActivity.getNationNames(activity).get(i)
							.equals(""))
			{
				haveNull = true;
				break;
			}
		}
		if (haveNull)
		{
			RegisterConfirmActivity.setNationsLoaded(activity, false);
			return;
		}

		// Applied before archiving, so the screen gets the list even if the cache write fails.
		RegisterConfirmActivity.applyNation(activity);
		if (Archiver
				.archiveToFile(RegisterConfirmActivity.getNations(activity), Directory.CACHE_DIC
						+ "dic_native.dat")) // 民族
		{
			Time time = new Time();
			// Only the day of the month is saved, for example "23", and only after a successful
			// archive.
			time.setToNow();
			SharedPrefTool.setValue("SP_TIME_STAMP", "updatedayNation",
					time.monthDay + "");
		}
		RegisterConfirmActivity.setNationsLoaded(activity, true);
	}
}
