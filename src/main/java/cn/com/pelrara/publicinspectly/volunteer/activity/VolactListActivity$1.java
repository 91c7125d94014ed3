/*
 * Closes the owning list screen when its back button is clicked.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import android.view.View;

class VolactListActivity$1 implements View.OnClickListener {

    public void onClick(View view) {
        activity.finish();
    }

    final VolactListActivity activity;

    VolactListActivity$1(VolactListActivity activity) {
        this.activity = activity;
    }
}
