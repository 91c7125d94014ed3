package cn.com.pelrara.publicinspectly.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.HomeNewsLoadTask2;
import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.NewsListAdapter;

import java.util.ArrayList;

/**
 * 首页"工作动态"页：显示工作动态类新闻，点击进入新闻详情
 */
public class HomeWorkStatusFragment extends ScrollAbleFragment {

	private ListView listView;
	private NewsListAdapter adapter;
	private ArrayList<HomeNewsBO> newsList = new ArrayList<HomeNewsBO>();

	public static ScrollAbleFragment newInstance() {
		return new HomeWorkStatusFragment();
	}

	public static NewsListAdapter getAdapter(HomeWorkStatusFragment fragment) {
		return fragment.adapter;
	}

	public static ArrayList<HomeNewsBO> getNewsList(HomeWorkStatusFragment fragment) {
		return fragment.newsList;
	}

	public static void setNewsList(HomeWorkStatusFragment fragment, ArrayList newsList) {
		fragment.newsList = newsList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		adapter = new NewsListAdapter(getActivity(), true);
		listView.setAdapter(adapter);
		new HomeNewsLoadTask2(this).execute();
		return listView;
	}

	@Override
	public View getScrollableView() {
		return listView;
	}
}
