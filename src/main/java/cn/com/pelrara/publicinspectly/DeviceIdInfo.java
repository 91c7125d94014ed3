/*
 * Produces a device identifier and a tracking flag. It first reads a value stored in the system
 * settings under "bd_setting_i" and falls back to the telephony device ID when that value is
 * empty. getDeviceInfo then writes the chosen value back to the same setting, so later calls can
 * read it directly, and readDeviceId does the telephony lookup.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 关于设备唯一Id相关
 */
public final class DeviceIdInfo {
    public final String id;
    public final boolean trackingEnabled;
    private DeviceIdInfo(String id, boolean trackingEnabled) {
        this.id = id;
        this.trackingEnabled = trackingEnabled;
    }

    public static DeviceIdInfo getDeviceInfo(Context context) {
        String bid = "";
        // Starts true, so trackingEnabled (its negation) comes out true only when both the read
        // and the write below finish without an exception.
        boolean limitAdTrackingEnabled = true;
        try {

        	bid = Settings.System.getString(context
                    .getContentResolver(), "bd_setting_i");
			if (TextUtils.isEmpty(bid)) {
			    bid = readDeviceId(context, "");
			}	
		
		
            Settings.System.putString(context.getContentResolver(),
                    "bd_setting_i", bid);

            limitAdTrackingEnabled = false;
        } catch (Exception ignored) {
            //Settings.System.putString may throw a SecurityException, so ignore exception, and then get deviceId instead

            if (TextUtils.isEmpty(bid)) {
                // Reached when the read or the write failed. A value already read from the setting
                // is kept; otherwise the telephony ID is tried.
                bid = readDeviceId(context, "");
            }
        }

        return new DeviceIdInfo(bid, !limitAdTrackingEnabled);
    }

    private static String readDeviceId(Context context, String bid) {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null)
                deviceId = telephonyManager.getDeviceId();
        } catch (Exception ignored) {
        }

        // An ID holding a colon is discarded, so the value passed in as bid is returned instead.
        if (deviceId != null && deviceId.contains(":")) {
            deviceId = "";
        }

        if (!TextUtils.isEmpty(deviceId))
            bid = deviceId;

        return bid;
    }
}
