/*
 * Handles the cancel button of the law update prompt by doing nothing; the alert dialog closes
 * itself after the click.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

final class LawUpdateCancelListener implements DialogInterface.OnClickListener
{
	final LawUpdatePrompt				owner;

	LawUpdateCancelListener(LawUpdatePrompt owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		;
	}
}
