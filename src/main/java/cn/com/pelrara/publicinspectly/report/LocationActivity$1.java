/*
 * Item click handler for LocationActivity's place list. It returns the tapped MKPoiInfo's
 * coordinates and address with RESULT_OK and then finishes. Unlike ChooseLocActivity$4, it sends
 * latitude and longitude as raw microdegree ints, not as degrees.
 */
package cn.com.pelrara.publicinspectly.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.search.MKPoiInfo;

class LocationActivity$1 implements AdapterView.OnItemClickListener {
	final LocationActivity activity;

	LocationActivity$1(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MKPoiInfo mkPoiInfo = (MKPoiInfo) ((ListView) (parent)).getItemAtPosition(position);
		Intent intent = new Intent();
		intent.putExtra("latitude", mkPoiInfo.pt.getLatitudeE6());
		intent.putExtra("longtitude", mkPoiInfo.pt.getLongitudeE6());
		intent.putExtra("addressDesc", mkPoiInfo.address);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
