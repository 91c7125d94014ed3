/*
 * Holds the views of one multiple-choice option row, which are the title, check box, result bar,
 * count, percentage, icon and divider, along with the adaptor the row belongs to. Only the adaptor
 * is set at construction; the public view fields stay null until they are assigned from outside.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.vote.VoteAdaptor$MutiVoteAdaptor;

/**
 * 多项选择题的视图定义。
 */
public final class MultiVoteViewHolder {
	/**
	 * 标题单元
	 */
	public TextView	titleView;
	/**
	 * 选择复选框单元
	 */
	public View	checkBox;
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
	 * 选项百分比
	 */
	public TextView percentView;
	/**
	 * 最外层的 VoteAdaptor.MutiVoteAdaptor
	 */
	final VoteAdaptor$MutiVoteAdaptor	adaptor;
	/**
	 * 构造新实例。
	 */
	public MultiVoteViewHolder( VoteAdaptor$MutiVoteAdaptor adaptor ) {
		super();
		this.adaptor = adaptor;
	}
}
