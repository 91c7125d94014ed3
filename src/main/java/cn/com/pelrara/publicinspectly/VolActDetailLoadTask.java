/*
 * Fetches one volunteer activity's details in the background while a progress dialog is shown,
 * then opens VolActDetailActivity with them. onPreExecute creates and shows the dialog,
 * doInBackground asks VolActDAO using the id of the list item given to the constructor, and
 * onPostExecute closes the dialog and starts the detail page. The execute params are ignored.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.volunteer.activity.VolActBO;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolActDAO;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolActDetailActivity;
import cn.com.pelrara.publicinspectly.volunteer.activity.VolactListAdapter;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

/**
 * 加载义工活动详情的异步任务 | 所需参数：VolActID
 */
public final class VolActDetailLoadTask extends AsyncTask<Object, Void, Object> {
	/**
	 * 最外层的 ListView Adapter。
	 */
	final VolactListAdapter	adapter;
	/**
	 * 义工活动
	 */
	private final VolActBO	actBO;
	/**
	 * 进度框
	 */
	private XProgressDialog	progressDialog;

	/**
	 * 构造新实例。
	 */
	public VolActDetailLoadTask(VolactListAdapter adapter, VolActBO actBO) {
		super();
		this.adapter = adapter;
		this.actBO = actBO;
	}

	@Override
	protected final Object doInBackground( Object... params ) {
		Object result = VolActDAO.getActDetailFromServivce( actBO.getVolActID() );
		return result;
	}

	@Override
	protected final void onPostExecute( Object result ) {
		VolActBO currentAct = (VolActBO) result;
		super.onPostExecute( currentAct );
		if ( progressDialog != null && progressDialog.isShowing() ) {
			progressDialog.dismiss();
		}
		Intent intent = new Intent();
		intent.setClass( VolactListAdapter.getContext(adapter), VolActDetailActivity.class );
		// A null fetch result still opens the page, passing the list's own summary object instead
		// of the full details.
		if ( currentAct == null ) {
			intent.putExtra( "actBO", actBO );
		} else {
			// The fetched object gets the list item's id, so both objects carry the same id.
			currentAct.setVolActID( actBO.getVolActID() );
			intent.putExtra( "actBO", currentAct );
		}
		VolactListAdapter.getContext(adapter).startActivity( intent );
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new XProgressDialog( VolactListAdapter.getContext(adapter), R.style.common_progress_dialog );
		progressDialog.setMessage( "正在获取详情..." );
		progressDialog.show();
	}

}
