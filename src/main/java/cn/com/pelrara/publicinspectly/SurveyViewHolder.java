/*
 * Holder for one survey row's views (title, time, status and count text, plus an action button),
 * along with the adapter given at construction. The caller fills the view fields.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.survey.MySurVeyListAdapter;

public final class SurveyViewHolder {
	public TextView titleView;
	public TextView timeView;
	public TextView statusView;
	public TextView countView;
	public Button actionButton;
	final MySurVeyListAdapter adapter;

	public SurveyViewHolder(MySurVeyListAdapter mySurVeyListAdapter) {
		adapter = mySurVeyListAdapter;
	}
}
