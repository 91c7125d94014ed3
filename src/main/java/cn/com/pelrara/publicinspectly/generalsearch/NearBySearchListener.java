package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Intent;

import cn.com.pelrara.publicinspectly.ContentBO;
import cn.com.pelrara.publicinspectly.MainActivity;

/**
 * 周边信息点击: 打开周边检索地图。
 * "all"(更多)检索全部类型; 配置项(key为ContentBO)按其内容值(兴趣点类型, 非数字时为全部类型)检索,
 * 按其布局名(如城管机关CG_JIGUAN)列出; 无名称的填充项不处理。
 */
public class NearBySearchListener implements GeneralSearchFragment.ISeachClick {

	private MainActivity activity;

	public NearBySearchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(GeneralSearchFragment.SearchItem item) {
		GeneralSearchFragment.SearchItem searchItem = item;
		if (GeneralSearchFragment.SearchItem.readKey(item) instanceof ContentBO) {
			// key为内容值, skey为布局名(如CG_JIGUAN、CG_ANJIAN), name为标题
			ContentBO content = (ContentBO) GeneralSearchFragment.SearchItem.readKey(item);
			searchItem = new GeneralSearchFragment.SearchItem(content.getContentvalue(),
					content.getContentname(), content.getLayoutname());
		} else if (!"all".equalsIgnoreCase(item.getSkey())) {
			return;
		}
		Intent intent = new Intent(activity, NearBySearchActivity.class);
		intent.putExtra("key", searchItem);
		activity.startActivity(intent);
	}
}
