/*
 * Gives StepLoadListView the paging steps for the volunteer-activity list. LoadAction fetches one
 * page from VolActDAO using the activity's status and type filters, and DealLoadResult appends
 * that page's items to the activity's list and refreshes its adapter.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolActBO;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolActDAO;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListActivity;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 标准的"只需要 StepLoadListView "的加载事件触发的实现
 */
public final class VolactListLoadEvents implements StepLoadListView.StepLoadEvents {
	/**
	 * 最外层的 Activity。
	 */
	final VolactListActivity	activity;

	/**
	 * 构造新实例。
	 */
	public VolactListLoadEvents( VolactListActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean DealLoadResult( Object pLoadResult ) {
		boolean Result = true;

		if ( null == pLoadResult ) {
			Result = false;
		} else {
			// The result is a Hashtable whose "result" entry holds the page's VolActBO list.
			Hashtable<String, Object> resultTable = (Hashtable<String, Object>) pLoadResult;
			ArrayList<VolActBO> listEvents = (ArrayList<VolActBO>) resultTable
					.get( "result" );
			try {
				if ( listEvents.size() <= 0 ) {
					return Result = false;
				}
				if ( listEvents != null ) {
					for ( int i = 0; i < listEvents.size(); i++ ) {
						VolactListActivity.getActivities( activity ).add( listEvents.get( i ) );
					}
				}
				VolactListActivity.getAdapter( activity ).notifyDataSetChanged();
			} catch ( Exception e ) {
				Logger.error(VolactListActivity.getTag(activity),"[DealLoadResult]"+e.getMessage(),e);
			}
		}
		return Result;
	}

	@Override
	public final Object LoadAction( int curNum, int pageSize ) {
		int page = 1;
		int totalNum = curNum + 1;
		// Pages start at 1, e.g. curNum 10 with pageSize 10 gives totalNum 11 and page 11 / 10 + 1
		// = 2, and curNum 9 gives 10 / 10 + 1 = 2 as well.
		page = (int) ( totalNum / pageSize ) + 1;
		Hashtable<String, Object> table = null;
		try {
			table = VolActDAO.getActListFromServivce( page, pageSize,
					VolactListActivity.getStatus( activity ), VolactListActivity.getVolTypeID( activity ) );
		} catch ( Exception e ) {
			Logger.error(VolactListActivity.getTag(activity),"[LoadAction]"+e.getMessage(),e);
		}
		return table;
	}
}
