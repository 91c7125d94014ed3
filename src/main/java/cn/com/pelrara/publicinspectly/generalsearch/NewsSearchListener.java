package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.home.NewsListActivity;

/**
 * 城市快讯点击: "all"打开新闻列表, 新闻条目打开该新闻的详情, 占位项(空skey)不处理
 */
public class NewsSearchListener implements GeneralSearchFragment.ISeachClick {

	private MainActivity activity;

	public NewsSearchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item) {
		if (item.getSkey() == null || item.getSkey().equals(""))
			return;
		Intent intent;
		if (item.getSkey().equalsIgnoreCase("all")) {
			intent = new Intent(activity, NewsListActivity.class);
		} else {
			intent = new Intent(activity, NewsDetailActivity.class);
			intent.putExtra("newsid", (HomeNewsBO) item.getKey());
		}
		activity.startActivity(intent);
	}
}
