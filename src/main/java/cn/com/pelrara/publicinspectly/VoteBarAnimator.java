/*
 * Grows each vote option's result bar step by step towards its share of the full bar width, one
 * step every 100 ms. It sleeps between steps and posts each layout change to the bar's own view,
 * so the resizing and the adapter refresh run on that view's UI thread.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.LinearLayout;

import cn.com.pelrara.publicinspectly.vote.SingleVoteWidget;
import cn.com.pelrara.publicinspectly.vote.SingleVoteWidget.VoteListAdapter;
import cn.com.pelrara.publicinspectly.vote.VoteBO;

/**
 * 比例条动画处理器。
 */
public final class VoteBarAnimator implements Runnable {
	/**
	 * 最外层的 ListView Adapter。
	 */
	final SingleVoteWidget.VoteListAdapter	adapter;

	/**
	 * 构造新实例。
	 */
	public VoteBarAnimator( SingleVoteWidget.VoteListAdapter adapter ) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		// k runs from 0 to the full bar width, so a width of 200 takes about 200 × 100 ms = 20
		// seconds.
		for ( int k = 0; k < SingleVoteWidget.getBarWidth( SingleVoteWidget.VoteListAdapter.getWidget( adapter ) ); k++ ) {
			try {
				// 线程休眠100毫秒
				Thread.sleep( 100 );
			} catch ( InterruptedException e ) {
				e.printStackTrace();
			}
			for ( int i = 0; i < SingleVoteWidget.VoteListAdapter.getVoteItems( adapter ).size(); i++ ) {
				// Items without a matching bar layout are skipped.
				if ( i < SingleVoteWidget.getBarLayouts( SingleVoteWidget.VoteListAdapter.getWidget( adapter ) ).size() ) {
					LinearLayout tmpLayout = (LinearLayout) SingleVoteWidget.getBarLayouts( SingleVoteWidget.VoteListAdapter.getWidget( adapter ) ).get( i );
					VoteBO vote = (VoteBO) SingleVoteWidget.VoteListAdapter.getVoteItems( adapter ).get( i );
					// The target is the option's share of all votes times the full width, e.g. 30
					// of 120 votes with width 200 gives 0.25 × 200 = 50, and that bar stops
					// growing once k passes 50.
					double tmpWidth = 1.0 * vote.getCount()
							/ adapter.getVoteCount();
					int Width = (int) ( SingleVoteWidget.getBarWidth( SingleVoteWidget.VoteListAdapter.getWidget( adapter ) ) * tmpWidth );
					if ( k <= Width ) {
						final LinearLayout barLayout = tmpLayout;
						// k is copied into a final local because the anonymous Runnable can only
						// capture final locals and must keep this step's width.
						final int barWidth = k;
						tmpLayout.post( new Runnable() {
							@Override
							public void run() {
								barLayout.setLayoutParams( new LinearLayout.LayoutParams( barWidth,
										LinearLayout.LayoutParams.FILL_PARENT ) );
								SingleVoteWidget.getVoteListAdapter( SingleVoteWidget.VoteListAdapter.getWidget( adapter ) ).notifyDataSetChanged();
							}
						} );
					}
				}
			}
		}
	}
}
