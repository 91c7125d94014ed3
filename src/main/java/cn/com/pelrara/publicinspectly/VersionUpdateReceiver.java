/*
 * Broadcast receiver that updates VersionCheckActivity's install and law update buttons from
 * download and law update broadcasts. Each recognised action changes one button, and any other
 * action is ignored.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.util.config.VersionCheckActivity;

public final class VersionUpdateReceiver extends BroadcastReceiver
{
    final VersionCheckActivity activity;

    public VersionUpdateReceiver(VersionCheckActivity versioncheckactivity)
    {
        activity = versioncheckactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Calling equals on the literal also handles a null action, which then matches no branch.
        if("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE".equals(action))
        {
            // The label reads "downloaded, tap to install", and the flag records that the package
            // is ready.
            VersionCheckActivity.getApkInstallButton(activity).setText("已下载,点击安装");
            VersionCheckActivity.setApkDownloaded(activity, true);
        } else
        if("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE".equals(action))
        {
            // The label reads "updating", and the button is disabled while the law update runs.
            VersionCheckActivity.getLawUpdateButton(activity).setText("正在更新中...");
            VersionCheckActivity.getLawUpdateButton(activity).setEnabled(false);
        } else
        if("cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_SUCCEED".equals(action))
        {
            // Success and failure both leave the button disabled, showing "update complete" or
            // "update failed".
            VersionCheckActivity.getLawUpdateButton(activity).setText("恭喜，更新完成!");
            VersionCheckActivity.getLawUpdateButton(activity).setEnabled(false);
        } else
        if("cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_FAILED".equals(action))
        {
            VersionCheckActivity.getLawUpdateButton(activity).setText("对不起，更新失败!");
            VersionCheckActivity.getLawUpdateButton(activity).setEnabled(false);
        }
    }
}
