package cn.com.pelrara.publicinspectly.vote;

import android.widget.BaseAdapter;

/**
 * Subclasses show editable inputs when isEdit is true and vote results when it is false.
 */
public abstract class VoteAdaptor$BaseVoteAdaptor extends BaseAdapter{
	protected boolean isEdit = false;

	/**
	 * Does not redraw anything; rows pick up the flag on their next getView.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
}
