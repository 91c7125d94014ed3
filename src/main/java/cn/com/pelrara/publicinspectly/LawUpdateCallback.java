/*
 * Receives the result of the law update check and either shows a no-update toast or stores the new
 * version's details and asks the activity to prompt for the update.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.update.UpdateItemBO;
import cn.com.pelrara.publicinspectly.update.UpdateService;

public final class LawUpdateCallback implements UpdateService.IGetLawUpdate
{
	final LawActivity	activity;
	
	public LawUpdateCallback(LawActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onFinish(UpdateItemBO updateBo)
	{
		// No update is assumed when the result is null, its version is empty, or its version
		// equals the current rule id ignoring case.
		if (updateBo == null || "".equals(updateBo.getVersion())
				|| LawActivity.getCurRuleId(activity).equalsIgnoreCase(updateBo.getVersion()))
		{
			// Posted to the activity's UI handler so the toast is shown on that handler's thread.
			LawActivity.getUiHandler(activity).post(new NoLawUpdateToast(this));
		}
		else
		{
			// Slots 0 to 4 hold version, name, size, remark and install path, the same indexes
			// LawUpdateConfirmListener reads.
			LawActivity.getNewRuleValues(activity)[0] = updateBo.getVersion();
			LawActivity.getNewRuleValues(activity)[1] = updateBo.getName();
			LawActivity.getNewRuleValues(activity)[2] = updateBo.getSize() + "";
			LawActivity.getNewRuleValues(activity)[3] = updateBo.getRemark();
			LawActivity.getNewRuleValues(activity)[4] = updateBo.getInstallPath();
			LawActivity.postRuleUpdate(activity, LawActivity.getNewRuleValues(activity));
		}
	}
}
