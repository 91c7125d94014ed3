/*
 * Click handler for the detail screen's back button; it keeps the activity it was built with and
 * closes it with finish().
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.view.View;

class PublicPOIDetailActivity$1 implements View.OnClickListener
{

	PublicPOIDetailActivity$1(PublicPOIDetailActivity publicpoidetailactivity)
	{
		activity = publicpoidetailactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}

	final PublicPOIDetailActivity activity;
}
