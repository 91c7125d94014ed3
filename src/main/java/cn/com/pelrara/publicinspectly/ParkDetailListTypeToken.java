/*
 * Captures List<ParkDetailBO> in a Gson TypeToken subclass, so the element type survives erasure
 * and Gson can build that list from JSON.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.service.ParkDetailBO;
import cn.com.pelrara.publicinspectly.service.ParkListActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ParkDetailListTypeToken extends TypeToken<List<ParkDetailBO>> {
	final ParkListActivity activity;
	
	public ParkDetailListTypeToken(ParkListActivity activity) {
		this.activity = activity;
	}

}
