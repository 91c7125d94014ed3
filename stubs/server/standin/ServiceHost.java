/*
 * Stand-in for the part of Android that runs an app's own services (Robolectric records bindService/startService
 * but runs no service). As on a device: a started or bound service of this app is created on the main looper after
 * the caller's current message, bound connections get the binder its onBind returns, stopService destroys it, and
 * ActivityManager.getRunningServices lists the services that run. Registered in robolectric.properties.
 */
package standin;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ServiceHost extends ShadowContextImpl {
	private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
	private static final Map<ServiceConnection, String> connections = new HashMap<>();
	private static int startId;

	/** The service of the given class if it runs, else null. */
	public static Service get(Class<? extends Service> cls) {
		ServiceController<? extends Service> c = running.get(cls.getName());
		return c == null ? null : c.get();
	}

	/** No service runs any more, as in a new process. */
	public static void reset() {
		running.clear();
		connections.clear();
		publish();
	}

	private static String own(Intent intent) {
		ComponentName cn = intent.getComponent();
		if (cn == null || !cn.getClassName().startsWith("cn.com.pelrara.publicinspectly")) {
			return null;
		}
		return cn.getClassName();
	}

	@SuppressWarnings("unchecked")
	private static ServiceController<? extends Service> create(String name, Intent intent) {
		ServiceController<? extends Service> c = running.get(name);
		if (c == null) {
			try {
				c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			running.put(name, c);
			publish();
			c.create();
		}
		return c;
	}

	private static void publish() {
		List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
		for (String name : running.keySet()) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(RuntimeEnvironment.getApplication().getPackageName(), name);
			infos.add(info);
		}
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(infos);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	@Implementation
	@Override
	protected ComponentName startService(Intent service) {
		final String name = own(service);
		if (name == null) {
			return super.startService(service);
		}
		final Intent intent = new Intent(service);
		post(() -> create(name, intent).startCommand(0, ++startId));
		return service.getComponent();
	}

	@Implementation
	@Override
	protected boolean stopService(Intent service) {
		String name = own(service);
		if (name == null) {
			return super.stopService(service);
		}
		ServiceController<? extends Service> c = running.remove(name);
		if (c == null) {
			return false;
		}
		publish();
		c.destroy();
		return true;
	}

	@Implementation
	@Override
	protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
		final String name = own(service);
		if (name == null) {
			return super.bindService(service, conn, flags);
		}
		final Intent intent = new Intent(service);
		connections.put(conn, name);
		post(() -> {
			if (!connections.containsKey(conn)) {
				return;
			}
			ServiceController<? extends Service> c = running.get(name);
			if (c == null && (flags & Context.BIND_AUTO_CREATE) != 0) {
				c = create(name, intent);
			}
			if (c != null) {
				IBinder binder = c.get().onBind(intent);
				conn.onServiceConnected(intent.getComponent(), binder);
			}
		});
		return true;
	}

	@Implementation
	@Override
	protected void unbindService(ServiceConnection conn) {
		if (connections.remove(conn) == null) {
			throw new IllegalArgumentException("Service not registered: " + conn);
		}
	}
}
