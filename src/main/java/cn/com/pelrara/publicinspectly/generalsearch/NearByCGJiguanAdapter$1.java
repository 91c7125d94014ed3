/*
 * Click listener for a row's photo view that opens BusMapActivity with the row's POI as the
 * destination. It holds the adapter for its context and the POI captured when the row was bound,
 * and it passes the coordinates as the E6 integer extras endLat and endLon.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspectly.data.PublicPOIBO;

import com.baidu.platform.comapi.basestruct.GeoPoint;

class NearByCGJiguanAdapter$1 implements View.OnClickListener {

	final NearByCGJiguanAdapter adapter;
	private final PublicPOIBO poi;

	NearByCGJiguanAdapter$1(NearByCGJiguanAdapter adapter, PublicPOIBO poi) {
		super();
		this.adapter = adapter;
		this.poi = poi;
	}

	@Override
	public void onClick(View v) {
		GeoPoint geoPoint = poi.getPoint();
		Intent intent = new Intent();
		intent.setClass(adapter.context, BusMapActivity.class);
		intent.putExtra("endLat", geoPoint.getLatitudeE6());
		intent.putExtra("endLon", geoPoint.getLongitudeE6());
		adapter.context.startActivity(intent);
	}
}
