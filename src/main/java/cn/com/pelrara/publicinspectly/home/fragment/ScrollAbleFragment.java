package cn.com.pelrara.publicinspectly.home.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

/**
 * 首页下方各页签的基类：每页有一个可滚动的视图，首页的折叠标题栏(ScrollableLayout)根据它判断是否已滚到顶部
 */
public abstract class ScrollAbleFragment extends Fragment {

	/**
	 * 本页可滚动的视图，视图未创建时为null
	 */
	public abstract View getScrollableView();

	/**
	 * 创建页面：列表，居中的加载进度条和空数据提示
	 */
	static FrameLayout createListPage(Context context, ListView listView, ProgressBarWithText progressBar, TextView emptyText) {
		FrameLayout page = new FrameLayout(context);
		page.addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		page.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		emptyText.setVisibility(View.GONE);
		page.addView(emptyText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return page;
	}
}
