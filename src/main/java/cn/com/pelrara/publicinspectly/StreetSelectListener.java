/*
 * Handles a tap in the street list dialog on the registration screen. It stores the chosen
 * StreetBO, shows its name on the street button and closes the dialog. It then queries
 * EventTypeDAO for that street's communities and rebuilds the activity's community names and
 * CommunityBO lists, which CommunitySelectListener reads.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.V2.CommunityBO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity$1;
import cn.com.pelrara.publicinspectly.infopersonal.V2.StreetBO;
import cn.com.pelrara.publicinspectly.util.eventtype.EventTypeDAO;

import java.util.ArrayList;
import java.util.HashMap;

public final class StreetSelectListener implements DialogInterface.OnClickListener
{
	final RegisterConfirmActivity$1 holder;

	public StreetSelectListener(RegisterConfirmActivity$1 r)
	{
		this.holder = r;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The streets list is filled by RegionSelectListener in step with the street names, so the
		// tapped row matches the element.
		RegisterConfirmActivity.setSelectedStreet(RegisterConfirmActivity$1.getActivity(this.holder), (StreetBO)RegisterConfirmActivity.getStreets(
				RegisterConfirmActivity$1.getActivity(this.holder)).get(which));
		RegisterConfirmActivity.getStreetButton(RegisterConfirmActivity$1.getActivity(this.holder))
				.setText(
						RegisterConfirmActivity.getSelectedStreet(RegisterConfirmActivity$1.getActivity(this.holder))
								.getStreetName());

		// 取消列表框
		dialog.dismiss();

		// 更新选择街道的社区列表
		EventTypeDAO db = new EventTypeDAO();
		// A region must already be selected, because its ID is part of the community lookup. It is
		// turned into a String by concatenation, for example 5 becomes "5". Despite its name, this
		// variable holds community rows.
		ArrayList<HashMap<String, String>> streets = db
				.getCommunityList(
						RegisterConfirmActivity.getSelectedRegion(
								RegisterConfirmActivity$1.getActivity(this.holder)).getRegionID() + "",
						RegisterConfirmActivity.getSelectedStreet(RegisterConfirmActivity$1.getActivity(this.holder))
								.getStreetID());
		// Both lists are cleared before refilling, so communities from a previously chosen street
		// do not remain.
		RegisterConfirmActivity.getCommunityNames(RegisterConfirmActivity$1.getActivity(this.holder)).clear();
		RegisterConfirmActivity.getCommunities(RegisterConfirmActivity$1.getActivity(this.holder)).clear();
		// 将选择街道下的所有社区提取出来
		for (int i = 0; i < streets.size(); i++)
		{
			// Each row carries "ID" and "Name" keys. Names and objects are added in step, so
			// CommunitySelectListener's tapped index matches the element.
			CommunityBO b = new CommunityBO();
			b.setCommunityID(streets.get(i).get("ID"));
			b.setCommunityName(streets.get(i).get("Name"));
			RegisterConfirmActivity.getCommunityNames(RegisterConfirmActivity$1.getActivity(this.holder)).add(
					streets.get(i).get("Name"));
			RegisterConfirmActivity.getCommunities(RegisterConfirmActivity$1.getActivity(this.holder)).add(b);
		}
	}
}
