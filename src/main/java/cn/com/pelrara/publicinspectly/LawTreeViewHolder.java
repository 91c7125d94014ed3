/*
 * Holds the title, icon and indent container views of one row in the law tree, so the tree adapter
 * can rebind a reused row without looking these views up again.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.law.LawActivity;

/**
 * <pre>
 * 法律法规树项布局引用的类
 * 
 * 
 * </pre>
 * 
 */
public final class LawTreeViewHolder
{

	final LawActivity.TreeViewAdapter	adapter;

	public LawTreeViewHolder(LawActivity.TreeViewAdapter adapter)
	{
		this.adapter = adapter;
	}

	public TextView	title;		// 标题
	public ImageView	icon;		// 图标
	public LinearLayout container;	//缩进容器
}
