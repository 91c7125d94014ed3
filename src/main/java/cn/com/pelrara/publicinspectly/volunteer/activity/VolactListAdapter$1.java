/*
 * On row click, starts a detail load task for the row's activity object and stores it in the
 * adapter's loadTask field, replacing any earlier reference.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import android.view.View;

import cn.com.pelrara.publicinspectly.VolActDetailLoadTask;

class VolactListAdapter$1 implements View.OnClickListener {
    private final VolActBO activityBO;

    public void onClick(View v) {
        adapter.loadTask = new VolActDetailLoadTask(adapter, activityBO);
        adapter.loadTask.execute();
    }

    final VolactListAdapter adapter;

    VolactListAdapter$1(VolactListAdapter adapter, VolActBO bo) {
        this.adapter = adapter;
        this.activityBO = bo;
    }
}
