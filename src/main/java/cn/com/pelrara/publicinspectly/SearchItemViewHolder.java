/*
 * Holds the single text view of one SearchItemsAdapter row.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;

public final class SearchItemViewHolder {
	public TextView textView;
	final GeneralSearchFragment.SearchItemsAdapter adapter;

	public SearchItemViewHolder(GeneralSearchFragment.SearchItemsAdapter paramSearchItemsAdapter) {
		this.adapter = paramSearchItemsAdapter;
	}
}
