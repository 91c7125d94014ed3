/*
 * A dialog click listener that does nothing, so a click gets only the dialog's own default
 * handling.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.vote.VoteActivity;

/**
 * 空的可点击事件的监听器。
 */
public final class VoteNoopClickListener implements DialogInterface.OnClickListener {
	/**
	 * 最外层的活动对象
	 */
	final VoteActivity	activity;

	/**
	 * 构造新实例。
	 */
	public VoteNoopClickListener( VoteActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which ) {}
}
