/*
 * Background task that loads up to 100 of the current user's public surveys, starting at position
 * 1, into the survey screen. onPreExecute shows the progress view, and doInBackground runs the
 * query off the UI thread. onPostExecute then hides the progress view and either appends the
 * results and refreshes the adapter or shows the empty view.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspectly.survey.SurveyBO;
import cn.com.pelrara.publicinspectly.survey.SurveyDAO;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.List;

public final class MySurveyLoadTask extends AsyncTask {

	final MySurVeyActivity activity;

	public MySurveyLoadTask(MySurVeyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		InfoPersonalDAO dao = new InfoPersonalDAO();
		String queryphong = dao.queryCurinfoPersonal().getTelPhone();

		// A city code that does not parse becomes -1.
		int citycode = TypeConvert.parseInt(SysConfig.getNowcitycode(), -1);

		List<SurveyBO> datas = SurveyDAO.getPublicSurveyList(queryphong, "", citycode, "", "", 0, " createTime desc",
				1, 100, "");

		return datas;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		// This is the list built in doInBackground, and it may be null.
		List<SurveyBO> list = (List<SurveyBO>) result;
		super.onPostExecute(list);

		if (MySurVeyActivity.getProgressView(activity) != null) {
			MySurVeyActivity.getProgressView(activity).setVisibility(View.GONE);
		}

		// A null or empty result shows the empty view and leaves the adapter unnotified. Results
		// are appended, not replacing what the list already holds.
		if (list != null && list.size() > 0) {

			MySurVeyActivity.getSurveyList(activity).addAll(list);
			activity.adapter.notifyDataSetChanged();

		} else {

			MySurVeyActivity.getEmptyView(activity).setVisibility(View.VISIBLE);

		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (MySurVeyActivity.getProgressView(activity) != null) {
			MySurVeyActivity.getProgressView(activity).setVisibility(View.VISIBLE);
		}
	}
}
