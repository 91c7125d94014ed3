/*
 * Loads the law type tree off the main thread and hands it, with a source flag, to a caller on the
 * main thread. The constructor reads the current and newest rule ids for the current city code;
 * setCaller and setUseOnLine must be called before execute for doInBackground and onPostExecute to
 * see them.
 */
package cn.com.pelrara.publicinspectly.law;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;

public class LawAsyTask$LawGetTypeDicAsyTask extends AsyncTask<String, String, String>
	{
		private int sourceFlag = 0;
		private ArrayList<LawItemBO> results;
		private LawAsyTask$IGetLawTypeFinish caller = null;
		private boolean useOnLine;
		private String newRuleId;
		private String curRuleId;

		public LawAsyTask$LawGetTypeDicAsyTask()
		{
			curRuleId = SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
			newRuleId = SharedPrefTool.getValue("SP_NEW_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
		}

		public void setCaller(LawAsyTask$IGetLawTypeFinish caller)
		{
			this.caller = caller;
		}

		public void setUseOnLine(boolean useOnLine)
		{
			this.useOnLine = useOnLine;
		}

		@Override
		protected String doInBackground(String... params)
		{
			// A list already cached by LawActivity wins over both sources, and sourceFlag stays 0.
			if (LawActivity.mLawDicTypeList != null){
			    results = LawActivity.mLawDicTypeList;
			}
			else if (useOnLine && !newRuleId.equals("") && !newRuleId.equalsIgnoreCase(curRuleId)){
			    results = LawLocalDAO.getLawDicTypeListFromServer(params[0]);
			    sourceFlag = 1;
			}else{
            	results = new LawLocalDAO().getLawDicTypeList(params[0]);
            }
			
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (caller != null)
			{
				// Runs only when a caller was set; otherwise the results are dropped.
				caller.onFinish(results, sourceFlag);
			}
			
			return;
		}
	}
