/*
 * Reacts to law update broadcasts for the law screen. On success it closes the progress dialog,
 * drops the static category list, reloads data, refreshes the tree and reports success. On failure
 * it closes the dialog and reports it. A finished download opens a progress dialog, and a failed
 * download shows a toast.
 */
package cn.com.pelrara.publicinspectly;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.law.LawActivity;

public final class LawUpdateReceiver extends BroadcastReceiver
{
	final LawActivity	activity;
	
	public LawUpdateReceiver(LawActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Actions are compared exactly, so the mixed case in these names must match what the
		// sender uses.
		if ("cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_SUCCEED".equals(action))
		{
			if (LawActivity.getProgressDialog(activity) != null) LawActivity.getProgressDialog(activity).dismiss();
			// Set to null before initialData runs, so the reload starts without the old static
			// category list.
			LawActivity.mLawDicTypeList = null;
			activity.initialData(null);
			if (LawActivity.getTreeAdapter(activity) != null) LawActivity.getTreeAdapter(activity).notifyDataSetChanged();
			Toast.makeText(activity, "更新成功", Toast.LENGTH_LONG).show();
		}
		else if ("cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_FAILED".equals(action))
		{
			if (LawActivity.getProgressDialog(activity) != null) LawActivity.getProgressDialog(activity).dismiss();
			Toast.makeText(activity, "更新失败", Toast.LENGTH_LONG).show();
		}
		else if ("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE".equals(action))
		{
			// The dialog stored here is the one the success or failure branch later dismisses.
			LawActivity.setProgressDialog(activity, ProgressDialog.show(activity, "正在刷新法律法规", "请稍候..."));
		}
		else if ("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE".equals(action))
		{
			Toast.makeText(activity, "法律法规下载失败", Toast.LENGTH_LONG).show();
		}
	}
}
