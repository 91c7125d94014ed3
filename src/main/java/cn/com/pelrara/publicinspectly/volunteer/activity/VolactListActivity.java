/*
 * Lists the volunteer activities for one type and status, both read from the launching intent
 * together with an optional title. onCreate binds views and sets the header. It then attaches
 * step-load events to the list and starts an initial load task, passing this activity to both. The
 * static accessors expose the private fields to those helper classes. These fields are the tag,
 * adapter, activity list, progress bar, empty view, list view, status and type ID. onDestroy
 * cancels the initial task so that it does not run against a closed screen.
 */
package cn.com.pelrara.publicinspectly.volunteer.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.VolactListLoadEvents;
import cn.com.pelrara.publicinspectly.VolactListLoadTask;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.Hashtable;

public class VolactListActivity extends BaseActivity {
    private String TAG = "[VolactListActivity]";

    private Button backButton;
    private TextView titleView;

    private ProgressBarWithText progressBar;
    private ViewGroup contentContainer;
    private TextView emptyView;
    private StepLoadListView listView;

    private VolactListAdapter adapter;
    private ArrayList<VolActBO> activities = new ArrayList<VolActBO>();

    private String title = null;
    private String volTypeID;
    private int status;

    /**
     * Holds only the task started in onCreate; loads triggered through the step-load events are
     * not tracked here.
     */
    private AsyncTask<Object, Void, Object> loadTask;

    public static String getTag(VolactListActivity activity) {
        return activity.TAG;
    }

    public static void setAdapter(VolactListActivity activity, VolactListAdapter adapter) {
        activity.adapter = adapter;
    }

    public static VolactListAdapter getAdapter(VolactListActivity activity) {
        return activity.adapter;
    }

    public static ArrayList getActivities(VolactListActivity activity) {
        return activity.activities;
    }

    /**
     * Swaps the list reference itself; the activity does not copy the list.
     */
    public static void setActivities(VolactListActivity activity, ArrayList activities) {
        activity.activities = activities;
    }

    public static ProgressBarWithText getProgressBar(VolactListActivity activity) {
        return activity.progressBar;
    }

    public static TextView getEmptyView(VolactListActivity activity) {
        return activity.emptyView;
    }

    public static StepLoadListView getListView(VolactListActivity activity) {
        return activity.listView;
    }

    public static int getStatus(VolactListActivity activity) {
        return activity.status;
    }

    public static String getVolTypeID(VolactListActivity activity) {
        return activity.volTypeID;
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.volact_list);

        backButton = (Button) findViewById(R.id.left_button);
        titleView = (TextView) findViewById(R.id.header_title);

        progressBar = (ProgressBarWithText) findViewById(R.id.newsprogress);

        contentContainer = (ViewGroup) findViewById(R.id.container);
        emptyView = (TextView) findViewById(R.id.news_load_data_fail);
        listView = (StepLoadListView) findViewById(R.id.news_list);
        // A fully transparent one-dp divider spaces the rows without drawing a line.
        listView.getListView().setDivider(new ColorDrawable(0));
        listView.getListView().setDividerHeight(PublicInspectApp.dip2px(1f));

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        volTypeID = intent.getStringExtra("volTypeID");
        // Defaults to -1 when the intent carries no status.
        status = intent.getIntExtra("status", -1);

        // A null or empty title falls back to the default header text.
        if (title != null && !"".equals(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("志愿活动");
        }

        listView.setStepLoadEvents(new VolactListLoadEvents(this));
        loadTask = new VolactListLoadTask(this);
        loadTask.execute();

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new VolactListActivity$1(this));
    }

    public void onDestroy() {
        super.onDestroy();
        // Passing true allows a running background call to be interrupted. Clearing the field
        // drops the reference after destroy.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public void onResume() {
        super.onResume();
    }


}
