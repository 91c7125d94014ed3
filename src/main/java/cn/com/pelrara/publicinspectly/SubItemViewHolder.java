package cn.com.pelrara.publicinspectly;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.classification.ClassifySubAdapter;

/**
 * Holds the icon, name and row layout of one function row, plus the owning adapter.
 */
public final class SubItemViewHolder
{
	public ImageView funcIcon;
	public TextView funcName;
	public ViewGroup itemLayout;
	final ClassifySubAdapter adapter;

	public SubItemViewHolder(ClassifySubAdapter adapter)
	{
		this.adapter = adapter;
	}
}
