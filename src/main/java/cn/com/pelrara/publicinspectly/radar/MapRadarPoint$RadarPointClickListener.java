/*
 * Click handler for a MapRadarPoint that only writes one debug log line with the point's x and y
 * offsets under the point's tag; it changes no state.
 */
package cn.com.pelrara.publicinspectly.radar;

import android.view.View;

import cn.com.pelrara.publicinspectly.util.Logger;

public class MapRadarPoint$RadarPointClickListener implements View.OnClickListener {
	
	final MapRadarPoint radarPoint;
	
	public MapRadarPoint$RadarPointClickListener(MapRadarPoint radarPoint) {
		this.radarPoint = radarPoint;
	}

	@Override
	public void onClick(View v) {
		// getRadarX and getRadarY return the float offsets widened to double, so the log shows
		// values such as 12.0,-30.5.
		Logger.debug(radarPoint.tag, "i am clicked! " +radarPoint.getRadarX() + "," + radarPoint.getRadarY());
	}
		
}
