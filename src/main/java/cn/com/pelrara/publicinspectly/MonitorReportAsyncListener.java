/*
 * Reports monitor statistics through BaseAsyn, then closes the activity. doInBackground runs
 * MonitorStatUtil.reportMonitorStatData, and onPostExecute finishes the activity whatever result
 * that call returned.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.util.config.ConfigActivity;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

/**
 * Monitor上报监听器
 */
public final class MonitorReportAsyncListener implements BaseAsyn.OnAysnListener {
    final ConfigActivity activity;

    public MonitorReportAsyncListener(ConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object doInBackground() {
        return MonitorStatUtil.reportMonitorStatData();
    }

    @Override
    public final void onPostExecute(Object result) {
        activity.finish();
    }
}
