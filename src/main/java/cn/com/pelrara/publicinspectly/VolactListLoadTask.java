/*
 * Loads the first page of volunteer activities, ten items for the activity's current status and
 * type, then fills the list or shows an empty-view message. onPreExecute shows the progress bar,
 * doInBackground queries VolActDAO, and onPostExecute stores a copy of the returned list on the
 * activity, hides the progress bar and, when there are items, builds a new VolactListAdapter and
 * gives the list view the total count. All activity state is reached through VolactListActivity's
 * static accessors.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.volunteer.activity.VolActBO;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolActDAO;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListActivity;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListAdapter;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 加载义工活动的异步任务。
 */
public final class VolactListLoadTask extends AsyncTask<Object, Void, Object> {
	/**
	 * 最外层的 Activity。
	 */
	final VolactListActivity	activity;

	/**
	 * 构造新实例。
	 */
	public VolactListLoadTask(VolactListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground( Object... params ) {
		Hashtable<String, Object> result = VolActDAO.getActListFromServivce( 1,
				10, VolactListActivity.getStatus( activity ), VolactListActivity.getVolTypeID( activity ) );
		return result;
	}

	@Override
	protected final void onPreExecute() {
		VolactListActivity.getProgressBar( activity ).setVisibility( View.VISIBLE );
		
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute( Object result ) {
		Hashtable<String, Object> resultTable = (Hashtable<String, Object>) result;
		// When bPass is false the stored list is set to null, so the empty view shows the
		// load-failure text below.
		Boolean bPass = (Boolean) resultTable.get( "bPass" );
		if ( bPass ) {
			ArrayList<?> listEvents = (ArrayList<?>) resultTable.get( "result" );
			// A null or empty result leaves the stored list as it was; the list is cloned, so
			// later appends change only the copy.
			if ( listEvents != null && listEvents.size() > 0 ) {
				VolactListActivity.setActivities( activity, ( ArrayList<VolActBO> ) listEvents.clone() );
			}
		} else {
			VolactListActivity.setActivities( activity, null );
		}
		VolactListActivity.getProgressBar( activity ).setVisibility( View.GONE );
		// Null means the load failed and an empty list means there is no data yet; only a
		// non-empty list hides the empty view.
		if ( VolactListActivity.getActivities( activity ) == null ) {
			VolactListActivity.getEmptyView( activity ).setText( "数据加载失败" );
			VolactListActivity.getEmptyView( activity ).setVisibility( View.VISIBLE );
		}else{
			if( VolactListActivity.getActivities( activity ).size() <= 0 ){
				VolactListActivity.getEmptyView( activity ).setText( "当前还没有数据" );
				VolactListActivity.getEmptyView( activity ).setVisibility( View.VISIBLE );
			}else{
				VolactListActivity.getEmptyView( activity ).setVisibility( View.GONE );
			}
		}
		// The adapter is replaced only when there are items; it is made clickable and the list
		// view receives the DAO's total count.
		if ( VolactListActivity.getActivities( activity ) != null && VolactListActivity.getActivities( activity ).size() > 0 ) {
			VolactListActivity.getListView( activity ).setTotalNum(VolActDAO.getTotalNum());
			VolactListActivity.setAdapter( activity, new VolactListAdapter( activity , VolactListActivity.getActivities( activity )) );
			VolactListActivity.getAdapter( activity ).setIsClick( true );
			VolactListActivity.getListView( activity ).getListView().setAdapter( VolactListActivity.getAdapter( activity ) );
		}
		
	}
}
