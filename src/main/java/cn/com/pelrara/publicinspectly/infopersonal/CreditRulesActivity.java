/*
 * Screen that lists the rules for earning marks, loaded in the background by a CreditRulesLoadTask
 * started from onCreate. The static accessors let code holding an activity reference read the list
 * view, progress bar, tip and total views, and read or replace the adapter, rules list and name.
 * onCreate binds every view before it creates and runs the task, so from then on those accessors
 * return bound views. onDestroy cancels the task if it has not been cancelled already.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.CreditRulesLoadTask;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.StepLoadListViewNoScroll;

import java.util.ArrayList;

public class CreditRulesActivity extends BaseActivity {
	private String TAG="[CreditHuaFeiActivity]";
	private ViewGroup container;
	private Button backButton;
	private ProgressBarWithText progressBar;
	private TextView tipView;
	private StepLoadListViewNoScroll listView;
	private CreditRulesAdapter adapter;
	/**
	 * Starts as an empty list so getRules returns a list even before any setRules call.
	 */
	private ArrayList<NameValueBO> rules=new ArrayList<NameValueBO>();
	private View.OnClickListener clickListener;
	private AsyncTask<Object, Integer, Object> loadTask;
	private TextView totalView;
	private String name;
	
	
	
	
	public static StepLoadListViewNoScroll getListView(CreditRulesActivity activity) {
		return activity.listView;
	}

	public static ProgressBarWithText getProgressBar(CreditRulesActivity activity) {
		return activity.progressBar;
	}

	public static TextView getTipView(CreditRulesActivity activity) {
		return activity.tipView;
	}

	public static void setAdapter(CreditRulesActivity activity, CreditRulesAdapter adapter) {
		activity.adapter = adapter;
	}

	public static CreditRulesAdapter getAdapter(CreditRulesActivity activity) {
		return activity.adapter;
	}
	/**
	 * Takes a raw list, so the element type is not checked at compile time.
	 */
	public static void setRules(CreditRulesActivity activity, ArrayList rules) {
		activity.rules = rules;
	}
	public static ArrayList getRules(CreditRulesActivity activity) {
		return activity.rules;
	}
	public static AsyncTask getLoadTask(CreditRulesActivity activity) {
		return activity.loadTask;
	}
	public static TextView getTotalView(CreditRulesActivity activity) {
		return activity.totalView;
	}
	public static void setName(CreditRulesActivity activity,String name){
		activity.name=name;
		
	}
	public static String getName(CreditRulesActivity activity){
		return activity.name;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_rules_layout);
		 
		container= (ViewGroup)findViewById(R.id.creditrules_container);
		backButton=(Button)findViewById(R.id.creditrules_backbtn);
		progressBar=(ProgressBarWithText)findViewById(R.id.creditrules_progressbar);
		tipView=(TextView)findViewById(R.id.creditrules_tipview);
		// The title bar's tip view, exposed through getTotalView.
		totalView=(TextView)findViewById(R.id.title_tip);
		TextView titleView=(TextView)findViewById(R.id.title_text);
		titleView.setText("积分获取规则");
		listView=(StepLoadListViewNoScroll)findViewById(R.id.creditrules_listview);
		// A zero colour is fully transparent, so rows are parted by a 2-dip blank gap instead of a
		// visible line.
		listView.getListView().setDivider(new ColorDrawable(0));
		listView.getListView().setDividerHeight(PublicInspectApp.dip2px(2));
		clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the back button uses this listener, and it closes the screen.
				switch(v.getId()){
				case R.id.creditrules_backbtn:
					finish();
					break;
				}
				
			}
		};
		backButton.setOnClickListener(clickListener);
		// The task is given this activity, so it can reach the fields through the static
		// accessors.
		loadTask=new CreditRulesLoadTask(this);
		loadTask.execute();
	}

	@Override
	protected void onDestroy() {		 
		 // Cancelling with interruption and dropping the reference stops the task from running on
		 // for a destroyed screen; a task already cancelled is left alone.
		 if(loadTask != null && !loadTask.isCancelled()) {
			 loadTask.cancel(true);
			 loadTask = null;
		 }	
		super.onDestroy();
	}
	
}
