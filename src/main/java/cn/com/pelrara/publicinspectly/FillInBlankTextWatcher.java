/*
 * Copies the text of a fill-in-the-blank field into its survey item on each edit, so the item
 * holds the latest text; the adapter is only kept as a reference and the before and after
 * callbacks do nothing.
 */
package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspectly.survey.SurveyItemBO;
import cn.com.pelrara.publicinspectly.vote.VoteAdaptor$FillInBlankAdapter;

/**
 * 填空题编辑监听器。
 */
public final class FillInBlankTextWatcher implements TextWatcher {
	/**
	 * 最外层的 VoteAdaptor.FillInBlankAdapter
	 */
	final VoteAdaptor$FillInBlankAdapter	adapter;
	/**
	 * 问卷项
	 */
	private final SurveyItemBO	item;

	/**
	 * 构造新实例。
	 */
	public FillInBlankTextWatcher(VoteAdaptor$FillInBlankAdapter adapter, SurveyItemBO item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onTextChanged( CharSequence s, int start, int before, int count ) {
		// s is the whole current text, not just the changed range, so the item's content is
		// replaced rather than appended.
		item.setContent( s.toString() );
	}

	@Override
	public final void beforeTextChanged( CharSequence s, int start, int count, int after ) {

	}

	@Override
	public final void afterTextChanged( Editable s ) {

	}
}
