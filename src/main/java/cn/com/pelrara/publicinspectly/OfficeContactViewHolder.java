/*
 * Caches the container and six text views of one office contact row, so the contact adapter can
 * refill a recycled row without looking its views up again. The adapter reference is stored but
 * not read here.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.fragment.HomeOfficeContactFragment.MyAdapter;

/** 组织联系人视图Holder */
public final class OfficeContactViewHolder  {

	final MyAdapter adapter;
	public LinearLayout container;
	public TextView nameView;
	public TextView officeView;
	public TextView extraView;
	public TextView phoneView;
	public TextView addressView;
	public TextView distanceView;

	public OfficeContactViewHolder(MyAdapter adapter) {
		this.adapter = adapter;
	}

}
