/*
 * Paging callbacks for the survey list view. LoadAction fetches one page of public surveys for the
 * current user's phone number and city; DealLoadResult merges the list that LoadAction returns
 * into the activity's survey list.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspectly.survey.SurveyBO;
import cn.com.pelrara.publicinspectly.survey.SurveyDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

public final class MySurveyLoadEvents implements StepLoadListView.StepLoadEvents {

	final MySurVeyActivity activity;

	public MySurveyLoadEvents(MySurVeyActivity activity) {
		this.activity = activity;
	}
	@Override
	public Object LoadAction(int start_position, int step_size) {
		List<SurveyBO> datas = null;

		InfoPersonalDAO dao = new InfoPersonalDAO();
		String queryphong = dao.queryCurinfoPersonal().getTelPhone();

		try {
			// A city code that does not parse becomes -1.
			int citycode = TypeConvert.parseInt(SysConfig.getNowcitycode(), -1);

			// Results come newest first by createTime; start_position and step_size pick the page.
			datas = SurveyDAO.getPublicSurveyList(queryphong, "", citycode, "", "", 0, " createTime desc",
					start_position, step_size, "");
		} catch (Exception e) {
			// Any failure in the query is logged, and null is returned.
			Logger.error("mysurvey", "[LoadAction]" + e.getMessage(), e);
		}
		return datas;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean DealLoadResult(Object results) {
		// Returns false for null or an empty page. Any other non-null result returns true, even if
		// merging threw.
		boolean result = false;
		if (results != null) {
			try {
				if (((ArrayList<SurveyBO>) results).size() <= 0) {
					return result;
				}
				List<SurveyBO> list = (ArrayList<SurveyBO>) results;
				if (list != null) {

					for (int i = 0; i < list.size(); i++) {
						// Items already in the list, compared by equals, are skipped, so a page
						// loaded twice adds no duplicates.
						if (!MySurVeyActivity.getSurveyList(activity).contains(list.get(i))) {

							MySurVeyActivity.getSurveyList(activity).add(list.get(i));

						}

					}
				}
			} catch (Exception e) {

				Logger.error("mysurvey", "[DealLoadResult]" + e.getMessage(), e);
			}

			result = true;
		}
		return result;
	}

}
