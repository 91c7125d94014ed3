/*
 * Click handler for the address line: opens ChooseLocActivity with the POI's name as title and,
 * when poiBO is set, a location array of latitude, longitude and address.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspectly.report.ChooseLocActivity;

class PublicPOIDetailActivity$3 implements View.OnClickListener
{

	PublicPOIDetailActivity$3(PublicPOIDetailActivity publicpoidetailactivity)
	{
		activity = publicpoidetailactivity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, ChooseLocActivity.class);
		// Both coordinates are cast to int before they become strings, so a latitude of 39.9 is
		// sent as "39".
		if (activity.poiBO != null)
			intent.putExtra(
					"location",
					new String[] { (new StringBuilder(String.valueOf((int) activity.poiBO.getLatitude()))).toString(),
							(new StringBuilder(String.valueOf((int) activity.poiBO.getLongitude()))).toString(), activity.poiBO.getAddress() });
		intent.putExtra("title", activity.poiBO.getPOIName());
		activity.startActivity(intent);
	}

	final PublicPOIDetailActivity activity;
}
