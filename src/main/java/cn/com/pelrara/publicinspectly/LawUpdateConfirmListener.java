/*
 * Handles the confirm button of the law update prompt: it broadcasts an update-list action, then
 * opens UpdateActivity with the new version's details as extras and dismisses the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.update.UpdateActivity;
import cn.com.pelrara.publicinspectly.util.TypeConvert;

final class LawUpdateConfirmListener implements DialogInterface.OnClickListener
{
	final LawUpdatePrompt				owner;
	private final String[]	updateInfo;

	LawUpdateConfirmListener(LawUpdatePrompt owner, String[] updateInfo)
	{
		this.owner = owner;
		this.updateInfo = updateInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK");
		// owner.activity is the law screen the prompt was built for.
		owner.activity.sendBroadcast(intent);

		intent = new Intent(owner.activity, UpdateActivity.class);
		intent.putExtra("IntentUpdateVersion", updateInfo[0]);
		intent.putExtra("IntentUpdateName", updateInfo[1]);
		// The size is text multiplied by 1024, so "350" becomes 358400; text that cannot be parsed
		// falls back to 0.
		intent.putExtra("IntentUpdateSize", TypeConvert.parseInt(updateInfo[2], 0) * 1024);
		intent.putExtra("IntentUpdateRemark", updateInfo[3]);
		intent.putExtra("IntentUpdateUrl", updateInfo[4]);
		owner.activity.startActivity(intent);

		dialog.dismiss();
	}
}
