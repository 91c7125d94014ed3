/*
 * Appends the report's location to its description when the user confirms a dialog. If the label
 * still shows the placeholder, it first looks up an address. The address comes from the saved
 * chosen city when the located city matches neither current city code. Otherwise it comes from the
 * location service's last fix. Address and coordinates are written into the activity's report, and
 * the label is then appended within the 200-character limit.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

public final class LocationChoiceClickListener implements
		DialogInterface.OnClickListener {
	final ReportActivity activity;

	public LocationChoiceClickListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first, so it closes even if the length check below rejects the
		// text.
		dialog.dismiss();

		String str1 = activity.descEdit.getText().toString();
		String str2 = activity.locationText.getText().toString();

		// 尚未选定位置时，先确定要插入的地址。
		if (str2 == null || "".equalsIgnoreCase(str2)
				|| str2.equalsIgnoreCase("插入位置")) {
			// Both comparisons are case-insensitive and use the saved located city code, which
			// defaults to empty.
			if (!SysConfig.getNowcitycode().equalsIgnoreCase(
					SharedPrefTool.getValue("SP_LOCATE_CITY",
							"LOCATE_CITY_CODE", ""))
					&& !SysConfig.getNowSeniorCityCode().equalsIgnoreCase(
							SharedPrefTool.getValue("SP_LOCATE_CITY",
									"LOCATE_CITY_CODE", "")))
			// 定位城市与当前城市不一致时，使用已选城市的地址。
			{
				// Values come back in the requested order: address, latitude, longitude, so
				// indexes 0 to 2 follow it.
				String[] locationValue = SharedPrefTool.getValueArray(
						"SP_CHOOSED_CITY", new String[] {
								"CHOOSED_CITY_ADDR",
								"CHOOSED_CITY_LATITUDE",
								"CHOOSED_CITY_LONGITUDE" });
				if ((locationValue != null)
						&& (locationValue[0] != null)
						&& (!locationValue[0].equals(""))) {
					activity.locationText.setText(locationValue[0]);
					ReportActivity.getReport(activity).setLatitude(
							TypeConvert.parseDouble(locationValue[1],
									-1.0D));
					ReportActivity.getReport(activity).setLongitude(
							TypeConvert.parseDouble(locationValue[2],
									-1.0D));
					ReportActivity.getReport(activity).setAnjianAddr(
							locationValue[0]);
				} else {
					// With no saved address, the label falls back to the placeholder and the
					// report address is cleared.
					activity.locationText.setText("插入位置");
					ReportActivity.getReport(activity).setAnjianAddr("");
				}
			} else {
				if ((activity.locateService == null)
						|| (activity.locateService.getLastLocation() == null)
						|| (activity.locateService.getLastLocation()
								.getAddrStr() == null)) {
					activity.locationText.setText("插入位置");
					ReportActivity.getReport(activity).setAnjianAddr("");
				} else {
					activity.locationText.setText(activity.locateService
							.getLastLocation().getAddrStr());
					// The service's degrees are stored scaled by one million; for example, 31.2
					// becomes 31200000.0. Saved-city values are stored as parsed, without scaling.
					ReportActivity.getReport(activity).setLatitude(
							activity.locateService.getLastLocation()
									.getLatitude() * 1000000.0D);
					ReportActivity.getReport(activity).setLongitude(
							activity.locateService.getLastLocation()
									.getLongitude() * 1000000.0D);
					ReportActivity.getReport(activity).setAnjianAddr(
							activity.locateService.getLastLocation()
									.getAddrStr());
					ReportActivity.getReport(activity).setDistrict(
							activity.locateService.getLastLocation()
									.getDistrict());
					ReportActivity.getReport(activity).setStreet(
							activity.locateService.getLastLocation()
									.getStreet());
				}
			}
		}

		// The label is read again because the lookup above may have replaced it with an address or
		// the placeholder.
		str2 = activity.locationText.getText().toString();

		// An empty description becomes just the label. Otherwise the label is appended with no
		// separator, and the placeholder is appended too if no address was found.
		if (str1 == null || "".equalsIgnoreCase(str1)) {
			str1 = str2;
		} else {
			str1 = new StringBuilder(String.valueOf(str1)).append(str2)
					.toString();
		}

		if ((str1 != null) && (!"".equals(str1))) {
			// Example: a 195-character description plus a 10-character address gives 205, so a
			// toast is shown and the field is not changed.
			if (str1.length() > 200) {
				Toast.makeText(activity, "超过最大长度", Toast.LENGTH_LONG).show();
				return;
			}
			activity.descEdit.setText(str1);
		}
	}
}
