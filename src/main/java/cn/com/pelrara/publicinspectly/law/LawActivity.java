/*
 * Shows the law and regulation catalogue as an expandable tree, with a search box, keyword
 * shortcuts and a button that checks for rule data updates. onCreate builds the views, starts
 * UpdateService, registers a receiver for rule-update broadcasts and reads the current and newest
 * rule ids from shared preferences. initialData then decides, possibly after asking the user, when
 * to send the load message to LawActivity$SoftInputHander. The loaded type list and the update
 * state live in static fields shared with the handler, the tree adapter and the async tasks, so
 * they outlast any one activity instance; onDestroy clears the list once a load has completed.
 */
package cn.com.pelrara.publicinspectly.law;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.LawOfflineCancelListener;
import cn.com.pelrara.publicinspectly.LawOfflineConfirmListener;
import cn.com.pelrara.publicinspectly.LawOnlineConfirmListener;
import cn.com.pelrara.publicinspectly.LawResizeListener;
import cn.com.pelrara.publicinspectly.LawTreeViewHolder;
import cn.com.pelrara.publicinspectly.LawUpdateCallback;
import cn.com.pelrara.publicinspectly.LawUpdatePrompt;
import cn.com.pelrara.publicinspectly.LawUpdateReceiver;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.update.UpdateService;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;

public class LawActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Shared across instances; any state other than STATE_NORMAL makes checkVersion refuse a new
	 * check and makes initialData ask before loading.
	 */
	private static LawUpdateState updateState = LawUpdateState.STATE_NORMAL;
	public static final String LAW_NAME = "lawName";
	public static final String SEARCH_CONTENT = "searchContent";
	public static final int VIEW_BIGGER = 1;
	public static final int VIEW_SMALLER = 2;
	/**
	 * Set when the handler fills mLawDicTypeList; onDestroy uses it to decide whether to drop the
	 * cached list.
	 */
	static boolean dataLoaded = false;
	/**
	 * Master list of every loaded tree node in tree order; the adapter scans it to find children
	 * and descendants when expanding or collapsing.
	 */
	public static ArrayList<LawItemBO> mLawDicTypeList;
	public static ArrayList<UpdateRuleItemBO> lstItems = null;
	public static final int MSG_RESIZE = 1;

	/**
	 * Checked by the load message; when true and the rule is not current, the tree is fetched
	 * online.
	 */
	public static boolean isOnLineData = false;
	/**
	 * Set once the online-data prompt has been shown, so later calls to initialData send the load
	 * message without asking again.
	 */
	public static boolean isAsk = false;
	public static boolean isSave = false;

	View rootView = null;
	public LawResizeLayout mRootLayout = null;

	private BroadcastReceiver updateReceiver;

	/**
	 * Receives both the resize message and load message 2 on the main thread.
	 */
	private LawActivity$SoftInputHander messageHandler = new LawActivity$SoftInputHander(this);
	TreeViewAdapter treeAdapter = null;
	/**
	 * Rows currently shown; the adapter wraps this same list, so edits to it appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<LawItemBO> displayList = new ArrayList<LawItemBO>();
	ListView listView = null;
	LawLocalDAO localDao = null;

	private Button searchButton = null;
	private Button updateButton = null;
	private EditText searchEditText = null;
	private Button backButton = null;

	private FrameLayout searchContainer = null;
	LawSearchKeyWordWidget keyWordWidget = null;
	private ProgressDialog progressDialog;
	private Handler uiHandler = new Handler();

	/**
	 * Values read for ruleVersionKeys in order, so index 0 holds the newest rule's APK_VERSION_ID.
	 */
	private String[] newRuleValues;
	/**
	 * Id of the rule data in use, compared with newRuleValues[0] to decide whether an update is
	 * pending.
	 */
	private String curRuleId;
	private String[] ruleVersionKeys = { "APK_VERSION_ID", "APK_VERSION_NAME",
			"APK_VERSION_SIZE", "APK_VERSION_REMARK", "APK_VERSION_URL" };

	/**
	 * These static accessors take the activity explicitly and give other classes its private
	 * handlers, dialog and rule values.
	 */
	public static LawActivity$SoftInputHander getHandler(LawActivity activity)
	{
		return activity.messageHandler;
	}

	public static TreeViewAdapter getTreeAdapter(LawActivity activity)
	{
		return activity.treeAdapter;
	}

	public static void setProgressDialog(LawActivity activity, ProgressDialog dialog)
	{
		activity.progressDialog = dialog;
	}

	public static ProgressDialog getProgressDialog(LawActivity activity)
	{
		return activity.progressDialog;
	}

	public static Handler getUiHandler(LawActivity activity)
	{
		return activity.uiHandler;
	}

	public static String[] getNewRuleValues(LawActivity activity)
	{
		return activity.newRuleValues;
	}

	public static String getCurRuleId(LawActivity activity)
	{
		return activity.curRuleId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		LayoutInflater myinflater = LayoutInflater.from(this);
		rootView = (ViewGroup) myinflater.inflate(R.layout.law_main, null);
		setContentView(rootView);

		backButton = (Button) rootView.findViewById(R.id.btn_back);
		searchButton = (Button) rootView.findViewById(R.id.btn_search);
		updateButton = (Button) rootView.findViewById(R.id.btn_update);
		searchEditText = (EditText) rootView.findViewById(R.id.edit_search);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		updateButton.setVisibility(View.VISIBLE);

		searchContainer = (FrameLayout) rootView.findViewById(R.id.law_searchgroup);

		ArrayList<String> lawKeywords = LawKeyWord.getInstance().getKeyWordList();
		// Choosing a keyword opens LawSearchActivity with it, as the search button does.
		keyWordWidget = new LawSearchKeyWordWidget(this, lawKeywords)
		{
			@Override
			public void doSearch(String keyword)
			{
				Intent intent = new Intent(LawActivity.this, LawSearchActivity.class);
				intent.putExtra(SEARCH_CONTENT, keyword);
				startActivity(intent);
			}
		};
		// Starts hidden; MSG_RESIZE messages toggle it as the root layout changes size.
		keyWordWidget.setVisibility(View.GONE);
		searchContainer.addView(keyWordWidget);

		mRootLayout = (LawResizeLayout) rootView.findViewById(R.id.laylaw_root);
		mRootLayout.setOnResizeListener(new LawResizeListener(this));

		// The receiver registered below is unregistered in onDestroy. Rule ids are read under keys
		// suffixed with the city code, so each city has its own pair.
		startService(new Intent(this, UpdateService.class));
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_SUCCEED");
		filter.addAction("cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_FAILED");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE");
		updateReceiver = new LawUpdateReceiver(this);
		registerReceiver(updateReceiver, filter);

		curRuleId = SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");
		newRuleValues = SharedPrefTool.getValueArray("SP_NEW_RULE" + SysConfig.getNowcitycode(), ruleVersionKeys);

		// Runs after the rule ids are read, because initialData calls isRuleCurrent, which needs
		// both.
		initialData(getIntent());
	}
	
	@Override
	protected void onDestroy()
	{
		unregisterReceiver(updateReceiver);
		// The shared list is dropped only after a completed load, so the next opening reloads it.
		if(dataLoaded){
			dataLoaded = false;
			mLawDicTypeList = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Both lookups pass the cached mLawDicTypeList and the keyword to the DAO; typeOnly picks the
	 * type-node lookup over the item lookup.
	 */
	public ArrayList<LawItemBO> search(String keyword, boolean typeOnly)
	{
		return typeOnly ? localDao.loadLawDicTypeByKeyword(mLawDicTypeList, keyword) : localDao.loadLawDicItemByKeyword(mLawDicTypeList,
				keyword);
	}

	public void initialData(Intent intent)
	{
		// The message is built before the decision, so either the direct path or a dialog listener
		// can send it.
		Message msg = messageHandler.obtainMessage(2);
		localDao = new LawLocalDAO();

		// Example: with the rule current and STATE_NORMAL, or after the prompt has been shown
		// once, the tree loads at once; a pending newer rule or a running update shows the prompt.
		if ((isRuleCurrent() && updateState == LawUpdateState.STATE_NORMAL) || isAsk)
		{
			messageHandler.sendMessage(msg);
		}
		else
		{
			// Set before the dialog shows, so a later initialData, even from a new instance, skips
			// the prompt.
			isAsk = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("将使用在线法律数据，可能需要较多流量，您确定要使用么？");
			builder.setTitle("提示");
			// Confirm, negative and cancel each receive the same message.
			builder.setPositiveButton("确认", new LawOnlineConfirmListener(this, msg));
			builder.setNegativeButton("取消", new LawOfflineConfirmListener(this, msg));
			builder.setOnCancelListener(new LawOfflineCancelListener(this, msg));
			builder.create().show();
		}
	}
	
	final boolean isRuleCurrent(){
	    // True when newRuleValues[0] is empty or equals curRuleId ignoring case, so ids "v2" and
	    // "V2" count as current.
	    return "".equals(newRuleValues[0]) || curRuleId.equalsIgnoreCase(newRuleValues[0]);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_search:// 点击搜索,调用搜索方法
				String keyword = searchEditText.getText().toString();
				Intent intent = new Intent(this, LawSearchActivity.class);
				intent.putExtra(SEARCH_CONTENT, keyword);
				startActivity(intent);
				break;
			case R.id.btn_update:// 更新
				this.checkVersion(SysConfig.getNowcitycode());
				break;
		}
	}

	public void checkVersion(String areacode)
	{
		// Only one update runs at a time; while one is downloading or updating, a toast is all
		// that happens.
		if(LawActivity.getLawUpdateState() != LawUpdateState.STATE_NORMAL){
			Toast.makeText(LawActivity.this, "已经在后台更新中", Toast.LENGTH_SHORT).show();
			return;
		}

		// Preferences are read again so the decision uses the values stored now rather than those
		// read in onCreate.
		newRuleValues = SharedPrefTool.getValueArray("SP_NEW_RULE" + SysConfig.getNowcitycode(), ruleVersionKeys);
		curRuleId = SharedPrefTool.getValue("SP_CUR_RULE" + SysConfig.getNowcitycode(), "APK_VERSION_ID", "");

		// Same test as isRuleCurrent: with nothing newer known, the update service is asked to
		// check, with LawUpdateCallback receiving the answer; otherwise LawUpdatePrompt is posted
		// with the known newer rule's values.
		if ("".equals(newRuleValues[0]) || curRuleId.equalsIgnoreCase(newRuleValues[0]))
		{

			// The service instance is held by MainActivity; without it no check can start.
			if (MainActivity.updateService == null)
			{
				Toast.makeText(this, "对不起，获取法律法规更新失败", Toast.LENGTH_SHORT).show();
				return;
			}

			UpdateService.setGetLawUpdate(new LawUpdateCallback(this));
			MainActivity.updateService.getUpdate();

			return;
		}
		postRuleUpdate(newRuleValues);
	}

	/**
	 * Lets other classes post the prompt through the private instance method.
	 */
	public static void postRuleUpdate(LawActivity activity, final String[] newRuleValues)
	{
		activity.postRuleUpdate(newRuleValues);
	}

	private void postRuleUpdate(final String[] newRuleValues)
	{
		// Posting to uiHandler, created with the activity, runs the prompt on the main thread even
		// when this is called from another thread.
		uiHandler.post(new LawUpdatePrompt(this, newRuleValues));
	}

	public static LawUpdateState getLawUpdateState()
	{
		return updateState;
	}

	public static void setLawUpdateState(LawUpdateState lawUpdateState)
	{
		updateState = lawUpdateState;
	}

	/**
	 * Adapter for the tree rows; expanding or collapsing a row edits displayList and the flags in
	 * the master list, then calls notifyDataSetChanged.
	 */
	public static class TreeViewAdapter extends ArrayAdapter<LawItemBO>
	{
		private LayoutInflater inflater;
		private List<LawItemBO> items;
		private Bitmap expandedIcon;
		private Bitmap collapsedIcon;
		final LawActivity activity;

		public TreeViewAdapter(LawActivity laywandws, Context context, int textViewResourceId, List<LawItemBO> objects)
		{
			super(context, textViewResourceId, objects);
			activity = laywandws;
			inflater = LayoutInflater.from(context);
			this.items = objects;
			// Both icons are decoded once per adapter and shared by every row.
			collapsedIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.forward_btn_collapsed_0);
			expandedIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.forward_btn_expanded_0);
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public LawItemBO getItem(int i)
		{
			return items.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			// Ids must be numeric strings; Long.parseLong throws NumberFormatException otherwise.
			return Long.parseLong(items.get(i).getId());
		}
	
		/**
		 * Text shrinks by two per level: level 1 gets size 20, level 3 gets 16. Level 1 rows get
		 * their own background.
		 */
		public void setDisplayStyle(LawTreeViewHolder holder, LawItemBO item){
			int level = item.getLevel();  
			holder.title.setTextSize(22 - level * 2);  
			holder.title.setTextColor(activity.getResources().getColor(R.color.black));
		    if(level == 1){
		    	holder.title.setBackgroundResource(R.drawable.law_type_bg_01);
		    }else{
		    	holder.title.setBackgroundResource(R.drawable.law_type_bg_02);
		    }
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// A fresh row is inflated on every call, so the listeners below always capture this
			// row's position and item.
			convertView = inflater.inflate(R.layout.law_view_treenode, null);
			final LawTreeViewHolder holder = new LawTreeViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.law_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.law_indent);
			holder.container = (LinearLayout) convertView.findViewById(R.id.law_listLayout);
			convertView.setTag(holder);
		
			final LawItemBO item = items.get(position);	
		
			setDisplayStyle(holder, item);
		
			holder.title.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Leaves open the law text by name; other rows forward the click to the icon's
					// toggle.
					if (item.isLeaf())
					{
						String name = item.getName();
						Intent intent = new Intent(activity, LawViewActivity.class);
						intent.putExtra(LawActivity.LAW_NAME, name);
						activity.startActivity(intent);
					}
					else
					{
						try
						{
							holder.icon.performClick();
						}
						catch (Exception e)
						{
						}
					}
				}
			});

			holder.icon.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if (!item.isLeaf())
					{
						// Collapse marks the node and every following deeper node in the master
						// list collapsed, so a later expand, which inserts only direct children,
						// shows them with collapsed icons; then the display rows after position
						// that are deeper than this node are removed.
						if (item.isExpanded())
						{
							int index = LawActivity.mLawDicTypeList.indexOf(item);
							item.setExpanded(false);
							for (int i = index + 1; i < LawActivity.mLawDicTypeList.size() && item.getLevel() < LawActivity.mLawDicTypeList.get(i).getLevel(); i++)
							{
								LawActivity.mLawDicTypeList.get(i).setExpanded(false);
							}

							ArrayList<LawItemBO> remove = new ArrayList<LawItemBO>();
							for (int i = position + 1; i < activity.displayList.size() && item.getLevel() < activity.displayList.get(i).getLevel(); i++)
							{
								remove.add(activity.displayList.get(i));
							}
							activity.displayList.removeAll(remove);
						}
						else
						{
							item.setExpanded(true);
							int level = item.getLevel();
							int index = LawActivity.mLawDicTypeList.indexOf(item);
							// p is the next insert slot, so children keep their master-list order.
							int p = position + 1;
							if (level < 4)
							{
								// Only direct children (level + 1) are inserted; deeper nodes are
								// skipped and the scan stops at the first node at or above this
								// level. Example: expanding a level 2 node at display position 5
								// inserts its level 3 children at 6, 7 and onward.
								for (int i = index + 1; i < LawActivity.mLawDicTypeList.size(); i++)
								{
									if (LawActivity.mLawDicTypeList.get(i).getLevel() == (level + 1))
									{
									    activity.displayList.add(p++, LawActivity.mLawDicTypeList.get(i));
									}
									else if (LawActivity.mLawDicTypeList.get(i).getLevel() <= level)
									{
										break;
									}
								
								}
							}
							else
							{
								// Nodes at level 4 or deeper get their law items from the local
								// DAO instead of the master list.
								ArrayList<LawItemBO> lst = activity.localDao.getLawDicItemList(item);
								activity.displayList.addAll(position + 1, lst);
							}
						}
						LawActivity.getTreeAdapter(activity).notifyDataSetChanged();
					}
				}
			});

			int level = item.getLevel();
			// Indent grows by 60 pixels per level: level 1 at 0, level 3 at 120.
			int leftPadding = (level - 1) * 60;

			holder.title.setPadding(leftPadding, holder.icon.getPaddingTop(), 0, holder.icon.getPaddingBottom());
			holder.title.setText(item.getName());

			// Leaves keep the layout's default icon.
			if (!item.isLeaf() && !item.isExpanded())
			{
				holder.icon.setImageBitmap(collapsedIcon);
			}
			else if (!item.isLeaf() && item.isExpanded())
			{
				holder.icon.setImageBitmap(expandedIcon);
			}
			else if (item.isLeaf())
			{
			}
		
			return convertView;
		}
	}

	public static enum LawUpdateState{
			STATE_NORMAL, STATE_DOWNING, STATE_UPDATING
		}
}
