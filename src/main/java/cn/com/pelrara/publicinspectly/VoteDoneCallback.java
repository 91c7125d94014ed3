/*
 * Stores the current user's phone number, taken from the local personal-info record, on the vote
 * activity and then queries the survey details; the number is set before the query starts.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.vote.VoteActivity;

/**
 * 取得当前用户手机号后加载问卷的回调。
 */
public final class VoteDoneCallback implements IDone {
	/**
	 * 最外层的活动
	 */
	final VoteActivity	activity;

	/**
	 * 构造新实例。
	 */
	public VoteDoneCallback( VoteActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public final void doCallBack() {
		VoteActivity.setPhoneNumber( activity, new InfoPersonalDAO().queryCurinfoPersonal().getTelPhone() );
		VoteActivity.queryDetails( activity );
	}
}
