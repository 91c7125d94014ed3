/*
 * Lists the current user's credit exchanges and opens the detail screen for a tapped one. onCreate
 * binds the views, shows the bound phone number or a prompt, attaches an ExchangedStepLoadListener
 * and starts an ExchangedLoadTask, both given this activity, and the static accessors expose the
 * private views, adapter, list and task to code holding the instance. Row taps arrive in onClick,
 * which matches the row's view id against exchangedList, and onDestroy cancels the task if it is
 * still live.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.ExchangedLoadTask;
import cn.com.pelrara.publicinspectly.ExchangedStepLoadListener;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import java.util.ArrayList;

public class CreditExchangedListActivity extends BaseActivity implements
		View.OnClickListener{
	private static String logTag = "[CreditExchangedListActivity]";
	private Button backButton;
	private ProgressBarWithText progressBar;
	private StepLoadListView listView;
	private TextView emptyTextView;
	private ViewGroup container;
	private TextView telPhoneView;
	private CreditExchangedAdapter adapter;
	private AsyncTask<Void, Void, ArrayList<CreditDelBO>> loadTask;
	private ArrayList<CreditDelBO> exchangedList = new ArrayList<CreditDelBO>();
	private String telPhone;
	public static String getLogTag() {
		return logTag;
	}

	public static ProgressBarWithText getProgressBar(
			CreditExchangedListActivity activity) {
		return activity.progressBar;
	}

	public static StepLoadListView getListView(CreditExchangedListActivity activity) {
		return activity.listView;
	}

	public static TextView getEmptyTextView(CreditExchangedListActivity activity) {
		return activity.emptyTextView;
	}

	public static ViewGroup getContainer(CreditExchangedListActivity activity) {
		return activity.container;
	}

	public static String getTelPhone2(CreditExchangedListActivity activity) {
		return activity.telPhone;
	}

	public static void setAdapter(CreditExchangedListActivity activity,
			CreditExchangedAdapter adt) {
		activity.adapter = adt;
	}

	public static CreditExchangedAdapter getAdapter(CreditExchangedListActivity activity) {
		return activity.adapter;
	}

	/**
	 * Replaces the list reference that onClick searches; a row the adapter shows whose record is
	 * missing from this list opens the detail screen without a record.
	 */
	public static void setExchangedList(CreditExchangedListActivity activity,
			ArrayList list) {
		activity.exchangedList = list;
	}

	public static ArrayList getExchangedList(CreditExchangedListActivity activity) {
		return activity.exchangedList;
	}

	public static AsyncTask getLoadTask(CreditExchangedListActivity activity) {
		return activity.loadTask;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_exchanged_list);
		container = (ViewGroup) this.findViewById(R.id.credit_exchangeedHis_top);
		backButton = (Button) this.findViewById(R.id.credit_exchangeedHis_backButton);
		
		progressBar = (ProgressBarWithText) this.findViewById(R.id.credit_exchangedHis_list_data_overtimepross);
		listView = (StepLoadListView) this.findViewById(R.id.credit_exchangedHis_list_listview);
		listView.getListView().setDivider(getResources().getDrawable(R.drawable.credit_list_divider));
		// 2 dp converted to pixels for the screen's density.
		listView.getListView().setDividerHeight(PublicInspectApp.dip2px(2));
		listView.getListView().setHeaderDividersEnabled(true);
		emptyTextView = (TextView) this.findViewById(R.id.credit_exchangedHis_load_data_fail);
		telPhoneView=(TextView) this.findViewById(R.id.cellphone);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		telPhone=(new InfoPersonalDAO()).queryCurinfoPersonal().getTelPhone();
		// An empty number shows a prompt that no personal information is bound yet.
		if(!"".equals(telPhone))
			telPhoneView.setText(telPhone);
		else
			telPhoneView.setText("您还未绑定个人信息");
		listView.setStepLoadEvents(new ExchangedStepLoadListener(this));
		loadTask = new ExchangedLoadTask(this);
		loadTask.execute();

	}
	@Override
	protected void onDestroy() {
		// cancel(true) lets the running background work be interrupted; the isCancelled check
		// skips a task that is already cancelled.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View arg0) {
		if (arg0 != null) {
			// The adapter sets each row's id to its record id; a view with no assigned id returns
			// View.NO_ID, which is -1, and fails the check, while id 0 passes.
			int recordID = arg0.getId();
			if (recordID >= 0)
			{
				Intent creditDetailIntent = new Intent(this,
						CreditExcDetailActivity.class);
				// Every record with a matching id is put under the same key, so with duplicate ids
				// the last one wins; with no match the intent has no extra and the detail screen
				// shows an empty record. putExtra stores the record as a Serializable.
				for(int i=0;i<exchangedList.size();i++)
					if(recordID==exchangedList.get(i).getRecordId())
						creditDetailIntent.putExtra("ExchangedId",exchangedList.get(i));
				startActivity(creditDetailIntent);
			}
		}
	}

}
