/*
 * Locks the vote form: disables the vote layout, disables the submit button when the take-part
 * status is 0 or 1, and shows the bottom bar when the survey has more than one question.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.vote.VoteActivity;

/**
 * 可用状态更新器。
 */
public final class VoteButtonsUpdater implements Runnable {
	/**
	 * 当前活动实例。
	 */
	final VoteActivity	activity;

	/**
	 * 构造新实例。
	 */
	public VoteButtonsUpdater( VoteActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		VoteActivity.getVoteLayout( activity ).setEnabled( false ); // 不允许编辑
		// Any other status leaves the submit button as it was.
		if ( VoteActivity.getTakePartStatus( activity ) == 1 || VoteActivity.getTakePartStatus( activity ) == 0 ) // 判断状态
		{
			VoteActivity.getSubmitButton( activity ).setEnabled( false ); // 不允许再次提交
		}
		if ( VoteActivity.getQuestions( activity ) != null && VoteActivity.getQuestions( activity ).size() > 1 ) {
			VoteActivity.getBottomBar( activity ).setVisibility( View.VISIBLE );
		}
	}
}
