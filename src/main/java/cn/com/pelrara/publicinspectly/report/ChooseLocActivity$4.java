/*
 * Confirm button handler for ChooseLocActivity. While an address lookup is running, it only shows
 * a wait toast. Otherwise it returns the chosen point and address with RESULT_OK and finishes the
 * activity.
 */
package cn.com.pelrara.publicinspectly.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ChooseLocActivity$4 implements View.OnClickListener {
	final ChooseLocActivity activity;

	ChooseLocActivity$4(ChooseLocActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.searching) {
			Toast.makeText(activity, "正在查询地址信息，请稍后", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			// District and street are added only when they are non-empty, so a reader sees the
			// extra as absent rather than as an empty string.
			if (activity.district != null && !"".equals(activity.district)) {
				intent.putExtra("district", activity.district);
			}
			if (activity.street != null && !"".equals(activity.street)) {
				intent.putExtra("street", activity.street);
			}
			// Microdegrees are turned into degrees here, for example 39915000 becomes 39.915. The
			// key names are exactly as written, so readers must use the same spelling.
			intent.putExtra("latitude", activity.selectedPoint.getLatitudeE6() / 1000000.0);
			intent.putExtra("longtitude", activity.selectedPoint.getLongitudeE6() / 1000000.0);
			intent.putExtra("addressDesc", ChooseLocActivity.getAddress(activity));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
