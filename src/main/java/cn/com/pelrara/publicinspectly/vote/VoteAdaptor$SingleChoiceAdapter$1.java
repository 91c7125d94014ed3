package cn.com.pelrara.publicinspectly.vote;

import android.view.View;

class VoteAdaptor$SingleChoiceAdapter$1 implements View.OnClickListener {
	final VoteAdaptor$SingleChoiceAdapter adapter;
	private final int position;

	VoteAdaptor$SingleChoiceAdapter$1(VoteAdaptor$SingleChoiceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {

		// Sets only the clicked position to chosen and clears every other item, so at most one
		// item is selected afterwards.
		for (int i = 0; i < adapter.boList.size(); i++) {
			if (i == position) {
				adapter.getItem(i).setIsChoosed(1);
			} else {
				adapter.getItem(i).setIsChoosed(0);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
