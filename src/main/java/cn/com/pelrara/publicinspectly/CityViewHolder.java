/*
 * Holds the name TextView of one city row for ChooseCityActivity$ChooseCityAdaptor, keeping a
 * reference to that adaptor.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity$ChooseCityAdaptor;

public final class CityViewHolder {
	private final ChooseCityActivity$ChooseCityAdaptor adaptor;
	
	 public TextView name;

	public  CityViewHolder(ChooseCityActivity$ChooseCityAdaptor adaptor) {
		this.adaptor = adaptor;
	}
}
