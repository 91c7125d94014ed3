package cn.com.pelrara.publicinspectly;

import android.os.Binder;

/**
 * Returned from onBind, so bound clients in the same process reach the service through
 * getService().
 */
public class BasicDataService$ServiceBinder extends Binder {
	final BasicDataService service;

	public BasicDataService$ServiceBinder(BasicDataService basicDataService) {
		super();
		service = basicDataService;
	}

	public BasicDataService getService() {
		return service;
	}
}
