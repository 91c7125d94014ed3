package cn.com.pelrara.publicinspectly.survey;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.MySurveyLoadEvents;
import cn.com.pelrara.publicinspectly.MySurveyLoadTask;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 民意调查列表：显示传入的调查问卷（"surveyList"），未传入时从服务器加载当前城市的问卷；滚动到底部时加载下一页；点击进入问卷详情
 */
public class MySurVeyActivity extends BaseActivity {

	public BaseAdapter adapter;
	private ArrayList<SurveyBO> surveyList = new ArrayList<SurveyBO>();
	private View progressView;
	private View emptyView;

	public static View getProgressView(MySurVeyActivity activity) {
		return activity.progressView;
	}

	public static View getEmptyView(MySurVeyActivity activity) {
		return activity.emptyView;
	}

	public static List<SurveyBO> getSurveyList(MySurVeyActivity activity) {
		return activity.surveyList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_survey);
		buildTitle("民意调查", true, (ViewGroup) getWindow().getDecorView(), R.id.my_survey_title, R.id.my_survey_back);

		progressView = findViewById(R.id.my_survey_progress);
		emptyView = findViewById(R.id.my_survey_empty);
		StepLoadListView listView = (StepLoadListView) findViewById(R.id.my_survey_list);
		adapter = new MySurVeyListAdapter(this, surveyList);
		listView.getListView().setAdapter(adapter);
		listView.setStepLoadEvents(new MySurveyLoadEvents(this));

		List<SurveyBO> passed = (List<SurveyBO>) getIntent().getSerializableExtra("surveyList");
		if (passed != null && passed.size() > 0) {
			surveyList.addAll(passed);
			adapter.notifyDataSetChanged();
		} else {
			new MySurveyLoadTask(this).execute();
		}
	}
}
