/*
 * Index ruler listener for the volunteer list. Touching or dragging over a letter position shows
 * that letter in a title view and scrolls the contact list to the matching section. Any other
 * event hides the title.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.volunteer.RulerWidget.OnRulerTouch;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerListActivity;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerUtil;

public final class RulerTouchListener implements OnRulerTouch 
{
	final VolunteerListActivity activity;
	public  RulerTouchListener(VolunteerListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Lifting the finger changes nothing, so the title stays visible until onOthers hides it.
	 */
	@Override
	public void onUP() {
	}

	@Override
	public void onOthers() {
		// 隐藏TITLE		
		VolunteerListActivity.getTitleView(activity).setVisibility(View.GONE);
	}

	@Override
	public void onMove(final int position) {
		// position must be a valid index into VolunteerUtil.indexStr.
		VolunteerListActivity.getTitleView(activity).setText(VolunteerUtil.indexStr[position]);
		// 定位		
		int startPosition = VolunteerListActivity.findPosition(activity, position).intValue();
		// The target is offset by the current index plus one; for example, findPosition 10 and
		// getCurrentIndex 2 give setSelection(13). findPosition must not return null, because
		// intValue() would throw.
		activity.contactList.setSelection(startPosition + VolunteerListActivity.getCurrentIndex(activity) + 1);	
	}

	@Override
	public void onDown(int position) {
		// 显示title		
		VolunteerListActivity.getTitleView(activity).setVisibility(View.VISIBLE);
		// 定位		
		VolunteerListActivity.getTitleView(activity).setText(VolunteerUtil.indexStr[position]);
		int startPosition = VolunteerListActivity.findPosition(activity, position).intValue();
		activity.contactList.setSelection(startPosition + VolunteerListActivity.getCurrentIndex(activity) + 1);
	}
}
