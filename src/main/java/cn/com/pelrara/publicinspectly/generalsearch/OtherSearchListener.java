package cn.com.pelrara.publicinspectly.generalsearch;

import android.support.v4.app.FragmentActivity;

/**
 * 未单独处理的分类功能的点击: 这类栏目只有占位项, 其"更多"的skey为ListSearchListener.NOT_REACT,
 * 点击不做响应。
 */
public class OtherSearchListener implements GeneralSearchFragment.ISeachClick {

	private FragmentActivity activity;

	public OtherSearchListener(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item) {
		// 不响应点击
	}
}
