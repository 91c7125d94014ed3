/*
 * Caches the title, subtitle, detail, arrow and icon views of one volunteer-type row, so the
 * adapter it was created with can rebind a reused row without looking the views up again.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.infopersonal.V2.VolTypeAdapter;

/**
 * <pre>
 * 志愿者类型项布局引用的类
 * 
 * 
 * </pre>
 * 
 */
public final class VolTypeViewHolder
{
	final VolTypeAdapter	adapter;
	
	public VolTypeViewHolder(VolTypeAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public TextView				title;		// 项目主标题
	public TextView				subtitle;	// 项目副标题
	public TextView				detail;		// 详情
	public ImageView				arrow;		// 箭头
	public ImageView				icon;		// 项左侧的图标
}
