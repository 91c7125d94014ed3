package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.report.ProcessesListAdapter;

/**
 * Holds one process row's views, along with the adapter that created it.
 */
public final class ProcessesViewHolder {
	public TextView titleView;
	public TextView typeView;
	public TextView addressView;
	public TextView statusView;
	public ImageView imageView;
	public LinearLayout layout;
	public TextView timeView;
	final ProcessesListAdapter adapter;

	public ProcessesViewHolder(final ProcessesListAdapter processesListAdapter) {
		adapter = processesListAdapter;
	}
}
