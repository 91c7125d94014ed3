/*
 * Searches law data by keyword and scope in the background and reports the matches to a callback
 * on the main thread. The constructor captures the keyword, scope and rule ids, so the parameters
 * passed to execute are never read.
 */
package cn.com.pelrara.publicinspectly.law;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.List;

/**
 * Holds the search task. The other tasks and the callback are top-level types with a LawAsyTask$
 * prefix.
 */
public class LawAsyTask
{

	public static class LawSearchAsyTask extends AsyncTask<String, String, String>
		{
			private List<LawItemBO> results;
			private LawAsyTask$IGetLawTypeFinish caller = null;
			private String newRuleId;
			private String curRuleId;
			private String keyword;
			private String scope;
			private int sourceFlag = 0;

			public LawSearchAsyTask(String keyword, String scope)
			{
				this.keyword = keyword;
				this.scope = scope;
				curRuleId = SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
				newRuleId = SharedPrefTool.getValue("SP_NEW_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
			}

			public void setCaller(LawAsyTask$IGetLawTypeFinish caller)
			{
				this.caller = caller;
			}

			@Override
			protected String doInBackground(String... params)
			{
				// Unlike the type task there is no online switch: any non-empty newest rule id
				// that differs from the current one, ignoring case, sends the search to the server
				// and sets sourceFlag to 1.
				if (!newRuleId.equals("") && !newRuleId.equalsIgnoreCase(curRuleId))
				{
					results = new LawLocalDAO().searchByKeyWordFromServer(keyword, scope);
					sourceFlag = 1;
				}
				else
				{
					results = new LawLocalDAO().searchByKeyWord(keyword, scope);
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result)
			{
				if (caller != null)
				{
					// The caller must be set before the task finishes; without one the results are
					// dropped.
					caller.onFinish(results, sourceFlag);
				}
			
				return;
			}
		}
}
