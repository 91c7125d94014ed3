/*
 * Shuts the app down after the user confirms exit. It saves the exit time, raises
 * MainActivity.isExit, exits through ConfigActivity with the owner's activity, clears stored
 * personal info, and last calls the application's exit.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity$1;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

/**
 * 确认退出点击监听器
 */
public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    final ConfigActivity$1 owner;

    public ExitAppClickListener(ConfigActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 记录退出时间
        MonitorStatUtil.saveActiveExitTime(ConfigActivity$1.getActivity(owner));
        MainActivity.isExit = true;
        ConfigActivity.exitApp(ConfigActivity$1.getActivity(owner));
        InfoPersonalDAO.clearInfoPerson();
        PublicInspectApp.getInstance().exit();
    }
}
