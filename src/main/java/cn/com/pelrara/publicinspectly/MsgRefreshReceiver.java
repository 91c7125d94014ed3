/*
 * Reloads the activity's messages when a broadcast with the REFRESH_PELRARA_MSG action arrives and
 * ignores broadcasts with any other action.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.msg.MsgListActivity;

public final class MsgRefreshReceiver extends BroadcastReceiver {

    final MsgListActivity activity;

    public MsgRefreshReceiver(MsgListActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        // The constant comes first in equals, so an intent with no action gives false instead of
        // throwing.
        if ("cn.com.pelrara.publicinspectly.REFRESH_PELRARA_MSG".equals(intent.getAction())) {
            MsgListActivity.reloadMsgs(this.activity);
        }

    }
}
