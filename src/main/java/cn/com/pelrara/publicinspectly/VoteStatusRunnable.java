/*
 * Loads the survey, then turns the resulting take-part status into a handler message: 1 loads the
 * preview, 0 means the survey was already answered, and any other value leads to the results page
 * only.
 */
package cn.com.pelrara.publicinspectly;

import android.annotation.SuppressLint;
import android.os.Message;

import cn.com.pelrara.publicinspectly.vote.VoteActivity;

/**
 * 确定问卷答卷状态的任务。
 */
public final class VoteStatusRunnable implements Runnable {
	/**
	 * 最外层的活动对象
	 */
	final VoteActivity	activity;

	/**
	 * 构造新实例。
	 */
	public VoteStatusRunnable( VoteActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	@SuppressLint ( "HandlerLeak" )
    public final void run() {
		// The status is read only after loadSurvey returns.
		VoteActivity.loadSurvey( activity );
		Message msg = new Message();
		if ( VoteActivity.getTakePartStatus( activity ) == 1 ) {
			msg.arg1 = 1;// 加载预览页
		} else if ( VoteActivity.getTakePartStatus( activity ) == 0 ) {
			msg.arg1 = 5;// 该问卷已经回答过了
		} else {
			msg.arg1 = 6;// 加载结果页
		}
		VoteActivity.getHandler().sendMessage( msg );
	}
}
