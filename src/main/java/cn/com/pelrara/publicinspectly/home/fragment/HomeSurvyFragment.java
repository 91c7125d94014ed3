package cn.com.pelrara.publicinspectly.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.PublicSurveyLoadTask;
import cn.com.pelrara.publicinspectly.survey.MySurVeyListAdapter;
import cn.com.pelrara.publicinspectly.survey.SurveyBO;

import java.util.ArrayList;

/**
 * 首页"民意调查"页：显示当前城市的调查问卷，点击参与进入投票页面
 */
public class HomeSurvyFragment extends ScrollAbleFragment {

	private ListView listView;
	private MySurVeyListAdapter adapter;
	private ArrayList<SurveyBO> surveys = new ArrayList<SurveyBO>();

	public static ScrollAbleFragment newInstance() {
		return new HomeSurvyFragment();
	}

	public static MySurVeyListAdapter getAdapter(HomeSurvyFragment fragment) {
		return fragment.adapter;
	}

	public static ArrayList<SurveyBO> getSurveys(HomeSurvyFragment fragment) {
		return fragment.surveys;
	}

	public static void setSurveys(HomeSurvyFragment fragment, ArrayList<SurveyBO> surveys) {
		fragment.surveys = surveys;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		adapter = new MySurVeyListAdapter(getActivity(), surveys);
		listView.setAdapter(adapter);
		new PublicSurveyLoadTask(this).execute();
		return listView;
	}

	@Override
	public View getScrollableView() {
		return listView;
	}
}
