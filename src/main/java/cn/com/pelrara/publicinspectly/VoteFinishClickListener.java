/*
 * Closes the vote activity when the dialog button it is attached to is clicked; which button was
 * pressed is not checked.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.vote.VoteActivity;

/**
 * 问卷调查完成的点击监听器。
 */
public final class VoteFinishClickListener implements DialogInterface.OnClickListener {
	/**
	 * 最外层的活动
	 */
	final VoteActivity	activity;

	/**
	 * 构造新实例。
	 */
	public VoteFinishClickListener( VoteActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
		activity.finish();
	}
}
