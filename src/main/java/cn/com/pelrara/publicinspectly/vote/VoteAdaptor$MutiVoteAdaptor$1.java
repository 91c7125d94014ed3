package cn.com.pelrara.publicinspectly.vote;

import android.view.View;

class VoteAdaptor$MutiVoteAdaptor$1 implements View.OnClickListener {
	final VoteAdaptor$MutiVoteAdaptor adapter;
	private final int position;

	VoteAdaptor$MutiVoteAdaptor$1(VoteAdaptor$MutiVoteAdaptor adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Flips the choice: 1 becomes 0 and any other value becomes 1, then every row redraws.
		int choosed = adapter.getItem(position).getIsChoosed();
		adapter.getItem(position).setIsChoosed((1 == choosed) ? 0 : 1);
		adapter.notifyDataSetChanged();
	}
}
