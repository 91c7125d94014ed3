package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.im.add.IMAddAdapter;

/**
 * 附加菜单一格的视图: 图标和名称
 */
public final class IMAddRowHolder
{
	final IMAddAdapter adapter;
	public ImageView icon;
	public TextView name;

	public IMAddRowHolder(IMAddAdapter adapter)
	{
		this.adapter = adapter;
	}
}
