package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.V2.RegionBO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity$1;
import cn.com.pelrara.publicinspectly.infopersonal.V2.StreetBO;
import cn.com.pelrara.publicinspectly.util.eventtype.EventTypeDAO;

import java.util.ArrayList;
import java.util.HashMap;

public final class RegionSelectListener implements DialogInterface.OnClickListener
{
	final RegisterConfirmActivity$1 holder;

	public RegionSelectListener(RegisterConfirmActivity$1 r)
	{
		this.holder = r;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The selected region is stored first because the street query below reads its ID back.
		RegisterConfirmActivity.setSelectedRegion(RegisterConfirmActivity$1.getActivity(this.holder), (RegionBO)RegisterConfirmActivity.getRegions(
				RegisterConfirmActivity$1.getActivity(this.holder)).get(which));

		// 选择区域后，更新按钮上文字
		RegisterConfirmActivity.getDistrictButton(RegisterConfirmActivity$1.getActivity(this.holder))
				.setText(
						RegisterConfirmActivity.getSelectedRegion(RegisterConfirmActivity$1.getActivity(this.holder))
						.getRegionName());

		dialog.dismiss();

		// 更新选择区域的街道列表
		EventTypeDAO db = new EventTypeDAO();
		ArrayList<HashMap<String, String>> streets = db
				.getStreetList(RegisterConfirmActivity
						.getSelectedRegion(RegisterConfirmActivity$1.getActivity(this.holder))
								.getRegionID());
		RegisterConfirmActivity.getStreetNames(RegisterConfirmActivity$1.getActivity(this.holder)).clear();
		RegisterConfirmActivity.getStreets(RegisterConfirmActivity$1.getActivity(this.holder)).clear();
		// 将选择区域下的所有街道提取出来
		for (int i = 0; i < streets.size(); i++)
		{
			// Each row carries "ID" and "Name" keys. The names list and the StreetBO list are
			// appended in step, so index i means the same street in both. StreetSelectListener
			// relies on this when it indexes getStreets by the tapped row. Both lists are cleared
			// before the selected region's streets are added.
			StreetBO b = new StreetBO();
			b.setStreetID(streets.get(i).get("ID"));
			b.setStreetName(streets.get(i).get("Name"));
			RegisterConfirmActivity.getStreetNames(RegisterConfirmActivity$1.getActivity(this.holder)).add(
					streets.get(i).get("Name"));
			RegisterConfirmActivity.getStreets(RegisterConfirmActivity$1.getActivity(this.holder)).add(b);
		}
	}
}
