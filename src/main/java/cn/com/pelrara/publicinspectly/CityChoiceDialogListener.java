/*
 * Turns a tap in a city choice dialog into ChooseCityActivity.selectCity and then dismisses the
 * dialog. Item 0 is the single city given at construction, and item n is entry n−1 of cityList.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity$4;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;

import java.util.List;

/**
 * 城市选择对话框的选择监听器：第一项为给定城市，其余各项依次对应城市列表中的城市
 */
public final class CityChoiceDialogListener implements DialogInterface.OnClickListener {
	private final ChooseCityActivity$4 outer;
	private final ChooseCityActivity.CityBo cityBo;
	private final List cityList;

	public CityChoiceDialogListener(ChooseCityActivity$4 outer,
			ChooseCityActivity.CityBo city, List cityList) {
		this.outer = outer;
		this.cityBo = city;
		this.cityList = cityList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ChooseCityActivity.selectCity(ChooseCityActivity$4.getActivity(outer), cityBo);
		} else {
			// Example: which 3 selects cityList.get(2). The cast requires every entry of the list
			// to be a CityBo.
			ChooseCityActivity.selectCity(ChooseCityActivity$4.getActivity(outer), (ChooseCityActivity.CityBo) cityList.get(which - 1));
		}
		// The dialog is dismissed after the selection in both branches.
		dialog.dismiss();
	}
}
