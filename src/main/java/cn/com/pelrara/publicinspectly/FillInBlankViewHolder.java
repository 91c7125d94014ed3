/*
 * Holds the title view and content edit box of one fill-in-the-blank list row, together with the
 * adapter the row belongs to; only the adapter is set at construction, and the public view fields
 * stay null until assigned from outside.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.EditText;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.vote.VoteAdaptor$FillInBlankAdapter;

/**
 * 填空题 ListView 的子项视图定义。
 */
public final class FillInBlankViewHolder {
	/**
	 * 标题单元
	 */
	public TextView	titleView;
	/**
	 * 内容编辑
	 */
	public EditText	contentEdit;
	/**
	 * 最外层的 VoteAdaptor.FillInBlankAdapter。
	 */
	final VoteAdaptor$FillInBlankAdapter	adapter;

	/**
	 * 构造新实例。
	 */
	public FillInBlankViewHolder( VoteAdaptor$FillInBlankAdapter adapter ) {
		super();
		this.adapter = adapter;
	}
}
