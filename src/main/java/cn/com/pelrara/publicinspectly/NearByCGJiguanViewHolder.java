/*
 * Holds the name, address, count, photo and star-rating views of one NearByCGJiguanAdapter row, so
 * a reused row can be filled again without looking its views up.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.generalsearch.NearByCGJiguanAdapter;
import cn.com.pelrara.publicinspectly.widget.StarRatingView;

public final class NearByCGJiguanViewHolder {
	public TextView addressView;
	public TextView countView;
	public TextView nameView;
	public ImageView photoView;
	public StarRatingView ratingView;
	final NearByCGJiguanAdapter adapter;

	public NearByCGJiguanViewHolder(NearByCGJiguanAdapter paramNearByCGJiguanAdapter) {
		this.adapter = paramNearByCGJiguanAdapter;
	}
}
