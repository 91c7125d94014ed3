package cn.com.pelrara.publicinspectly.website;

import android.widget.AdapterView;

/**
 * 便民服务列表的条目点击监听(WebsiteMenuLoadTask以此取得所属的SimpleServiceWebsiteActivity)
 */
public abstract class SimpleServiceWebsiteActivity$1 implements AdapterView.OnItemClickListener {

	final SimpleServiceWebsiteActivity activity;

	SimpleServiceWebsiteActivity$1(SimpleServiceWebsiteActivity activity) {
		this.activity = activity;
	}

	public static SimpleServiceWebsiteActivity getActivity(SimpleServiceWebsiteActivity$1 listener) {
		return listener.activity;
	}
}
