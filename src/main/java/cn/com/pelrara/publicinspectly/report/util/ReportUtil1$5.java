/*
 * Copies the ID of the selected sub-type map into the report, or an empty ID when nothing is
 * selected, so the report always follows the sub-type spinner.
 */
package cn.com.pelrara.publicinspectly.report.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;

import java.util.HashMap;

class ReportUtil1$5 implements AdapterView.OnItemSelectedListener
{
	final ReportUtil1		reportUtil;
	private final Spinner			tTypeListSpinner;
	private final PublicReportBO	report;

	ReportUtil1$5(final ReportUtil1 reportUtil, final Spinner tTypeListSpinner, final PublicReportBO report)
	{
		this.reportUtil = reportUtil;
		this.tTypeListSpinner = tTypeListSpinner;
		this.report = report;
	}

	@SuppressWarnings("unchecked")
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		HashMap<String, String> hmap = (HashMap<String, String>) tTypeListSpinner.getSelectedItem();
		if (hmap == null)
		{
			report.setSubTypeID("");
		}
		else
		{
			report.setSubTypeID(hmap.get("ID"));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{
		// Losing the selection empties the list as well as the stored sub-type ID.
		tTypeListSpinner.setAdapter(null);
		report.setSubTypeID("");
	}
}
