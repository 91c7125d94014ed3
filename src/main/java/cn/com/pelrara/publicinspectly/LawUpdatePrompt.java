/*
 * Builds and shows the law update dialog when run, so it must run on the UI thread. Its confirm
 * button starts the update with the stored details, and its cancel button does nothing.
 */
package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;

import cn.com.pelrara.publicinspectly.law.LawActivity;

/**
 * <pre>
 * 发现最新版法律法规后提示更新的线程
 * 
 * 
 * </pre>
 * 
 */
public final class LawUpdatePrompt implements Runnable
{
	final LawActivity	activity;
	/**
	 * Five strings read by index: version, name, size, remark and download path.
	 */
	private final String[]	updateInfo;

	public LawUpdatePrompt(LawActivity activity, String[] updateInfo)
	{
		this.activity = activity;
		this.updateInfo = updateInfo;
	}

	@Override
	public final void run()
	{
		new AlertDialog.Builder(activity).setIcon(R.drawable.msgbox_alert).setTitle(R.string.law_update_title).setMessage(R.string.tip_update_law).setPositiveButton(R.string.confirm, new LawUpdateConfirmListener(this, updateInfo)).setNegativeButton(R.string.cancel, new LawUpdateCancelListener(this)).show();
	}
}
