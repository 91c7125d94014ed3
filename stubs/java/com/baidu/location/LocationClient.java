/* Stand-in for the Baidu location SDK's LocationClient, the location device. The position comes
 * from the Java system property publicinspectly.location,
 * "lat,lon,city,cityCode,address[,district,street]" (degrees, bd09ll), read at each request;
 * without it DEFAULT_LOCATION is used. A value that does not parse gives a failed fix (loc type
 * 167). start() and requestLocation() each deliver one fix to the registered listeners on the main
 * thread; while started with a scan span of 1000 ms or more, a fix follows every scan span as well. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationClient {
	public static final String LOCATION_PROPERTY = "publicinspectly.location";
	public static final String DEFAULT_LOCATION = "39.915,116.404,北京市,131,北京市东城区东长安街,东城区,东长安街";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;
	private int scanSpan;
	private Timer scan;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/** The configured position is reported as it is, whatever the options ask for. */
	public void setLocOption(LocationClientOption option) {
		scanSpan = option.scanSpan;
	}

	public void start() {
		started = true;
		deliver(false);
		if (scanSpan >= 1000 && scan == null) {
			scan = new Timer("location scan", true);
			scan.schedule(new TimerTask() {
				@Override
				public void run() {
					deliver(false);
				}
			}, scanSpan, scanSpan);
		}
	}

	public void stop() {
		started = false;
		if (scan != null) {
			scan.cancel();
			scan = null;
		}
	}

	public boolean isStarted() {
		return started;
	}

	/** @return 0 when a fix is on its way, 1 when the client is not started, 2 with no listener */
	public int requestLocation() {
		return deliver(false);
	}

	/** Delivers the current fix to onReceivePoi; same return values as requestLocation(). */
	public int requestPoi() {
		return deliver(true);
	}

	private int deliver(final boolean poi) {
		if (!started) {
			return 1;
		}
		if (listeners.isEmpty()) {
			return 2;
		}
		final BDLocation location = currentLocation();
		final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener listener : targets) {
					if (poi) {
						listener.onReceivePoi(location);
					} else {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
		return 0;
	}

	static BDLocation currentLocation() {
		String[] f = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",", -1);
		try {
			return new BDLocation(BDLocation.TYPE_NETWORK_LOCATION, Double.parseDouble(f[0].trim()),
					Double.parseDouble(f[1].trim()), f[2], f[3], f[4], f.length > 5 ? f[5] : "", f.length > 6 ? f[6] : "");
		} catch (RuntimeException e) {
			return new BDLocation(BDLocation.TYPE_NO_FIX, 0, 0, null, null, null, null, null);
		}
	}
}
