/*
 * BaseAsyn callback used when leaving the app: its background step reports the monitor statistics,
 * and its completion step finishes the fragment's activity.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.util.config.ConfigFragment;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

public final class ReportMonitorCallback
    implements BaseAsyn.OnAysnListener
{
    final ConfigFragment fragment;

    public ReportMonitorCallback(ConfigFragment configfragment)
    {
        fragment = configfragment;
    }

    @Override
    public final Object doInBackground()
    {
        return MonitorStatUtil.reportMonitorStatData();
    }

    @Override
    public final void onPostExecute(Object obj)
    {
        // The activity is finished whatever the report returned, but only if the fragment is still
        // attached.
        if(fragment.getActivity() != null)
        {
            fragment.getActivity().finish();
        }
    }
}
