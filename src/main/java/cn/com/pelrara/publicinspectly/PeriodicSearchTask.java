/*
 * Blocks the thread it runs on. It issues one LocateService.requestSearch per keyword around the
 * same point and radius, pausing 3 seconds after each request, so three keywords take about nine
 * seconds.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class PeriodicSearchTask implements Runnable {
	final LocateService service;
	private final int radius;
	private final GeoPoint point;
	private final String[] keywords;

	public PeriodicSearchTask(LocateService paramLocateService,
			String[] paramArrayOfString, GeoPoint paramGeoPoint,
			int paramInt) {
		this.service = paramLocateService;
		this.keywords = paramArrayOfString;
		this.point = paramGeoPoint;
		this.radius = paramInt;
	}

	@Override
	public final void run() {
		for (int i = 0; i < this.keywords.length; ++i) {
			System.out.println("这里来了么");
			this.service.requestSearch(this.keywords[i],
					this.point, this.radius);
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
		}
	}
}
