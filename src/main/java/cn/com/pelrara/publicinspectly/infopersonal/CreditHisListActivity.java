/*
 * Lists the current user's credit history. onCreate binds the views, styles the list's dividers,
 * reads the bound phone number, attaches a HisStepLoadListener and starts a HisLoadTask, both
 * given this activity. The static accessors expose the private views, adapter, history list, phone
 * number and task to code holding the instance, and onDestroy cancels the task if it is still
 * live. Rows on this screen get no click handling.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.HisLoadTask;
import cn.com.pelrara.publicinspectly.HisStepLoadListener;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;

public class CreditHisListActivity extends BaseActivity{
	private static String logTag = "[CreditHisListActivity]";
	private Button backButton;
	private ProgressBarWithText progressBar;
	private StepLoadListView listView;
	private TextView emptyTextView;
	private ViewGroup container;
	private CreditHisAdapter adapter;
	private AsyncTask<Void, Void, ArrayList<CreditAddBO>> loadTask;
	private ArrayList<CreditAddBO> hisList = new ArrayList<CreditAddBO>();
	private String telPhone;
	public static String getLogTag() {
		return logTag;
	}

	public static ProgressBarWithText getProgressBar(
			CreditHisListActivity activity) {
		return activity.progressBar;
	}

	public static StepLoadListView getListView(CreditHisListActivity activity) {
		return activity.listView;
	}

	public static TextView getEmptyTextView(CreditHisListActivity activity) {
		return activity.emptyTextView;
	}

	public static ViewGroup getContainer(CreditHisListActivity activity) {
		return activity.container;
	}

	public static String getTelPhone3(CreditHisListActivity activity) {
		return activity.telPhone;
	}

	public static void setAdapter(CreditHisListActivity activity,
			CreditHisAdapter adt) {
		activity.adapter = adt;
	}

	public static CreditHisAdapter getAdapter(CreditHisListActivity activity) {
		return activity.adapter;
	}

	/**
	 * Replaces the list reference with whatever raw ArrayList is passed; its elements are not
	 * checked to be CreditAddBO.
	 */
	public static void setHisList(CreditHisListActivity activity,
			ArrayList list) {
		activity.hisList = list;
	}

	public static ArrayList getHisList(CreditHisListActivity activity) {
		return activity.hisList;
	}

	public static AsyncTask getLoadTask(CreditHisListActivity activity) {
		return activity.loadTask;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_his_list);
		container = (ViewGroup) this.findViewById(R.id.creditHis_top);
		backButton = (Button) this
				.findViewById(R.id.creditHis_backButton);
		progressBar = (ProgressBarWithText) this.findViewById(R.id.creditHis_list_data_overtimepross);
		listView = (StepLoadListView) this.findViewById(R.id.creditHis_list_listview);
		listView.getListView().setDivider(getResources().getDrawable(R.drawable.credit_list_divider));
		// 2 dp converted to pixels for the screen's density; the next line has dividers drawn
		// after header views too.
		listView.getListView().setDividerHeight(PublicInspectApp.dip2px(2));
		listView.getListView().setHeaderDividersEnabled(true);

		emptyTextView = (TextView) this.findViewById(R.id.creditHis_load_data_fail);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		// The number is only stored here, not displayed; getTelPhone3 hands it out. If
		// queryCurinfoPersonal returned null, this line would throw.
		telPhone=(new InfoPersonalDAO()).queryCurinfoPersonal().getTelPhone();
		listView.setStepLoadEvents(new HisStepLoadListener(this));
		loadTask = new HisLoadTask(this);
		// An AsyncTask instance runs only once, so loading again needs a new task object.
		loadTask.execute();

	}
	@Override
	protected void onDestroy() {
		// cancel(true) lets the running work be interrupted; a task that is already cancelled is
		// skipped.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onDestroy();
	}
}
