package cn.com.pelrara.publicinspectly.survey;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.MySurveyLoadTask;
import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 民意调查列表：显示传入的调查问卷（"surveyList"），未传入时从服务器加载当前城市的问卷；点击参与进入投票页面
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
		ListView listView = (ListView) findViewById(R.id.my_survey_list);
		adapter = new MySurVeyListAdapter(this, surveyList);
		listView.setAdapter(adapter);

		List<SurveyBO> passed = (List<SurveyBO>) getIntent().getSerializableExtra("surveyList");
		if (passed != null && passed.size() > 0) {
			surveyList.addAll(passed);
			adapter.notifyDataSetChanged();
		} else {
			new MySurveyLoadTask(this).execute();
		}
	}
}
