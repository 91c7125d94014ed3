/*
 * Loads the current user's surveys in the background and shows them in the survey fragment. The
 * query uses the user's phone number and the current city code, and asks for page 1 of up to 100
 * items ordered by creation time, newest first. The list is wrapped in a map under "result" for
 * the UI-thread step.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.home.fragment.HomeSurvyFragment;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.survey.SurveyBO;
import cn.com.pelrara.publicinspectly.survey.SurveyDAO;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PublicSurveyLoadTask extends AsyncTask
{
	/**
	 * 请求当前登录用户的调查,缓存到列表里面
	 * @param fragment 调查列表所在界面
	 */
	public PublicSurveyLoadTask(HomeSurvyFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	final HomeSurvyFragment fragment ;

	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object... arg0)
	{
		String  phoneNumber = InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();
		
		// -1 is passed as the fallback value for parsing the city code.
		List<SurveyBO> data = SurveyDAO.getPublicSurveyList(phoneNumber, "", TypeConvert.parseInt(SysConfig.getNowcitycode(), -1), "", "", 0, " createTime desc", 1, 100,"");
		
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("result", data);
		return result;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result)
	{
		Map<String, Object> returnData = (HashMap<String, Object>) result;
		ArrayList<SurveyBO> list = (ArrayList<SurveyBO>) returnData.get("result");

		// With a null or empty list, the fragment and adapter are left untouched, so the earlier
		// surveys stay on screen.
		if (null != list && list.size() > 0)
		{
			// A clone is kept, so the fragment's list is separate from the one returned by the
			// query.
			HomeSurvyFragment.setSurveys(fragment, (ArrayList<SurveyBO>) list.clone());
			HomeSurvyFragment.getAdapter(fragment).setmData(HomeSurvyFragment.getSurveys(fragment));
			HomeSurvyFragment.getAdapter(fragment).notifyDataSetChanged();
		}
	}

}
