/*
 * Shows either the credit exchange screen or its rules screen, chosen by the "isCanConvert" extra,
 * and loads the rule list with a HuafeiLoadTask given this activity. The activity holds the views
 * plus account number, user name, amount and request id, all reachable through static accessors
 * taking the instance, so code outside the class can fill the five info views, the list and the
 * adapter and record exchange details. onDestroy cancels a live task and dismisses the progress
 * dialog.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.HuafeiLoadTask;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll;

import java.util.ArrayList;

public class CreditHuaFeiActivity extends BaseActivity{
	private String logTag = "[CreditHuaFeiActivity]";
	private Button backButton;
	private ProgressBarWithText progressBar;
	private StepLoadListViewNoScroll listView;
	private TextView firstInfoView;
	private TextView secondInfoView;
	private TextView thirdInfoView;
	private TextView fourthInfoView;
	private TextView fifthInfoView;
	private TextView titleView;
	private View.OnClickListener backClickListener;
	private CreditHuafeiAdapter adapter;
	private AsyncTask<Void, Void, ArrayList<CreditGuiZeBO>> loadTask;
	private ArrayList<CreditGuiZeBO> guiZeList = new ArrayList<CreditGuiZeBO>();
	/**
	 * Exchange details written and read through the static setters and getters below; nothing in
	 * this class sets them itself.
	 */
	private String accountNo;
	private String userName;
	private String amount;
	private String requestId;
	private ProgressDialog progressDialog;
	private boolean canConvert;//为true时为积分兑换界面，为false时为积分兑换规则界面
	
	public static StepLoadListViewNoScroll getListView(CreditHuaFeiActivity activity) {
		return activity.listView;
	}

	public static ProgressBarWithText getProgressBar(
			CreditHuaFeiActivity activity) {
		return activity.progressBar;
	}

	public static TextView getFirstInfoView(CreditHuaFeiActivity activity) {
		return activity.firstInfoView;
	}
	public static TextView getSecondInfoView(CreditHuaFeiActivity activity) {
		return activity.secondInfoView;
	}
	public static TextView getThirdInfoView(CreditHuaFeiActivity activity) {
		return activity.thirdInfoView;
	}
	public static TextView getFourthInfoView(CreditHuaFeiActivity activity) {
		return activity.fourthInfoView;
	}
	public static TextView getFifthInfoView(CreditHuaFeiActivity activity) {
		return activity.fifthInfoView;
	}
	public static void setAdapter(CreditHuaFeiActivity activity,
			CreditHuafeiAdapter adt) {
		activity.adapter = adt;
	}

	public static CreditHuafeiAdapter getAdapter(CreditHuaFeiActivity activity) {
		return activity.adapter;
	}
	public static ArrayList getGuiZeList(CreditHuaFeiActivity activity) {
		return activity.guiZeList;
	}

	public static AsyncTask getLoadTask(CreditHuaFeiActivity activity) {
		return activity.loadTask;
	}
	public static void setAccountNo(CreditHuaFeiActivity activity,
			String accountNo) {
		activity.accountNo = accountNo;
	}

	public static String getAccountNo(CreditHuaFeiActivity activity) {
		return activity.accountNo;
	}
	public static void setUserName(CreditHuaFeiActivity activity,
			String userName) {
		activity.userName = userName;
	}

	public static String getUserName(CreditHuaFeiActivity activity) {
		return activity.userName;
	}
	public static void setAmount(CreditHuaFeiActivity activity,
			String amount) {
		activity.amount = amount;
	}

	public static String getAmount(CreditHuaFeiActivity activity) {
		return activity.amount;
	}
	public static void setRequestId(CreditHuaFeiActivity activity,
			String requestId) {
		activity.requestId = requestId;
	}

	public static String getRequestId(CreditHuaFeiActivity activity) {
		return activity.requestId;
	}
	public static boolean isCanConvert(CreditHuaFeiActivity activity) {
		return activity.canConvert;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_huafei);
		// Without the extra the default true opens the exchange screen; the title below follows
		// this flag.
		canConvert=getIntent().getBooleanExtra("isCanConvert", true);
		backButton = (Button) this.findViewById(R.id.credit_backButton);
		progressBar = (ProgressBarWithText) this.findViewById(R.id.news_list_data_overtimepross);
		firstInfoView=(TextView) this.findViewById(R.id.news_load_data_fail);
		secondInfoView=(TextView) this.findViewById(R.id.creditDescTitle);
		thirdInfoView=(TextView) this.findViewById(R.id.creditDesc);
		listView = (StepLoadListViewNoScroll) this.findViewById(R.id.credit_rule_listview);
		// 0x000000 has a zero alpha byte, so the divider is fully transparent and shows as a 2 dp
		// gap between rows.
		listView.getListView().setDivider(new ColorDrawable(0x000000));
		listView.getListView().setDividerHeight(PublicInspectApp.dip2px(2));
		fourthInfoView=(TextView) this.findViewById(R.id.creditDescTitle2);
		fifthInfoView=(TextView) this.findViewById(R.id.creditDesc2);
		titleView=(TextView) this.findViewById(R.id.news_edit_text);
		if(canConvert)
			titleView.setText("积分兑换");
		else
			titleView.setText("积分兑换规则");
		// Configured with its title and message here; onDestroy dismisses it so no dialog outlives
		// the activity's window.
		progressDialog=new ProgressDialog(this);
		progressDialog.setTitle("请稍后...");
		progressDialog.setMessage("正在处理中,请稍后...");
		// The description text is made visible whatever the layout sets.
		thirdInfoView.setVisibility(View.VISIBLE);
		backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching on the view id lets this listener be shared: only the back button's id
				// finishes the activity, and any other id does nothing.
				int btnId = v.getId();
				switch (btnId) {
				case R.id.credit_backButton:
					finish();
					break;
				default:
					break;
				}
			}
		};
		backButton.setOnClickListener(backClickListener);
		loadTask = new HuafeiLoadTask(this);
		// Started last, once every view, the title and the dialog are set up.
		loadTask.execute();

	}
	@Override
	protected void onDestroy() {
		// cancel(true) lets the running load be interrupted; a task that is already cancelled is
		// skipped.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
		// Dismissing before super.onDestroy keeps a showing dialog from outliving its window;
		// nulling the field stops a repeated dismiss.
		if(progressDialog!=null){
			progressDialog.dismiss();
			progressDialog=null;
		}
		super.onDestroy();
	}

}
