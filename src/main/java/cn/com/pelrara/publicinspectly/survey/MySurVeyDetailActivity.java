package cn.com.pelrara.publicinspectly.survey;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;

/**
 * 调查问卷详情（"survey"）：名称、时间、参与状态和人数；点"参与"（已登录时）进入投票页面
 */
public class MySurVeyDetailActivity extends BaseActivity {

	private SurveyBO survey;

	public static SurveyBO getSurvey(MySurVeyDetailActivity activity) {
		return activity.survey;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_survey_detail);
		buildTitle("调查详情", true, (ViewGroup) getWindow().getDecorView(), R.id.my_survey_detail_title, R.id.my_survey_detail_back);

		survey = (SurveyBO) getIntent().getSerializableExtra("survey");
		if (survey != null) {
			((TextView) findViewById(R.id.my_survey_detail_name)).setText(survey.getSurveyName());
			((TextView) findViewById(R.id.my_survey_detail_time)).setText("发布时间：" + survey.getCreateTime());
			((TextView) findViewById(R.id.my_survey_detail_status)).setText(survey.getIsTakePartIn() == 0 ? "您已参与" : "您还未参与");
			((TextView) findViewById(R.id.my_survey_detail_count)).setText(survey.getTakePartNum() + "人参与");
		}
		Button joinButton = (Button) findViewById(R.id.my_survey_detail_join);
		joinButton.setText(survey != null && survey.getIsTakePartIn() == 0 ? "查看结果" : "参与调查");
		joinButton.setOnClickListener(new MySurVeyDetailActivity$1(this));
	}
}
