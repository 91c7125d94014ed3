/*
 * Reacts to a new main event type in one spinner by refilling a second spinner with that type's
 * sub types and recording the choice on the report. Each main-type item is a map: its ID is the
 * key for the sub-type lookup in EventTypeDAO, and its ID and EventTypeID are copied to the
 * report. The report's saved sub-type ID is then reselected through ReportUtil1.selectSpinnerItem,
 * and ReportUtil1$5 records the sub type once the sub-type spinner reports it.
 */
package cn.com.pelrara.publicinspectly.report.util;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.util.eventtype.EventTypeDAO;

import java.util.ArrayList;
import java.util.HashMap;

class ReportUtil1$4 implements AdapterView.OnItemSelectedListener
{
	final ReportUtil1				reportUtil;
	private final Spinner			mainTypeSpinner;
	private final PublicReportBO	report;
	private final Spinner			tTypeListSpinner;
	private final EventTypeDAO		eventTypeDao;
	private final Activity			activity;

	ReportUtil1$4(final ReportUtil1 reportUtil, final Spinner mainTypeSpinner, final PublicReportBO report, final Spinner tTypeListSpinner,
			final EventTypeDAO eventTypeDao, final Activity activity)
	{
		this.reportUtil = reportUtil;
		this.mainTypeSpinner = mainTypeSpinner;
		this.report = report;
		this.tTypeListSpinner = tTypeListSpinner;
		this.eventTypeDao = eventTypeDao;
		this.activity = activity;

	}

	@SuppressWarnings("unchecked")
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		final HashMap<String, String> hmap = (HashMap<String, String>) mainTypeSpinner.getSelectedItem();
		if (hmap == null)
		{
			// With no main type, both IDs are cleared and the sub-type spinner loses its items, so
			// no stale sub type from the previous main type stays selectable.
			report.setMainTypeID("");
			report.setEventTypeID("");
			tTypeListSpinner.setAdapter(null);
		}
		else
		{
			final ArrayList<HashMap<String, String>> subTypeList = eventTypeDao.getSubTypeList(null, hmap.get("ID"));
			final SimpleAdapter sAdapter2 = new SimpleAdapter(activity, subTypeList, R.layout.spinner_item, new String[] { "Name" },
					new int[] { android.R.id.text1 });
			sAdapter2.setDropDownViewResource(R.layout.spinner_dropdown_item);
			tTypeListSpinner.setAdapter(sAdapter2);
			report.setMainTypeID(hmap.get("ID"));
			report.setEventTypeID(hmap.get("EventTypeID"));
			// Runs after the new adapter is set, so the search covers only the sub types just
			// loaded; a saved sub-type ID that is not in that list leaves the selection as it is.
			reportUtil.selectSpinnerItem(tTypeListSpinner, report.getSubTypeID());
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> arg0)
	{
		// Clears only the sub-type list; the report's main and event type IDs keep their last
		// values.
		tTypeListSpinner.setAdapter(null);
	}
}
