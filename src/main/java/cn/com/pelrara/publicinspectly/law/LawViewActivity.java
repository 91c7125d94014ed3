/*
 * Shows the entries of one law as a list and a side ruler, and lets the user search within them.
 * onCreate builds the screen, shows a cancelable loading dialog and creates a type-dictionary
 * task. The task runs offline at once unless a newer rule version is recorded and
 * LawActivity.isAsk is still false; in that case the user is asked first, and the chosen listener
 * gets the task. populateLawItems then finds the law named in the intent, loads its entries online
 * with a five-second limit or from the local store, fills the adapter and ruler, and scrolls to
 * the requested position. Static accessors give the LawView* helper classes access to private
 * fields.
 */
package cn.com.pelrara.publicinspectly.law;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.LawViewCancelListener;
import cn.com.pelrara.publicinspectly.LawViewDismissRunnable;
import cn.com.pelrara.publicinspectly.LawViewFetchCallable;
import cn.com.pelrara.publicinspectly.LawViewFinishListener;
import cn.com.pelrara.publicinspectly.LawViewOfflineCancelListener;
import cn.com.pelrara.publicinspectly.LawViewOfflineClickListener;
import cn.com.pelrara.publicinspectly.LawViewOnlineClickListener;
import cn.com.pelrara.publicinspectly.LawViewResizeListener;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LawViewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the list row to select; populateLawItems reads it and uses 0 when it is
	 * absent.
	 */
	public static final String LAW_POSITION = "lawPosition";

	public static final int MSG_RESIZE = 1;
	public static final int VIEW_BIGGER = 1;
	public static final int VIEW_SMALLER = 2;

	/* 根视图 */
	public LawResizeLayout mRootLayout = null;
	/* 软件输入法处理Hander */
	private LawViewActivity$SoftInputHander softInputHandler = new LawViewActivity$SoftInputHander(
			this);

	/**
	 * Starts hidden; its doSearch opens LawSearchActivity with the keyword and the current
	 * lawName, as the search button does.
	 */
	LawSearchKeyWordWidget searchWidget = null;

	/* 内容视图 */
	private ViewGroup contentView = null;
	private ListView listView = null;
	private LawViewActivity$LawViewAdapter lawAdapter = null;
	/**
	 * Backing list of the adapter; populateLawItems clears and refills it only when the matched
	 * law entry has level below 5.
	 */
	private ArrayList<LawItemBO> lawItems = new ArrayList<LawItemBO>();
	/* 法规词典 */
	private LawLocalDAO lawDAO = null;
	/**
	 * Dictionary that search() passes to the DAO; it is set through setLawDicItems and cleared in
	 * onDestroy, so search() must run between those calls.
	 */
	private ArrayList<LawItemBO> lawDicItems = null;

	/* 标题视图 */
	private TextView titleView = null;
	private Button backButton = null;

	private EditText searchEdit = null;
	private Button searchButton = null;
	private Button extraButton = null;

	/* 当前法规名称 */
	String lawName = null;

	public FrameLayout searchContainer = null;

	public RulerRelativeLayout rulerLayout = null;

	/* 等待框 */
	private ProgressDialog loadingDialog = null;

	/**
	 * Static, so it is shared by all instances; once markTypeListStale sets it, the next onDestroy
	 * clears LawActivity.mLawDicTypeList and resets the flag.
	 */
	private static boolean typeListStale = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		contentView = (ViewGroup) inflater.inflate(R.layout.lawview, null);
		setContentView(contentView);

		lawDAO = new LawLocalDAO();
		listView = (ListView) contentView.findViewById(R.id.lawview_listview);
		titleView = (TextView) contentView.findViewById(R.id.lawview_title);
		backButton = (Button) contentView.findViewById(R.id.lawview_back);
		backButton.setOnClickListener(this);
		searchButton = (Button) contentView.findViewById(R.id.law_search);
		searchEdit = (EditText) contentView.findViewById(R.id.law_searchinput);
		searchButton.setOnClickListener(this);
		extraButton = (Button) contentView.findViewById(R.id.law_extra);
		extraButton.setVisibility(View.GONE);// 去除

		// Pins the search button to the right edge, centers it vertically, and sets a 3dp right
		// margin converted to pixels.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = PublicInspectApp.dip2px(3);
		searchButton.setLayoutParams(lp);

		ArrayList<String> keyWordList = LawKeyWord.getInstance().getKeyWordList();
		searchWidget = new LawSearchKeyWordWidget(this, keyWordList) {

			@Override
			public void doSearch(String keyword) {
				Intent intent = new Intent(LawViewActivity.this, LawSearchActivity.class);
				intent.putExtra("searchContent", keyword);
				intent.putExtra("lawName", lawName);
				startActivity(intent);
			}
		};
		searchWidget.setVisibility(View.GONE);

		mRootLayout = (LawResizeLayout) contentView.findViewById(R.id.lawview_resizeLayout);
		mRootLayout.setOnResizeListener(new LawViewResizeListener(this));
		searchContainer = (FrameLayout) contentView.findViewById(R.id.law_content_container);
		rulerLayout = new RulerRelativeLayout(this);

		// The widget is added while GONE, so it takes no space until it is shown.
		searchContainer.addView(searchWidget);

		// 显示
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setTitle("提示");
			loadingDialog.setMessage("正在加载中，请稍候...");
			loadingDialog.setCancelable(true);
			loadingDialog.setOnCancelListener(new LawViewCancelListener(this));
		}
		loadingDialog.show();

		LawAsyTask$LawGetTypeDicAsyTask getTypeDicAsyTask = new LawAsyTask$LawGetTypeDicAsyTask();
		getTypeDicAsyTask.setCaller(new LawViewFinishListener(this));

		// Both versions are read per city code. The data counts as newest unless the new version
		// is non-empty and differs ignoring case: cur "A", new "a" is newest; cur "A", new "B" is
		// not; an empty new version always counts as newest.
		String curwordVersion = SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(),
				"APK_VERSION_ID", "");
		String newwordVersion = SharedPrefTool.getValue("SP_NEW_RULE" + SysConfig.getNowcitycode(),
				"APK_VERSION_ID", "");
		boolean newest = true;
		if (!newwordVersion.equals("") && !newwordVersion.equalsIgnoreCase(curwordVersion))
			newest = false;
		// LawActivity.isAsk is static and set before the dialog is shown, so the prompt appears at
		// most once while it stays true. Each button and the cancel path receive the unstarted
		// task and decide how it runs.
		if (!newest && !LawActivity.isAsk) {
			LawActivity.isAsk = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("将使用在线法律数据，可能需要较多流量，您确定要使用么？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new LawViewOnlineClickListener(this, getTypeDicAsyTask));
			builder.setNegativeButton("取消",
					new LawViewOfflineClickListener(this, getTypeDicAsyTask));
			builder.setOnCancelListener(new LawViewOfflineCancelListener(this, getTypeDicAsyTask));
			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			// With no prompt, the task runs offline immediately; the empty-string argument only
			// satisfies execute().
			getTypeDicAsyTask.setUseOnLine(false);
			getTypeDicAsyTask.execute("");
		}

	}

	/**
	 * Static and given the activity, so helper classes can call it. It reads the law name from the
	 * intent and sets both the title and activity.lawName, which the search actions later pass on.
	 */
	public static void populateLawItems(LawViewActivity activity) {
		int position = 0;
		Intent intent = activity.getIntent();
		if (intent != null) {
			String lawName = intent.getStringExtra("lawName");
			activity.lawName = lawName;
			if ((lawName != null) && (lawName.length() > 0)) {
				activity.titleView.setText(lawName);
				// 首先查询出
				ArrayList<LawItemBO> type_list = activity.search(lawName, true);
				if (type_list != null && type_list.size() > 0) {
					LawItemBO result = type_list.get(type_list.size() - 1);
					ArrayList<String> list = new ArrayList<String>();
					if (result.getLevel() < 5) {
						activity.lawItems.clear();
						// 在new_version和old_version之间做抉择，使用不同的代码
						String old_version = SharedPrefTool.getValue("SP_CUR_RULE"
								+ SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
						String new_version = SharedPrefTool.getValue("SP_NEW_RULE"
								+ SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
						ArrayList<LawItemBO> lawDicList = null;
						// Goes online only if LawActivity.isOnLineData is set and the same version
						// test as in onCreate finds newer data.
						if (LawActivity.isOnLineData && !new_version.equals("")
								&& !new_version.equalsIgnoreCase(old_version)) {
							Callable<ArrayList<LawItemBO>> fecthCallable = new LawViewFetchCallable(
									activity, result);
							Future<ArrayList<LawItemBO>> fecthFuture = PublicInspectApp
									.getInstance().getExcutorService().submit(fecthCallable);
							try {
								// Blocks the calling thread for up to 5 seconds. On a timeout or
								// any other exception, the future is cancelled with interruption
								// and the result becomes null.
								lawDicList = (ArrayList<LawItemBO>) fecthFuture.get(5,
										TimeUnit.SECONDS);
							} catch (Exception e1) {
								e1.printStackTrace();
								fecthFuture.cancel(true);
								lawDicList = null;
							}
							// A null result, whether from a failure or returned by the callable,
							// falls back to the local store.
							if (lawDicList == null) {
								Logger.warn("[LawViewActivity]", "在线法律法规加载失败，使用离线数据");
								LawLocalDAO lawLocalDAO = new LawLocalDAO();
								lawDicList = (ArrayList<LawItemBO>) lawLocalDAO.getLawDicItemList(result);
							}

						} else {
							LawLocalDAO lawLocalDAO = new LawLocalDAO();
							lawDicList = (ArrayList<LawItemBO>) lawLocalDAO.getLawDicItemList(result);
						}
						if (lawDicList != null) {
							for (LawItemBO itemBO : lawDicList) {
								activity.lawItems.add(itemBO);
								// Ruler labels are cut to at most 40 characters: a 55-character
								// name keeps its first 40, and a 12-character name is kept whole.
								int iLaw_MaxLen = 40;
								int strLength = (iLaw_MaxLen > itemBO.getName().length()) ? itemBO.getName().length()
										: iLaw_MaxLen;
								list.add(itemBO.getName().substring(0, strLength));
							}
						}

						// An empty result replaces the title and hides the ruler, but the empty
						// adapter is still attached below.
						if (activity.lawItems.size() == 0) {
							activity.titleView.setText("该法律法规的内容为空");
							activity.rulerLayout.setVisibility(View.GONE);
						} else {
							activity.rulerLayout.setDisplayList(list);
						}
					}
				}
			}
			// The position is read even when no law name was supplied.
			position = intent.getIntExtra(LAW_POSITION, 0);

		}
		// Posted to the handler, so the dismissal runs later on that handler's looper, not inside
		// this call.
		activity.softInputHandler.post(new LawViewDismissRunnable(activity));
		activity.lawAdapter = new LawViewActivity$LawViewAdapter(activity, activity,
				R.layout.lawview_listitem, activity.lawItems);
		activity.listView.setAdapter(activity.lawAdapter);
		// The position is not checked against the item count here.
		activity.listView.setSelection(position);
	}

	/**
	 * With isByLawName true, it returns law types matching the keyword; with false, it returns
	 * dictionary items. Both read lawDicItems as it is set at call time.
	 */
	public ArrayList<LawItemBO> search(String sLawName, boolean isByLawName) {
		ArrayList<LawItemBO> items = isByLawName ? lawDAO.loadLawDicTypeByKeyword(this.lawDicItems,
				sLawName) : lawDAO.loadLawDicItemByKeyword(this.lawDicItems, sLawName);
		return items;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lawview_back:
			finish();
			break;
		case R.id.law_search:
			// The text is passed as typed, even when empty; LawSearchActivity receives it with the
			// current law name.
			String searchString = searchEdit.getText().toString();
			Intent intent = new Intent(LawViewActivity.this, LawSearchActivity.class);
			intent.putExtra("searchContent", searchString);
			intent.putExtra("lawName", lawName);
			LawViewActivity.this.startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the shared type list here forces later readers of LawActivity.mLawDicTypeList
		// to find it null.
		if (typeListStale) {
			LawActivity.mLawDicTypeList = null;
			typeListStale = false;
		}
		lawDicItems = null;
		super.onDestroy();
	}

	public static void markTypeListStale() {
		typeListStale = true;
	}

	/**
	 * This accessor and the ones below expose private state to the LawView* listener and runnable
	 * classes, which receive the activity instance.
	 */
	public static ListView getListView(LawViewActivity activity) {
		return activity.listView;
	}

	public static LawViewActivity$SoftInputHander getSoftInputHandler(LawViewActivity activity) {
		return activity.softInputHandler;
	}

	public static LawLocalDAO getLawDAO(LawViewActivity activity) {
		return activity.lawDAO;
	}

	public static void setLawDicItems(LawViewActivity activity,
			ArrayList<LawItemBO> lawDicItems) {
		activity.lawDicItems = lawDicItems;
	}

	public static ProgressDialog getLoadingDialog(LawViewActivity activity) {
		return activity.loadingDialog;
	}
}
