/*
 * Click listener for a row's comment-count view that opens PublicPOICommentActivity for the POI
 * bound to that row, passing its ID as the extra poiID. The adapter supplies the context used to
 * start it.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspectly.data.PublicPOIBO;

class NearByCGJiguanAdapter$2 implements View.OnClickListener {

	final NearByCGJiguanAdapter adapter;
	private final PublicPOIBO poi;

	NearByCGJiguanAdapter$2(NearByCGJiguanAdapter adapter, PublicPOIBO poi) {
		super();
		this.adapter = adapter;
		this.poi = poi;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, PublicPOICommentActivity.class);
		intent.putExtra("poiID", poi.getPOIID());
		adapter.context.startActivity(intent);
	}
}
