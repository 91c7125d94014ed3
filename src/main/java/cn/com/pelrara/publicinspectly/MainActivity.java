/*
 * Hosts the single main screen: a bottom bar built from btnList, an overflow "更多" panel for
 * buttons that do not fit, and three fragment slots (left, right, full) switched through one
 * FragmentManager. onCreate registers the instance with PublicInspectApp, binds the locate, update
 * and basic-data services, registers broadcast receivers and then calls initTabs, which builds the
 * tabs and loads the first one through switchTab. switchTab unwinds all back state and posts a
 * FragmentLoader. showFragment records slot changes on backStack, and popBackStack undoes them.
 * Back presses are handled in this order: the top back button, then the back listeners, then
 * fragment history, ending at the home tab and an exit prompt.
 */
package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.update.UpdateService;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.ActivityHelper;
import cn.com.pelrara.publicinspectly.util.config.AppSetting;
import cn.com.pelrara.publicinspectly.util.config.ThemeUtils;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class MainActivity extends FragmentActivity {
	public static final int RESULT_INSTALL = 1;
	/**
	 * Shared across instances; its index order defines tab positions and view ids, and initTabs
	 * fills it from MainFunctionDAO defaults only when it is null or empty.
	 */
	public static ArrayList<MainFunctionBtnBO> btnList;
	/**
	 * Starts at -2, which matches no position and not the -1 home request, so the first switchTab
	 * always gets past the same-tab check.
	 */
	int currentTab = -2;
	/***导航栏展示的最多功能按钮个数，至少5个，按屏幕宽度计算*/
	private final static int maxTabCount = Math.max(5, (int)Math.floor(PublicInspectApp.px2dip(PublicInspectApp.getScreenWidth())/72));
	/**
	 * Position of the button whose class name is SHOUYE_CLASSNAME; switchTab uses it for any
	 * negative tab, and it stays 0 if no button matches.
	 */
	private static int homeTabIndex = 0;
	/**
	 * True when the requested tab position is maxTabCount-1 or higher; the "更多" tab click then
	 * pops back instead of opening the panel.
	 */
	boolean moreMode = false;
	/**
	 * While true, highlightTab does nothing; popBackStack sets it from moreMode before going home,
	 * and switchNavbar2 clears it.
	 */
	boolean suppressHighlight = false;
	
	public static HashMap<String, ArrayList<ContentBO>> ContentConfig = new HashMap<String, ArrayList<ContentBO>>();
	
	/**
	 * A non-empty hint blocks every switch to another tab and is shown as a long toast instead.
	 */
	private String switchTabHint;
	public void setSwitchTabDisableHint(String hint){
		switchTabHint = hint;
	}
	public ViewGroup getFrameFull() {
		return frameFull;
	}
	//标识当前窗口位置	
	public final static int POS_LEFT = 0, POS_RIGHT = 1, POS_FULL = 2;
	/**用于监听退出返回事件*/
	private List<MainActivity$OnBackListener> backListeners = new LinkedList<MainActivity$OnBackListener>();
	/**
	 * Inserted at the head so popBackStack asks the newest listener first.
	 */
	public void addOnBackListener(MainActivity$OnBackListener onBack) {  
		backListeners.add(0, onBack);  
    } 
	public void removeOnBackListener(MainActivity$OnBackListener onBack) {  
		backListeners.remove(onBack);  
    } 
    
    /**
     * Head-first stack. onCreate seeds a base 0, showFragment pushes the back-listener count for
     * each back-stack entry, and popBackStack drops it. popBackStack removes a back button only
     * when there are more buttons than the head value.
     */
    private List<Integer> backListenerCounts = new LinkedList<Integer>();
    public List<MainActivity.BackButtonBO> backButtonList = new LinkedList<MainActivity.BackButtonBO>();
    /**
     * Buttons form a head-first stack. When the "更多" panel's button is on top, the new one goes
     * just under it, so the next back press still closes the panel first. Returns the previous
     * top, or null when the list was empty.
     */
    public MainActivity.BackButtonBO addBackButton(MainActivity.BackButtonBO backBtn){
    	MainActivity.BackButtonBO curBackBtn = null;
    	if(!backButtonList.isEmpty()){
    		curBackBtn = backButtonList.get(0);
    	}
    	if(curBackBtn != null && "更多".equals(curBackBtn.name)){
    		backButtonList.add(1, backBtn);
    	}else {
    		backButtonList.add(0, backBtn);
    	}
    	return curBackBtn;
    }
    public boolean removeBackButton(MainActivity.BackButtonBO backBtn){
    	return backButtonList.remove(backBtn);
    }
    public MainActivity.BackButtonBO getCurrentBackButton(){
    	if(!backButtonList.isEmpty()){
    		return backButtonList.get(0);
    	}
    	return null;
    }
    /**
     * Second entry, which becomes current once the top is removed; null when there are fewer than
     * two.
     */
    public MainActivity.BackButtonBO getLastBackButton(){
    	if(backButtonList.size() > 1){
    		return backButtonList.get(1);
    	}
    	return null;
    }
    
    /**
     * Maps a button id to its btnList index and matches visible buttons only; returns -1 when not
     * found or when btnList is null. Example: ids [10,20,30] with 20 hidden give getBtnPos(20) =
     * -1 and getBtnPos(30) = 2.
     */
    public static int getBtnPos(int id){
    	int pos = -1;
		for(int i = 0 ; btnList!=null && i < btnList.size();i++){
			MainFunctionBtnBO mainFunctionBtnBO = btnList.get(i);
			if(mainFunctionBtnBO.getID() == id  && mainFunctionBtnBO.getVisibility() == View.VISIBLE){
				pos = i;
				break;
			}
		}
		return pos;
	}
    /**
     * Same lookup as getBtnPos, but returns the button's back flag, which initTabs sets for
     * buttons moved into the overflow panel; false when not found.
     */
    public static boolean getBtnBack(int id){
    	boolean back=false;
		for(int i = 0 ; btnList!=null && i < btnList.size();i++){
			MainFunctionBtnBO mainFunctionBtnBO = btnList.get(i);
			if(mainFunctionBtnBO.getID() == id  && mainFunctionBtnBO.getVisibility() == View.VISIBLE){
				back = mainFunctionBtnBO.isBack();
				break;
			}
		}
		return back;
	}
    
	/**
	 * Set by exitApp so that onStop stops recording the end time once exit has begun.
	 */
	public static boolean isExit = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug("[MainActivity]", "这里是主程序");
		super.onCreate(savedInstanceState);
		ActivityHelper.configHelper(this);
		// A second instance finishes at once and leaves the registered one in place.
		if(PublicInspectApp.getInstance().getMainActivity()!= null){
			finish();
			return;
		}
		
		PublicInspectApp.getInstance().setMainActivity(this);

		setContentView(R.layout.publicinspectly_main);
		// Base entry so popBackStack can read backListenerCounts.get(0) before any fragment has
		// been pushed.
		backListenerCounts.add(0);

		Intent iAppService = new Intent();
		iAppService.setClass(MainActivity.this, LocateService.class);
	    this.bindService(iAppService, locateConnection, Context.BIND_AUTO_CREATE);
		
		Intent iUpdateService = new Intent();
		iUpdateService.setClass(MainActivity.this, UpdateService.class);
	    this.bindService(iUpdateService, updateConnection, Context.BIND_AUTO_CREATE);
	    
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.STAGE_CHANGE");
		filter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.INITIAL_END");
		filter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.LOGIN_END");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS");
		filter.addAction("cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend");
		dataReceiver = new StageReceiver(this);
		registerReceiver(dataReceiver, filter);

		IntentFilter appFilter = new IntentFilter();
		appFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		appFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		appFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		appFilter.addDataScheme("package");
		packageReceiver = new PackageReceiver(this);
		registerReceiver(packageReceiver, appFilter);
	    
		//启动并绑定基础数据服务
		Intent service = new Intent();
		service.setClass(this, BasicDataService.class);
		// Started as well as bound, so the service keeps running after an unbind until onDestroy
		// calls stopService.
		startService(service);
		bindService(service, basicDataConnection, Context.BIND_AUTO_CREATE);

		// Runs after the bindings and receivers are in place; builds the tabs and schedules the
		// first tab's fragment.
		initTabs();
	}
	protected Runnable releaseIsBusyFragment = new ReleaseBusyFragmentTask(this);
	private BroadcastReceiver dataReceiver;
	private BroadcastReceiver packageReceiver;

	/**
	 * Runs once, because later calls find tabBar set and return. Every button gets a tab view, but
	 * only visible ones are placed on the bar or in the panel.
	 */
	final synchronized void initTabs(){
		if(tabBar != null)
			return;
			//获取首页功能列表
		if(btnList == null || btnList.size() == 0)
			btnList = MainFunctionDAO.getDefaultBtns();
		tabBar = (ViewGroup)findViewById(R.id.nav_bar);
		tabViews = new ArrayList<ViewGroup>();
		//如果数量超出最大个数，最后一项为更多
		int tabCount = 0;
		for(int i=0; i<btnList.size(); i++){
			ViewGroup tabView = createTabView(btnList.get(i));//导航栏子项
			LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(0, PublicInspectApp.dip2px(50));
			itemParam.weight = 1; 
			tabView.setLayoutParams(itemParam);
			if(tabView.getVisibility() == View.VISIBLE){
				tabCount++;
			}
		}
		
		// Example: 7 visible buttons and maxTabCount 5 give tabLeft 4. Four tabs go on the bar,
		// three go into the overflow panel, and a fifth "更多" tab is appended.
		int tabLeft = 0;
		if(tabCount <= maxTabCount){
			tabLeft = tabCount;
		}else{//把多出的导航项都放入更多的列表中
			tabLeft = maxTabCount - 1;
		}
		moreContainer = (ViewGroup)findViewById(R.id.nav_item_more_container);
		// tabLeft counts down over visible tabs only. Once it reaches zero, each remaining visible
		// button becomes a TextView in moreContainer, with its btnList index as id and the same
		// click listener as the bar.
		for(int i=0; i<tabViews.size(); i++){
			if(tabViews.get(i).getVisibility() != View.VISIBLE)
				continue;
				
			if(tabLeft > 0){
				tabBar.addView(tabViews.get(i));
			}else{
				TextView tabView = (TextView)LayoutInflater.from(this).inflate(R.layout.publicinspectly_main_more_item, null);
				tabView.setId(i);
				tabView.setOnClickListener(tabClickListener);
				tabView.setBackgroundResource(R.drawable.more_item_bg);
				tabView.setText(btnList.get(i).getName());
				if(btnList.get(i).getDrawableIDmore() > 0){
					Drawable[] drawables = tabView.getCompoundDrawables();
					tabView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(btnList.get(i).getDrawableIDmore()), drawables[1], drawables[2],drawables[3]);
				}
				moreContainer.addView(tabView);
				// Marks overflow buttons so that getBtnBack reports them.
				btnList.get(i).setBack(true);
			}
			tabLeft--;
		}
		if(tabCount > maxTabCount){
			// Created after all btnList tabs, so its view id equals btnList.size(); the click
			// listener relies on that to recognise it.
			MainFunctionBtnBO moreFun = new MainFunctionBtnBO(MainFunctionBtnBO.GENGDUO, "更多", R.drawable.more, MainActivity.TYPE_FUN.FUNCTION, "more", null, false);
			moreTab = createTabView(moreFun);
			// Copies the first tab's weighted 50dp layout so the bar stays evenly divided.
			moreTab.setLayoutParams(this.tabViews.get(0).getLayoutParams());
			tabBar.addView(moreTab);
		}
		frameFull = (ViewGroup)findViewById(frameIds[POS_FULL]);
		frameSplit = (ViewGroup)findViewById(R.id.frameSplit);
		frameLeft= (ViewGroup)findViewById(frameIds[POS_LEFT]);
		frameRight= (ViewGroup)findViewById(frameIds[POS_RIGHT]);

		// Indexed by POS_LEFT, POS_RIGHT and POS_FULL, matching fragmentTags and frameIds.
		frameContainers[POS_LEFT] = frameLeft;
		frameContainers[POS_RIGHT] = frameRight;
		frameContainers[POS_FULL] = frameFull;
		
		fragmentManager = getSupportFragmentManager();
		backStack = new Stack<BackStackEntry>();
		
		Bundle params = null;
		int firstTab = -1;
		Intent intent = this.getIntent();
		if(intent != null){
			// The "function" extra holds a button id, and getBtnPos converts it to a position.
			// Values of 0 or below pass through as positions. A negative result, including an id
			// that cannot be found, makes switchTab open homeTabIndex.
			firstTab = intent.getIntExtra("function", -1);
			if(firstTab > 0){
				firstTab = getBtnPos(firstTab);
				params = intent.getExtras();
				//如果不是加载首页,隐藏topbar
				if(firstTab > 0)
					switchTopbar(false);
			}
		}
		// With changeEffect false, the loader is posted at once instead of after the 500 ms delay
		// used for taps.
		switchTab(firstTab, params, false);
		highlightTab(0);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	/**
	 * Calls the toggle only when the requested state differs from topbarShown.
	 */
	public synchronized void switchTopbar(boolean toShow){
		if(toShow && !topbarShown){
			switchTopbar();
		}else if(!toShow && topbarShown){
			switchTopbar();
		}
	}
	
	private boolean topbarShown = true;
	public synchronized void switchTopbar(){}
	
	boolean navbarShown = false;
	Runnable navbarHideTask;
	/**
	 * Shows or hides the overflow panel (more_content) with a 200 ms fade, and does nothing if it
	 * is already in that state. Showing pushes moreBackButton so that back closes the panel;
	 * hiding removes it. Any pending navbarHideTask is cancelled first so it cannot reverse the
	 * change.
	 */
	public synchronized void switchNavbar(boolean toShow){
		if(toShow != navbarShown){
			if(navbarHideTask != null){
				uiHandler.removeCallbacks(navbarHideTask);
			}
			
			if(toShow){
				Animation aaBarDown = new AlphaAnimation(0,1);
				aaBarDown.setDuration(200);
				aaBarDown.setInterpolator(new DecelerateInterpolator());
				this.findViewById(R.id.more_content).startAnimation(aaBarDown);

				findViewById(R.id.more_content).setVisibility(View.VISIBLE);
				
				addBackButton(moreBackButton);
			}else{
				Animation aaBarUp = new AlphaAnimation(1,0);
				aaBarUp.setDuration(200);
				aaBarUp.setInterpolator(new AccelerateInterpolator());
				this.findViewById(R.id.more_content).startAnimation(aaBarUp);
				
				findViewById(R.id.more_content).setVisibility(View.GONE);
				
				removeBackButton(moreBackButton);
			}
			
			navbarShown = toShow;
		}
	}	

	List<ViewGroup> tabViews;

	private ViewGroup tabView;
	/**
	 * The id is tabViews.size() before the add, so it equals the button's index. The tag carries
	 * that id, the function type and the class name, which the click listener reads to find the
	 * share item. Labels come from position 0–3, not from btn.getName(). Higher positions keep the
	 * layout's text unless the button is named "更多".
	 */
	private ViewGroup createTabView(MainFunctionBtnBO btn){
		tabView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.bottombar_item, null);
		final TextView tv = (TextView)tabView.findViewById(R.id.textview);
		final RadioButton tabIcon = (RadioButton)tabView.findViewById(R.id.iconview);
		if(MainFunctionBtnBO.SHOUYE_CLASSNAME.equals(btn.getClassName()))
			homeTabIndex = tabViews.size();//记录首页的位置
		if(btn.getName().equals("更多")){
			 tv.setText("更多");
		 }else {
			 switch (tabViews.size()){
		     case 0:
		    	 tv.setText("首页");
		       break;
		     case 1:
		    	 tv.setText("发现");
		          break;
		     case 2:
		    	 tv.setText("我的上报");
		          break;
		     case 3:
		    	 tv.setText("我");
		          break;
			  }
		 }
		tabIcon.setBackgroundResource(btn.getDrawableID());
		tabIcon.setButtonDrawable(android.R.color.transparent);
		
		tabView.setId(tabViews.size());
		tabView.setPadding(0, 0, 0, 0);
		tabView.setTag(new NavItemTag(this, tabView.getId(), btn.getType_fun(),btn.getClassName()));//给tag赋值
		
		tabView.setOnClickListener(tabClickListener);
		tabView.setVisibility(btn.getVisibility());
		tabViews.add(tabView);
		
		return tabView;
	}

	public void hideInputMethod(){
		//强制隐藏Android输入法窗口			
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		View focusView = getCurrentFocus();
		if(focusView != null)
			imm.hideSoftInputFromWindow(focusView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Static entry point for the click listener class, which cannot reach the private
	 * highlightTab.
	 */
	static void highlightTabOf(MainActivity activity, int pos){
		activity.highlightTab(pos);
	}

	/**
	 * Checks the icon and selects the label of the tab at pos only, and clears all the others; a
	 * pos outside the list, such as -1, clears every tab. Skipped before initTabs and while
	 * suppressHighlight is set.
	 */
	private void highlightTab(int pos){
		if(tabViews == null || suppressHighlight)
			return;
		for(int i = 0; i < tabViews.size(); i++){
			ViewGroup imageview = tabViews.get(i);
			RadioButton iconview = (RadioButton)imageview.findViewById(R.id.iconview);
			TextView tv = (TextView)imageview.findViewById(R.id.textview);
			iconview.setChecked(pos == i);
			if(pos == i){
				tv.setSelected(true);//选中后改变字体颜色
			}else {
				tv.setSelected(false);
			}
			imageview.refreshDrawableState();
		}
	}

	private View.OnClickListener tabClickListener = new MainActivity$5(this);
	/**
	 * popBackStack sends and removes messages here with a slot index (POS_LEFT, POS_RIGHT,
	 * POS_FULL) as the what code.
	 */
	Handler uiHandler = new MainActivityHandler(this);

	/**
	 * Set during a switch and cleared on every early return and on error, but left set when a
	 * switch succeeds.
	 */
	volatile boolean switchingTab;
	/**
	 * The FragmentLoader posted by the last successful switch. A new switch removes it from the
	 * handler first, so rapid taps load only the last tab; finishTabSwitch clears it.
	 */
	Runnable pendingSwitchTask;
	public synchronized boolean switchTab(int tab){
		return switchTab(tab,null,true);
	}
	public synchronized boolean switchTab(int tab,Bundle params){
		return switchTab(tab,params,true);//执行切换
	}
	/**
	 * 切换主标签
	 * @param tab -1为我的首页
	 * @return 切换成功与否
	 */
	public synchronized boolean switchTab(final int tab,final Bundle params,boolean changeEffect){
		// Returns true only when a new load was scheduled. While another switch is in progress the
		// call is refused, and re-highlighting currentTab undoes the highlight of the tab just
		// tapped.
		if(switchingTab){
			highlightTab(currentTab);
			return false;
		}
		
		try{
			switchingTab = true;
			// Reselecting the current tab without params returns to the tab's root. It closes the
			// overflow panel if it is open, and pops one level when fragments or extra back
			// buttons exist. Returns false because nothing new is loaded.
			if(currentTab == tab && params == null){
				//返回主标签
				highlightTab(currentTab);
				if(navbarShown){
					if(tab >= maxTabCount - 1)
						moreMode = true;
					else
						moreMode = false;
					switchNavbar(false);
				}
				if(fragmentManager.getBackStackEntryCount() > 0 || backButtonList.size() > 1){
					if(!navbarShown)
						popBackStack();
				}
				switchingTab = false;
				return false;
			}
			
			if(switchTabHint != null && switchTabHint.length() > 0){
				Toast.makeText(this, switchTabHint, Toast.LENGTH_LONG).show();
				highlightTab(currentTab);
				switchingTab = false;
				return false;
			}
			
			// Unwinds one entry at a time so that each screen's back buttons and listeners can
			// veto. A pop counts as blocked when the button count did not drop and either buttons
			// existed or backStack did not shrink. Example: with two entries and no buttons, the
			// first pop leaves one entry and the loop continues. A listener returning true leaves
			// both sizes unchanged and aborts the switch.
			while(backStack.size() > 0){//立即退到第一个界面
				int btnCount = backButtonList.size();
				int stackSize = backStack.size();
				popBackStack();
				if(btnCount == backButtonList.size() && (btnCount > 0 || stackSize == backStack.size())){
					//如果阻止退出，提示当前界面阻止切换
					Toast.makeText(this, "当面界面阻止切换的操作", Toast.LENGTH_SHORT).show();
					highlightTab(currentTab);
					switchingTab = false;
					return false;
				}
			}
			
			// A negative tab, such as -1 from initTabs, means the home tab.
			currentTab = tab;
			if(currentTab < 0)
				currentTab = homeTabIndex;
			//pop back stack for every fragment
			if(fragmentManager.getBackStackEntryCount() > 0)
				fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);//一次性弹回fragment栈底层
			// Resets the activity's own stacks to match the emptied fragment stack.
			backStack.clear();
			backButtonList.clear();
			
			// Uses the requested tab rather than the home-resolved one, so -1 gives false. With
			// maxTabCount 5, positions 4 and up count as overflow tabs.
			if(tab >= maxTabCount - 1)
				moreMode = true;
			else
				moreMode = false;
			highlightTab(currentTab);
			if(pendingSwitchTask != null)
				uiHandler.removeCallbacks(pendingSwitchTask);
			// Replacing any pending loader means only the latest switch's fragment gets loaded.
			pendingSwitchTask = new FragmentLoader(this, params);
			if(!changeEffect)
				uiHandler.post(pendingSwitchTask);
			else 
				uiHandler.postDelayed(pendingSwitchTask, 500);//执行点击标签页的fragment
			return true;
		}catch(Exception e){
			switchingTab = false;
			Logger.error("[MainActivity]", "switchTab error.", e);
		}
		return false;
	}

	private ViewGroup[] frameContainers = new ViewGroup[3];
	/**
	 * One fragment per slot, found by these tags when it is replaced or popped.
	 */
	private String fragmentTags[] = new String[]{"left","right","full"};
	private int[] frameIds = new int[]{R.id.frameLeft, R.id.frameRight, R.id.frameFull};
	ViewGroup tabBar;
	ViewGroup moreContainer;
	private ViewGroup moreTab;
	private ViewGroup frameRight;
	private ViewGroup frameLeft;
	/**
	 * Slot of the most recently shown fragment; popBackStack removes the fragment in this slot and
	 * then restores the slot from the BackStackEntry.
	 */
	private int currentFrame;
	private FragmentManager fragmentManager;
	/**
	 * One entry per addToBackStack transaction, recording the slot that was current before the
	 * push and the canBack flag.
	 */
	private Stack<BackStackEntry> backStack;
	ViewGroup frameSplit;
	ViewGroup frameFull;

	/**
	 * Pushed and removed by switchNavbar; addBackButton checks its name "更多" to keep it on top.
	 */
	private MainActivity.BackButtonBO moreBackButton = new MainActivity.BackButtonBO("更多", new MoreBackListener(this));

	public synchronized void showLeftFragment(BaseFragment fragment, boolean addToBackStack, boolean canBack){
		showFragment(POS_LEFT, fragment, addToBackStack, canBack);
	}
	public synchronized void showRightFragment(BaseFragment fragment, boolean addToBackStack, boolean canBack){
		showFragment(POS_RIGHT, fragment, addToBackStack, canBack);
	}
	public synchronized void showFullFragment(BaseFragment fragment, boolean addToBackStack){
		showFragment(POS_FULL, fragment, addToBackStack, false);
	}
	/**
	 * Flushes pending transactions first so the tag lookups see the fragments actually shown. The
	 * full and split layouts exclude each other: showing full removes left and right, showing left
	 * or right removes full, and the chosen container is brought to front.
	 */
	public synchronized void showFragment(int aPos, BaseFragment fragment, boolean addToBackStack, boolean canBack){
		fragmentManager.executePendingTransactions();
		FragmentTransaction fragTrans = fragmentManager.beginTransaction();
		Fragment oldFrag = fragmentManager.findFragmentByTag(fragmentTags[aPos]);
		if(oldFrag != null && oldFrag.isAdded()){
			try{
				fragTrans.remove(oldFrag);
			}catch(Exception ex){
				Logger.error("[MainActivity]", "Error:", ex);
			}
			
			// When an existing right fragment is replaced with canBack set, the replacement
			// happens in place, without a new back-stack entry.
			if(aPos == POS_RIGHT && addToBackStack){
				if(canBack)
					addToBackStack = false;//addToBackStack设为FALSE
			}
		}
		// A new left fragment with canBack clears the right slot.
		if(aPos == POS_LEFT && canBack){
			Fragment rightFrag = fragmentManager.findFragmentByTag(fragmentTags[POS_RIGHT]);
			if(rightFrag != null && rightFrag.isAdded()){
				fragTrans.remove(rightFrag);
			}
		}
		
		if(aPos == POS_FULL){
			Fragment leftFrag = fragmentManager.findFragmentByTag(fragmentTags[POS_LEFT]);
			if(leftFrag != null && leftFrag.isAdded())
				fragTrans.remove(leftFrag);
			Fragment rightFrag = fragmentManager.findFragmentByTag(fragmentTags[POS_RIGHT]);
			if(rightFrag != null && rightFrag.isAdded())
				fragTrans.remove(rightFrag);
			frameFull.bringToFront();
		}else{
			Fragment fullFrag = fragmentManager.findFragmentByTag(fragmentTags[POS_FULL]);
			if(fullFrag != null && fullFrag.isAdded())
				fragTrans.remove(fullFrag);
			frameSplit.bringToFront();
		}
		
		fragTrans.add(frameIds[aPos], fragment, fragmentTags[aPos]);
		// The pushed entry stores the slot that was current before this call, so popping returns
		// there.
		if(addToBackStack){
			fragTrans.addToBackStack(null);
			backStack.push(new BackStackEntry(this, currentFrame, canBack));
			//获取返回点的个数
			backListenerCounts.add(0, this.backListeners.size());
		}
		currentFrame = aPos;
		fragTrans.commit();
	}

	/**
	 * Handlers run in priority order, and the first one that consumes the event stops the rest.
	 * The top button is removed before its onBack runs, even when onBack returns false.
	 */
	public synchronized void popBackStack(){
		// Only buttons above the count recorded for the current back-stack level are eligible.
		if(this.backButtonList.size() > backListenerCounts.get(0)){
			MainActivity.BackButtonBO btn = backButtonList.remove(0);
			if(btn.onBack != null && btn.onBack.onBack())
				return;
		}
		
		// Listeners are asked newest first; the first one returning true consumes the press.
		if(backListeners != null){
			for(MainActivity$OnBackListener backListener : backListeners){
				if(backListener.onBack()){
					return;
				}
			}
		}
		
		// With no fragment history left, any tab other than home switches to home, and the home
		// tab asks whether to exit. suppressHighlight keeps the bar unchanged when leaving an
		// overflow tab.
		if(fragmentManager != null && fragmentManager.getBackStackEntryCount() <= 0){
			//如果当前为非主标签，点击返回，切换为主标签
			if(currentTab != getBtnPos(MainFunctionBtnBO.SHOUYE)){
				suppressHighlight = moreMode;//抑制高亮
				switchTab(getBtnPos(MainFunctionBtnBO.SHOUYE));
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.icon).setTitle(R.string.title);
				builder.setMessage("是否退出？");//退出时的提示
				builder.setPositiveButton(R.string.notice_configpen_ok, new DialogConfirmListener(this));
				builder.setNegativeButton(R.string.notice_configpen_cancel, new DialogCancelListener(this));
				builder.show();
			}
			
			return;
		}
		// Removes the top fragment explicitly, then pops the FragmentManager stack, which can
		// bring back the previous fragment.
		fragmentManager.executePendingTransactions();
		Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags[currentFrame]);
		if(fragment != null && fragment.isAdded()){
			try {
				FragmentTransaction t = fragmentManager.beginTransaction();
				t.remove(fragment);// remove the fragment on the top
				t.commit();
			}catch(Exception ex){
				Logger.error("[MainActivity]", "Error:", ex);
			}
		}
		fragmentManager.popBackStack();// pop the fragment on the top followed by a new fragment(if exist)
		// Drops any pending message for the slot being left before the delayed message for the
		// restored slot is sent.
		uiHandler.removeMessages(currentFrame);
		
		//回到左侧时，把右侧的Fragment移除
		try{
			// pop throws when backStack is empty; the catch only logs, and currentFrame keeps its
			// value.
			BackStackEntry backStackEntry = backStack.pop();//弹出fragment
			backListenerCounts.remove(0);
			// After 2000 ms the handler receives the restored slot index as the message code.
			uiHandler.sendEmptyMessageDelayed(backStackEntry.frame, 2000);
			// Returning to a left entry with canBack clears the right slot, unless the popped
			// fragment was itself in the right slot.
			if(backStackEntry.frame == POS_LEFT && backStackEntry.canBack)
				if(currentFrame != POS_RIGHT){
					Fragment rightFrag = fragmentManager.findFragmentByTag(fragmentTags[POS_RIGHT]);
					if(rightFrag != null && rightFrag.isAdded()){
						FragmentTransaction t = fragmentManager.beginTransaction();
						t.remove(rightFrag);// remove the fragment on the top
						t.commit();
					}
				}
			currentFrame = backStackEntry.frame;
		}catch(Exception ex){
			Logger.error("[MainActivity]", "backStackPos error.", ex);
		}
	}		

	// 退出提示中确认退出
	void onDialogConfirmed(){
		exitApp(this);
	}

	// 标签页加载完成：不再有待执行的切换
	void finishTabSwitch(){
		pendingSwitchTask = null;
	}

	// 从“更多”中的功能返回后，“更多”面板重新打开，选中“更多”标签
	void switchNavbar2(){
		// Clears the suppression set by popBackStack, then highlights the last tab view, which is
		// the "更多" tab when one was added.
		suppressHighlight = false;
		highlightTab(tabViews.size() - 1);
	}

	//退出系统：保存退出时间并在后台执行退出任务
	static void exitApp(MainActivity activity){
		// Sets isExit before the task runs, cancels any earlier exit task, then runs a new
		// BaseAsyn whose ExitAsynListener does the exit work. Errors are only logged.
		try{
			String apkPath = Directory.DIR_UPDATE.toString() + UpdateBusiness.NAME_APK;
			new File(apkPath).exists();
			MonitorStatUtil.saveActiveExitTime(activity);
			isExit = true;
			if(activity.exitTask != null && !activity.exitTask.isCancelled()){
				activity.exitTask.cancel(true);
				activity.exitTask = null;
			}
			activity.exitTask = new BaseAsyn(activity);
			activity.exitTask.setPreExecuteMsg("正在退出系统，请稍后...");
			activity.exitTask.setOnAysnListener(new ExitAsynListener(activity));
			activity.exitTask.execute();
		}catch(Exception e){
			Logger.error("[MainActivity]", "删除apk出错:", e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and routed to popBackStack, so it never finishes the
		// activity directly; other keys get the default handling.
		boolean ret = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			popBackStack();
		}else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}
	
	public BasicDataService basicDataService;

	private ServiceConnection basicDataConnection = new BasicDataConnection(this);
	
	public static LocateService locateService;
	private ServiceConnection locateConnection = new LocateConnection(this);

	public static UpdateService updateService;
	private ServiceConnection updateConnection = new UpdateConnection(this);
	
	@Override
    protected void onDestroy() {
		// A duplicate instance finished in onCreate before binding or registering anything, so it
		// skips teardown; unbindService on a connection that was never bound would throw.
		if(PublicInspectApp.getInstance().getMainActivity() != this){
			super.onDestroy();
			return;
		}
		//清除App中保存的MainActivity
		PublicInspectApp.getInstance().setMainActivity(null);
		
		// Each service is unbound and then stopped; BasicDataService was started explicitly, so
		// unbinding alone does not end it.
		unbindService(basicDataConnection);
		Intent service = new Intent();
		service.setClass(this, BasicDataService.class);
		stopService(service);

		unbindService(updateConnection);
		Intent updateService = new Intent();
		updateService.setClass(this, UpdateService.class);
		stopService(updateService);

		unbindService(locateConnection);
		Intent locateService = new Intent();
		locateService.setClass(this, LocateService.class);
		stopService(locateService);
		
		if(dataReceiver != null){
			unregisterReceiver(dataReceiver);
			dataReceiver = null;
		}

		if(packageReceiver != null){
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * AppSetting gives an index into ThemeUtils.themeColorArr, and element 0 of that row is the
	 * color resource used for the title bar. If there is no title bar, nothing changes.
	 */
	public void setTitleBackgroundColor() {
		int colorRotation = AppSetting.getThemeColor();
		int[] color = ThemeUtils.themeColorArr[colorRotation];
		//获取主题色，并按照主题色设置Title
		View titleView = this.findViewById(R.id.titlebar);
		if (titleView != null) {
			titleView.setBackgroundColor(getResources().getColor(color[0]));
		}
		
	}
	
	public void setMoreTitleColor()
	{
		int colorRotation = AppSetting.getThemeColor();
		int[] color = ThemeUtils.themeColorArr[colorRotation];
		// Looks inside the overflow panel's layout, so its title bar gets the theme color even
		// while the panel is hidden; calling it from onStart applies a changed theme when the
		// screen returns.
		View titlebar = this.findViewById(R.id.more_content).findViewById(R.id.titlebar);
		if (titlebar != null) {
			titlebar.setBackgroundColor(getResources().getColor(color[0]));
		}
	}
	
	@Override
	protected void onStart(){

		super.onStart();
		MonitorStatUtil.saveActiveBeginTime();
		setMoreTitleColor();
	}

	@Override
	protected void onStop(){
		// Once exitApp has run, the end time is no longer saved here.
		if(!isExit)
			MonitorStatUtil.saveActiveEndTime(this);
		super.onStop();		
	}
	BaseAsyn exitTask;
	

	/**
	 * A back-button entry; when onBack is null, popBackStack just drops the entry and goes on to
	 * the listeners.
	 */
	public static class BackButtonBO{
		public String name;
		public MainActivity$OnBackListener onBack;
		public BackButtonBO(String name, MainActivity$OnBackListener onBack){
			this.name = name;
			this.onBack = onBack;
		}
	}

	/**
	 * Kind of navigation item; initTabs builds the "更多" tab as FUNCTION.
	 */
	public enum TYPE_FUN {FRAGMENT,FUNCTION}
}
