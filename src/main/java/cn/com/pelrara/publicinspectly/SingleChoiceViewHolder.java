/*
 * Holds the views of one single-choice option row, which are the title, radio view, result bar,
 * count, percentage, icon and divider, along with the adapter the row belongs to. Only the adapter
 * is set at construction; the public view fields stay null until they are assigned from outside.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.vote.VoteAdaptor$SingleChoiceAdapter;

/**
 * 单项选择题的视图定义。
 */
public final class SingleChoiceViewHolder {
	/**
	 * 标题单元
	 */
	public TextView	titleView;
	/**
	 * 选择框单元
	 */
	public View radioView;
	/**
	 * 条单元
	 */
	public View	barView;
	/**
	 * 人数占比单元
	 */
	public TextView	countView;
	/**
	 * 图标单元
	 */
	public ImageView iconView;
	/**
	 * 分隔条
	 */
	public View dividerView;
	/**
	 * 单选项百分比
	 */
	public TextView percentView;
	/**
	 * 最外层的 VoteAdaptor.SingleChoiceAdapter
	 */
	final VoteAdaptor$SingleChoiceAdapter	adapter;
	/**
	 * 构造新实例。
	 */
	public SingleChoiceViewHolder( VoteAdaptor$SingleChoiceAdapter adapter ) {
		super();
		this.adapter = adapter;
	}
}
