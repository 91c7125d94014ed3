/*
 * Exit confirmation handler that acts only while the owning fragment is still attached to an
 * activity. It records the exit time, raises MainActivity.isExit, exits through ConfigFragment,
 * and clears personal info. A detached fragment makes the click do nothing.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.config.ConfigFragment;
import cn.com.pelrara.publicinspectly.util.config.ConfigFragment$1;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

public final class ExitAppListener implements DialogInterface.OnClickListener  
{
    final ConfigFragment$1 outer;

    public ExitAppListener(ConfigFragment$1 listener)
    {
        outer = listener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int j)
    {
        if(ConfigFragment$1.getFragment(outer).getActivity() != null)
        {
            // The exit time is stored while the activity is still reachable, before exitSystem
            // runs.
            MonitorStatUtil.saveActiveExitTime(ConfigFragment$1.getFragment(outer).getActivity());
            MainActivity.isExit = true;
            ConfigFragment.exitSystem(ConfigFragment$1.getFragment(outer));
            InfoPersonalDAO.clearInfoPerson();
        }
    }
}
