package cn.com.pelrara.publicinspectly.survey;

import android.view.View;

import cn.com.pelrara.publicinspectly.VoteNavigateCallback;
import cn.com.pelrara.publicinspectly.home.UserTools;

/**
 * "参与"按钮：已登录时通过VoteNavigateCallback进入投票页面，未登录时先登录
 */
public class MySurVeyDetailActivity$1 implements View.OnClickListener {

	final MySurVeyDetailActivity activity;

	MySurVeyDetailActivity$1(MySurVeyDetailActivity activity) {
		this.activity = activity;
	}

	public static MySurVeyDetailActivity getActivity(MySurVeyDetailActivity$1 listener) {
		return listener.activity;
	}

	@Override
	public void onClick(View v) {
		UserTools.isShowLogin(activity, new VoteNavigateCallback(this));
	}
}
