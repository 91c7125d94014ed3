package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListAdapter;

/**
 * ListView 的 ViewHolder。
 */
public final class VolactListViewHolder {
	/**
	 * 活动名称
	 */
	public TextView	nameView;
	/**
	 * 活动描述
	 */
	public TextView	descView;
	/**
	 * 活动状态
	 */
	public TextView	statusView;
	/**
	 * 活动时间
	 */
	public TextView	timeView;
	/**
	 * 活动地点
	 */
	public TextView	addressView;
	/**
	 * 反馈总量
	 */
	public TextView	countView;
	/**
	 * 活动类别
	 */
	public TextView	typeView;
	/**
	 * 最外层的 ListView Adapter。
	 */
	final VolactListAdapter	adapter;

	/**
	 * 构造新实例。
	 */
	public VolactListViewHolder( VolactListAdapter adapter ) {
		super();
		// Keeps the owning adapter; the public view fields stay null until assigned.
		this.adapter = adapter;
	}
}
