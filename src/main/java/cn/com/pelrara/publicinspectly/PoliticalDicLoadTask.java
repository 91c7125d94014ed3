/*
 * Loads the political-status dictionary from the server database in the background, then rebuilds
 * the register-confirm activity's status list and its matching name list on the UI thread. If the
 * name list ends up missing or empty, it returns without touching the loaded flag. If any name is
 * null or empty, the statuses are marked not loaded. Otherwise they are marked loaded, applied to
 * the activity and archived, and the day of the month is recorded when the archive succeeds.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.text.format.Time;

import cn.com.pelrara.publicinspectly.infopersonal.V2.PoliticalBO;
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
 * 加载政治面貌字典表的线程
 * 
 * 
 * </pre>
 * 
 */
public final class PoliticalDicLoadTask extends AsyncTask<Object, Object, Object>
{
	final RegisterConfirmActivity	activity;

	public PoliticalDicLoadTask(RegisterConfirmActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		String sql = "select politicalid,politicalname from  dlsys.tcdicpublicpolitical order by politicalid";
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
			RegisterConfirmActivity.setPoliticals(activity, new ArrayList<PoliticalBO>());
			RegisterConfirmActivity.setPoliticalNames(activity, new ArrayList<String>());
			for (int i = 0; i < list.size(); i++)
			{
				PoliticalBO bo = new PoliticalBO();
				// Ids are kept as the strings returned and no row is skipped, so both lists hold
				// one entry per row.
				bo.setPoliticalID((String)((Map)list.get(i)).get("politicalid"));
				bo.setPoliticalName((String)((Map)list.get(i)).get("politicalname"));
				RegisterConfirmActivity.getPoliticalNames(activity).add((String)((Map)list.get(i)).get("politicalname"));
				RegisterConfirmActivity.getPoliticals(activity).add(bo);
			}
		}

		if (RegisterConfirmActivity.getPoliticalNames(activity) == null
				|| RegisterConfirmActivity.getPoliticalNames(activity).size() <= 0)
		{
			return;
		}

		boolean haveNull = false;
		// One blank name rejects the whole load; for example, rows named A, null and B mark
		// statuses not loaded even though the lists were already replaced.
		for (int i = 0; i < RegisterConfirmActivity.getPoliticalNames(activity).size(); i++)
		{
			if (RegisterConfirmActivity.getPoliticalNames(activity).get(i) == null
					|| RegisterConfirmActivity.getPoliticalNames(activity).get(i)
							.equals(""))
			{
				haveNull = true;
				break;
			}
		}

		if (haveNull)
		{
			RegisterConfirmActivity.setPoliticalsLoaded(activity, false);
			return;
		}
		// Set before applying and archiving, so the flag is true whatever the archive write
		// returns.
		RegisterConfirmActivity.setPoliticalsLoaded(activity, true);

		RegisterConfirmActivity.applyPolitical(activity);
		if (Archiver
				.archiveToFile(RegisterConfirmActivity.getPoliticals(activity), Directory.CACHE_DIC
						+ "dic_polity.dat")) // 政治面貌
		{
			Time time = new Time();
			// Only the day of the month is saved, for example "23", and only after a successful
			// archive.
			time.setToNow();
			SharedPrefTool.setValue("SP_TIME_STAMP", "updatedayPolitical",
					time.monthDay + "");
		}
	}
}
