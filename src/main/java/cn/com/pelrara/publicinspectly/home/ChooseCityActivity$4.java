/*
 * Handles a tap on a city row. It collects the district entries whose senior code matches the
 * tapped city's code. If there are any, it shows a dialog with the city first and its districts
 * indented below, and CityChoiceDialogListener handles the pick; otherwise it passes the tapped
 * city straight to ChooseCityActivity.selectCity.
 */
package cn.com.pelrara.publicinspectly.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspectly.CityChoiceDialogListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity$4 implements AdapterView.OnItemClickListener {
	final ChooseCityActivity activity;

	ChooseCityActivity$4(ChooseCityActivity aty) {
		activity = aty;
	}

	public static ChooseCityActivity getActivity(ChooseCityActivity$4 listener) {
		return listener.activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		Object obj = parent.getItemAtPosition(position);
		
		ChooseCityActivity.CityBo bo = (ChooseCityActivity.CityBo)obj;
		
		List<ChooseCityActivity.CityBo> sList = new ArrayList<ChooseCityActivity.CityBo>();
		
		for(ChooseCityActivity.CityBo b:activity.subAreaList){
			// equalsIgnoreCase is called on each district's senior code, so that code must not be
			// null; CityBo defaults it to an empty string.
			if(b.getSeniorCode().equalsIgnoreCase(bo.getCityCode())){
				sList.add(b);
			}
		}
		
		if(sList.size()>0){
			// Slot 0 holds the tapped city itself, so names[i] for i above 0 is sList.get(i-1);
			// for example, two districts give a three-entry array.
			String[] names = new String[sList.size()+1];
			names[0] = bo.getCityName();
			
			for(int i=1;i<=sList.size();i++){
				names[i] = "\t\t\t\t"+sList.get(i-1).getCityName();
			}
			
			new AlertDialog.Builder(activity).setTitle("选择区域").setItems(names, new CityChoiceDialogListener(this,bo,sList)).show();
		} else{
			ChooseCityActivity.selectCity(activity,bo);
		}
	}
}
