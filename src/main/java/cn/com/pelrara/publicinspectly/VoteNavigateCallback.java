/*
 * Callback that opens the vote screen for the survey in the detail activity reached through
 * MySurVeyDetailActivity$1. If that activity holds a survey, it starts VoteActivity with the
 * survey's ID in the "surveyID" extra. Otherwise it shows a short toast saying the data is empty.
 * The activity and survey are looked up again on each access rather than kept.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.survey.MySurVeyDetailActivity;
import cn.com.pelrara.publicinspectly.survey.MySurVeyDetailActivity$1;
import cn.com.pelrara.publicinspectly.vote.VoteActivity;

public final class VoteNavigateCallback implements IDone {

	final MySurVeyDetailActivity$1 detailActivity;

	public VoteNavigateCallback(MySurVeyDetailActivity$1 this1) {
		detailActivity = this1;
	}

	@Override
	public void doCallBack() {
		if (MySurVeyDetailActivity.getSurvey(MySurVeyDetailActivity$1.getActivity(detailActivity)) != null) {
			Intent intent = new Intent();

			intent.setClass(MySurVeyDetailActivity$1.getActivity(detailActivity), VoteActivity.class);
			intent.putExtra("surveyID",
					MySurVeyDetailActivity.getSurvey(MySurVeyDetailActivity$1.getActivity(detailActivity))
							.getSurveyID());
			MySurVeyDetailActivity$1.getActivity(detailActivity).startActivity(intent);

		} else {
			Toast.makeText(MySurVeyDetailActivity$1.getActivity(detailActivity), "数据为空",
					Toast.LENGTH_SHORT).show();
		}
	}

}
