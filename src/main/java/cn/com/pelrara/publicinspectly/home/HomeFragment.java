/*
 * Builds the home tab of a fragment-based app. onCreate runs first. It rewrites the home button's
 * function list once: the report entry becomes a grid entry, and nearby and news entries are
 * inserted after it when the category tab offers them. It then inflates one layout per function,
 * wires click handlers, registers a city-change receiver, fills the grid and starts
 * HomeFragmentNewsTask with this fragment. Static accessors expose private fields to that outside
 * code. The survey entry goes through login and personal-info checks, which resume in
 * onActivityResult by request code, and onStop and onDestroy cancel a running news task.
 */
package cn.com.pelrara.publicinspectly.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.ContentBO;
import cn.com.pelrara.publicinspectly.FuncBo;
import cn.com.pelrara.publicinspectly.FuncPositionComparator;
import cn.com.pelrara.publicinspectly.HomeCityChangeReceiver2;
import cn.com.pelrara.publicinspectly.HomeFragmentNewsTask;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspectly.MainFunctionBtnBO;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.StringConfigDAO.ShouYeCanstant;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDetailActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspectly.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspectly.radar.MapRadarActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.survey.MySurVeyActivity;
import cn.com.pelrara.publicinspectly.survey.SurveyBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.vote.VoteActivity;
import cn.com.pelrara.publicinspectly.widget.AdvertControl;
import cn.com.pelrara.publicinspectly.widget.AdvertControl.OnUserClickListener;
import cn.com.pelrara.publicinspectly.widget.FusionCharts.FusionCharts;
import cn.com.pelrara.publicinspectly.widget.FusionCharts.FusionChartsDataHelper;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.XGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as the click listener for report, case, radar and search views through onClick, and for
 * the rotating advert through OnUserClick.
 */
public class HomeFragment extends BaseFragment implements
		OnClickListener,OnUserClickListener
{
	/**
	 * Request codes passed to startActivityForResult; codes 1 and 2 are the ones onActivityResult
	 * switches on.
	 */
	public static final int VoteActivityCode = 1;
	public static final int MySurVeyActivityCode=2;
	public static final int ReportActivityCode=3;
	public static final int CASE_NUM=4;
	public static final int CASE_TEXTVIEW_LENTH=18;
	public static final int CASE_REPLY_TEXTVIEW_LENTH=10;
	public static final int TOP_NUM=5;
	private static String logTag = "[HomeFragment]";
	private ViewGroup rootView=null;
	private ViewGroup funcContainer;
	private RelativeLayout nearbySearchLayout;
	public ArrayList<UserBO> lstTop;
	private RelativeLayout newsLayout;
	private RelativeLayout telephoneLayout;
	private RelativeLayout surveyLayout;
	/**
	 * Static and reassigned in every onCreate from content config key "0"; initGrid walks all of
	 * it, while onClick indexes entries 0 to 2 directly.
	 */
	public static ArrayList<ContentBO> SHOUYE_CONTENT;
	private BroadcastReceiver cityChangeReceiver;
	private HomeFragmentNewsTask newsTask;
	private TextView cityNameView;

	private AdvertControl advertControl;// 滚动广告
	
	public static int totalNum = 0;

	public static int totalBackNum = 0;

	private ProgressBarWithText progressBar;
	
	
	private TextView titleView;

	// 移动滚动到底部view
	private TextView footerView;
	private InfoPersonalBO personalInfo;
	private MainFunctionBtnBO homeButton,categoryButton;
	private View chooseCityView;
	/**
	 * viewTexts and headViews are handed to the advert control in onCreate and exposed through
	 * static getters so other code can fill them.
	 */
	private ArrayList<Boolean> checkedStatesNew = new ArrayList<Boolean>();
	private ArrayList<String> viewTexts = new ArrayList<String>();

	private ArrayList<View> headViews = new ArrayList<View>();

	private XGridView gridView;

	/**
	 * Replaced wholesale by setNewsList; OnUserClick matches advert view ids against whichever
	 * list is current.
	 */
	private ArrayList<HomeNewsBO> newsList=new ArrayList<HomeNewsBO>();
	
	/**
	 * Fixed 33 slots that start null; onPause pauses only the slots that have been filled.
	 */
	private FusionCharts[] charts=new FusionCharts[33];
	private List<View> funcViews = new ArrayList<View>();

	private List<SurveyBO> surveys=null;
	private XGridViewAdapter gridAdapter;
	List<XGridViewBO> gridItems;
	/**
	 * Titles for the fixed grid items, mapped in order to type ids 5, 6, 7 and 8 in initGrid.
	 */
	private String[] gridTitles=new String[]{"市民参与","雷达","积分排行","天气服务"};

	/**
	 * These static accessors take the fragment as an argument and read or replace its private
	 * fields, letting outside code share the fragment's state.
	 */
	public static TextView getTitleView(HomeFragment homeFragment) {
		return homeFragment.titleView;
	}

	public static ProgressBarWithText getProgressBar(
			HomeFragment homeFragment) {
		return homeFragment.progressBar;
	}


	public static AdvertControl getAdvertControl(HomeFragment homeFragment) {
		return homeFragment.advertControl;
	}


	public static ArrayList getCheckedStates(HomeFragment homeFragment) {
		return homeFragment.checkedStatesNew;
	}

	public static ArrayList getViewTexts(HomeFragment homeFragment) {
		return homeFragment.viewTexts;
	}

	public static ArrayList getHeadViews(HomeFragment homeFragment) {
		return homeFragment.headViews;
	}


	public static void setNewsList(HomeFragment homeFragment,
			ArrayList newsList) {
		homeFragment.newsList = newsList;
	}


	public static ArrayList getNewsList(HomeFragment homeFragment) {
		return homeFragment.newsList;
	}


	public static HomeFragmentNewsTask getNewsTask(HomeFragment homeFragment) {
		return homeFragment.newsTask;
	}


	public static TextView getCityNameView(HomeFragment homeFragment) {
		return homeFragment.cityNameView;
	}


	public static void setSurveys(HomeFragment homeFragment, List surveyList) {
		homeFragment.surveys = surveyList;
	}


	public static List getSurveys(HomeFragment homeFragment) {
		return homeFragment.surveys;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The root is inflated here rather than in onCreateView, so all lookups below can run in
		// onCreate and onCreateView only returns it; the null parent means no container layout
		// params are applied.
		rootView=(ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.tab_1_layout, null);
		MainActivity mainActivity = getMainActivity();
		mainActivity.addBackButton(new BackButtonBO("首页", null));
		// getBtnPos returns -1 when the tab is absent, so categoryButton stays null and every
		// category-dependent step below is skipped.
		int categoryBtnPos=MainActivity.getBtnPos(MainFunctionBtnBO.FENLEI);
		if(categoryBtnPos!=-1)
			categoryButton=MainActivity.btnList.get(categoryBtnPos);
		homeButton=MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtnBO.SHOUYE));
		// btnList is static, so without this flag every new fragment would shift the same
		// positions by two again.
		if(!homeButton.isUpdated())
		{
			List<FuncBo> funcs = homeButton.getFuncs();
			// If no entry is named home_report, this stays -1. Every position of 0 or more is then
			// shifted, and nearby and news land at 0 and 1.
			int reportFuncPosition=-1;
			for(final FuncBo func:funcs)
			{
				// When several entries match, the last one seen sets the position; each is renamed
				// to home_grid.
				if(func.getLayoutName().equals("home_report"))
				{
					reportFuncPosition=func.getPosition();
					func.setLayoutName("home_grid");
				}
			}
			for(final FuncBo func:funcs)
			{
				// Opens two free slots after the report entry; for example, with the report at 3,
				// entries 4 and 5 move to 6 and 7, leaving 4 for nearby and 5 for news.
				if(func.getPosition()>reportFuncPosition)
					func.setPosition(func.getPosition()+2);
			}
			if(categoryButton!=null)
			{
				List<FuncBo> categoryFuncs=categoryButton.getFuncs();
				FuncBo landingFunc=new FuncBo();
				landingFunc.setLayoutName("show_nearby");
				// The probe carries only a layout name, so whether contains matches depends on
				// FuncBo's equals.
				if(categoryFuncs!=null&&categoryFuncs.contains(landingFunc))
				{
					// The probe object itself is renamed and reused as the new home entry.
					landingFunc.setLayoutName("home_nearby");
					landingFunc.setPosition(reportFuncPosition+1);
					funcs.add(landingFunc);
				}
				FuncBo newsFunc=new FuncBo();
				newsFunc.setLayoutName("show_news");
				if(categoryFuncs!=null&&categoryFuncs.contains(newsFunc))
				{
					newsFunc.setLayoutName("home_board");
					newsFunc.setPosition(reportFuncPosition+2);
					funcs.add(newsFunc);
				}
			}
			
			// Sorting by position makes the inflation loop below add views in position order.
			Collections.sort(funcs, new FuncPositionComparator(this));
			
			homeButton.setUpdated(true);
		}
		SHOUYE_CONTENT=MainActivity.ContentConfig.get("0");
		
		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		personalInfo= infoPersonalDAO.queryCurinfoPersonal();
		
		// Any exception in view setup is logged and onCreate goes on; the views found below may
		// stay null.
		try
		{
			funcContainer=(ViewGroup) rootView.findViewById(R.id.container);
			List<FuncBo> funcs = homeButton.getFuncs();
			if(funcs!=null&&funcs.size()>0)
			{
				View view;
				FuncBo func;
				// Each function layout is inflated and appended in order. The findViewById calls
				// below look inside these layouts, so a view is null when its function was not
				// included, which is why later steps check for null.
				for (int i = 0; i < funcs.size(); i++) {
					func = funcs.get(i);
					view=LayoutInflater.from(getActivity()).inflate(func.getLayoutID(), null);
					// 把layout再添加到container中
					view.setVisibility(View.VISIBLE);
					funcViews.add(view);
					funcContainer.addView(view);
				}
			}

			nearbySearchLayout=(RelativeLayout) rootView.findViewById(R.id.nearby_search);
			newsLayout=(RelativeLayout) rootView.findViewById(R.id.news_layout);
			telephoneLayout=(RelativeLayout) rootView.findViewById(R.id.phone_layout);
			surveyLayout=(RelativeLayout) rootView.findViewById(R.id.survey_layout);
			advertControl = (AdvertControl) rootView
					.findViewById(R.id.layoutViewPager);
			progressBar = (ProgressBarWithText) rootView
					.findViewById(R.id.progressBar_ll);
			titleView = (TextView) rootView.findViewById(R.id.upsmallCircleTextTextView);
			gridView=(XGridView) rootView.findViewById(R.id.layoutXGridView);
			FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin=PublicInspectApp.dip2px(10)-4;
			layoutParams.topMargin=PublicInspectApp.dip2px(10)-4;
			layoutParams.gravity=Gravity.RIGHT;
			chooseCityView=rootView.findViewById(R.id.chooseCityRL2);//带图标的选择城市
			cityNameView=(TextView) rootView.findViewById(R.id.defaultCityTextView);//首页中显示当前城市的text

			
			if(cityNameView!=null)
				cityNameView.setText(SysConfig.getNowcityName());

			IntentFilter intentFilter=new IntentFilter();
			// The action string must match what ChooseCityActivity broadcasts. The receiver is
			// unregistered in onDestroy, so these two calls must stay paired.
			intentFilter.addAction("cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend");
			cityChangeReceiver=new HomeCityChangeReceiver2(this);
			getActivity().registerReceiver(cityChangeReceiver, intentFilter);
			if (advertControl!= null) {
				advertControl.setFootViewHeight(35);
				// Height in dp is the screen width in dp divided by the image scale; for example,
				// a 360 dp wide screen with a scale of 2.0 gives 180, set as 170 below.
				float viewHeight = (float) (PublicInspectApp
						.px2dip(PublicInspectApp.getScreenWidth()) / PublicInspectApp
						.getNewsImageScale());
				advertControl.setViewHeight((int) viewHeight-10);
				advertControl.setPointSize(5);
				advertControl.setTopSource(PublicInspectApp.getInstance()
						.getResources().getDrawable(R.drawable.rounded_dot));
				advertControl.setInterTime(4000);
			}
			
			
			
			
		}catch (Exception e) {
			Logger.error("[initViews]", e.getMessage(), e);
		}
		
		// initGrid needs SHOUYE_CONTENT and gridView, both set above.
		initGrid();
		// The task gets this fragment and reaches its views and lists through the static
		// accessors, so it starts only after they are assigned.
		newsTask = new HomeFragmentNewsTask(HomeFragment.this);
		newsTask.execute();
		if(advertControl!=null)
			advertControl.setOnUserClickListener(this);
		
		if(nearbySearchLayout!=null)
			nearbySearchLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					   Intent intent=new Intent(getMainActivity(), NearBySearchActivity.class);
					   SearchItem searchItem = new SearchItem();
					   searchItem.setName("我的周边");
					   // Key ALL with the name shown as the title opens the nearby search over
					   // every category.
					   searchItem.setSkey("ALL");
					   intent.putExtra("key", searchItem);
					   getMainActivity().startActivity(intent);
				}
			});
		
		if(newsLayout!=null)
			newsLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent=new Intent();
			    	  intent.setClass(getMainActivity(), NewsListActivity.class);
			    	  getMainActivity().startActivity(intent);
				}
			});
		
		if(telephoneLayout!=null)
			telephoneLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent=new Intent(getMainActivity(), CGTelephoneActivity.class);
					getMainActivity().startActivity(intent);
				}
			});
		
		if(surveyLayout!=null)
			surveyLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					openSurvey();
				}
			});
		
		if(chooseCityView!=null)
			chooseCityView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getMainActivity(),
							ChooseCityActivity.class);
					getMainActivity().startActivity(intent);
				}
			});


		if(advertControl!=null)
		{
			// The advert control receives the fragment's own list objects, which the news task can
			// fill later.
			advertControl.setViewTexts(viewTexts);
			advertControl.setHeadViews(headViews);
		}
		footerView = (TextView) rootView.findViewById(R.id.txtTip);
		footerView.setText(R.string.cood_to_bottom);
	}

	/**
	 * Returns the single root built in onCreate, so the layout is built once per fragment
	 * instance.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return rootView;

	}

	@Override
	public void OnUserClick(View view) {
		// if user click on cycle image.
		int id=view.getId();
		// A positive id is a news id. When several news items match, the last match supplies the
		// extra; with no match the detail screen still opens without one. An id of -1 opens the
		// survey path instead.
		if (id>0) {
			Intent intent=new Intent(getMainActivity(), NewsDetailActivity.class);
			for(int i=0;i<newsList.size();i++)
			{        
				HomeNewsBO newsInfo=newsList.get(i);
				if(id==newsInfo.getNewsId())//判断id是否相等
				{
					intent.putExtra("newsid",newsInfo);
				}
			}
			getMainActivity().startActivity(intent);
		}else if(id==-1)
		{
			openSurvey();
			
		}

	}


	private void initGrid() 
	{
		// Without the grid view in the inflated functions, no grid items are built.
		if(gridView==null)return;
		gridItems=new ArrayList<>();
		XGridViewBO item;
		HashMap<Integer, Integer> itemDrawables = XGridViewBO.getItemDrawables();
		// 存放已有类型
		HashSet<Integer> typeExist = new HashSet<Integer>();
		int itemTypeID;
		for (int i = 0; i < SHOUYE_CONTENT.size(); i++)
		{
			// An unparsable content value becomes type 0, which still gets an item but no name
			// from the switch below.
			itemTypeID = TypeConvert.parseInt(
					SHOUYE_CONTENT.get(i).getContentvalue(),0);
			// Duplicate types are dropped and index follows first appearance; for example, values
			// "1","2","1","3" give types 1, 2 and 3 with indexes 0, 1 and 2.
			if (!typeExist.contains(itemTypeID))
			{
				typeExist.add(itemTypeID);
				item = new XGridViewBO();
				item.setItemTypeID(itemTypeID);
				if(itemDrawables.get(itemTypeID)!=null)
					item.setItemDrawable(itemDrawables.get(itemTypeID));
				item.setIndex(typeExist.size() - 1);
				switch (itemTypeID)
				{
				case 1:
					item.setItemName(ShouYeCanstant.reportHomeType1);
					break;
				case 2:
					item.setItemName(ShouYeCanstant.reportHomeType2);
					break;
				case 3:
					item.setItemName(ShouYeCanstant.reportHomeType3);
					break;
				}
				gridItems.add(item);
				
			}
		}
		
		if(categoryButton!=null)
		{
			List<FuncBo> categoryFuncs=categoryButton.getFuncs();
			FuncBo landingFunc=new FuncBo();
			landingFunc.setLayoutName("show_list");
			if(categoryFuncs!=null&&categoryFuncs.contains(landingFunc))
			{
				// Type 4 is added only when the category tab offers show_list and the content did
				// not already supply type 4.
				if(!typeExist.contains(4))
				{
					typeExist.add(4);
					XGridViewBO convenienceItem = new XGridViewBO();
					convenienceItem.setItemName("便民服务");
					convenienceItem.setItemTypeID(4);
					convenienceItem.setItemDrawable(itemDrawables.get(4));
					convenienceItem.setIndex(typeExist.size() - 1);
					gridItems.add(convenienceItem);
				}
			}
		}


		// Types 5 to 8 are appended from gridTitles unless content already produced that type, so
		// each index stays equal to the item's order in gridItems.
		for(int i=0;i<gridTitles.length;i++)
		{
			itemTypeID=5+i;
			if(!typeExist.contains(itemTypeID))
			{
				typeExist.add(itemTypeID);
				item=new XGridViewBO();
				item.setItemName(gridTitles[i]);
				item.setItemTypeID(itemTypeID);
				item.setItemDrawable(itemDrawables.get(itemTypeID));
				item.setIndex(typeExist.size() - 1);
				gridItems.add(item);
			}
		}
		gridAdapter=new XGridViewAdapter(this, gridItems);
		gridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View arg0) {
		// This intent targets ReportActivity and is filled only by the three report cases; the
		// other cases build their own intents. Ids not listed do nothing.
		final Intent intent = new Intent();
		intent.setClass(getMainActivity(), ReportActivity.class);
		switch (arg0.getId()) {
		case R.id.messageListViewHomePageCases:
		{
			Intent intent2=new Intent(getMainActivity(), MyCaseActivity.class);
			intent2.putExtra("report_type", 0);
			getMainActivity().startActivity(intent2);
			break;
		}
		case R.id.totalTextViewHomePage:

			// Entries 0, 1 and 2 of SHOUYE_CONTENT give the page types for items 1, 2 and 3, so
			// this needs at least three content entries.
			String constValueStr=SHOUYE_CONTENT.get(0).getContentvalue();
			intent.putExtra("item", 1);
			intent.putExtra("pageType", TypeConvert.parseInt(constValueStr,0));
			intent.putExtra("title", ShouYeCanstant.reportHomeType1
					);
			this.startActivity(intent);
			break;
		case R.id.normalTextView:
			constValueStr=SHOUYE_CONTENT.get(1).getContentvalue();
			intent.putExtra("pageType", TypeConvert.parseInt(constValueStr,0));
			intent.putExtra("item", 2);
			intent.putExtra("title", ShouYeCanstant.reportHomeType2
					);
			this.startActivity(intent);
			break;
		case R.id.urgentTextView:
			constValueStr=SHOUYE_CONTENT.get(2).getContentvalue();
			intent.putExtra("pageType", TypeConvert.parseInt(constValueStr,0));
			intent.putExtra("item", 3);
			intent.putExtra("title", ShouYeCanstant.reportHomeType3
					);
			this.startActivity(intent);
			break;
		case R.id.open_landing:
			Intent intent2=new Intent(getMainActivity(), MapRadarActivity.class);
			getMainActivity().startActivity(intent2);
			break;
		case R.id.open_search:
			Intent intent3=new Intent();
			intent3.setClass(getMainActivity(), UserListActivity.class);
			this.startActivity(intent3);
		}
		
	}

	/**
	 * Sets the base font size from resources on the given helper and returns that same helper so
	 * calls can be chained.
	 */
	public FusionChartsDataHelper setStyle(FusionChartsDataHelper dataHelper) {
		dataHelper.setChartAttribute(
				"baseFontSize",
				getResources().getString(R.string.home_fragment_chart_baseFontSize));// 设置基础字体大小
		return dataHelper;
	}

	@Override
	public void onStop()
	{
		cancelNewsTask();
		super.onStop();
	}

	private void cancelNewsTask() {
		// Only a task in RUNNING state is cancelled; a pending or finished task is left alone.
		// cancel(true) may interrupt its background work.
		if(newsTask != null && newsTask.getStatus() == AsyncTask.Status.RUNNING){
			newsTask.cancel(true);
			Logger.info(logTag, "downLoadNews取消");
		}
	}

	@Override
	public void onDestroy()
	{

		cancelNewsTask();
		// Undoes the registration made in onCreate.
		getActivity().unregisterReceiver(cityChangeReceiver);
		super.onDestroy();

	}

	@Override
	public void onPause()
	{

		super.onPause();
		// Each chart slot that was filled is paused after the fragment pauses.
		for (int i = 0; i < charts.length; i++) {
			if(charts[i]!=null)
			charts[i].onPause();
		}
	}

	@Override
	public void onResume()

	{

		super.onResume();
	}


	/**
	 * 判断返回为调查问卷或投票选项，用于提示检查个人信息
	 * 
	 * @param requestCode
	 * @return 是否已跳转到个人信息完善页面
	 */
	private boolean checkPersonalInfo(int requestCode) {
		boolean goInfoView = false;
		// The check applies only to city code 2927; a missing or unparsable code parses to -1 and
		// skips it.
		if (TypeConvert.parseInt(SysConfig.getNowcitycode(), -1) != 2927) {
			return false;
		}
		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		InfoPersonalBO personalInfo = infoPersonalDAO.queryCurinfoPersonal();
		// Age must be set and not "0", and district, street and community ids must be nonzero.
		if (personalInfo.getAge() == null || "".equals(personalInfo.getAge())
				|| "0".equals(personalInfo.getAge())
				|| personalInfo.getDistrictID() == 0
				|| personalInfo.getStreetID() == 0
				|| personalInfo.getCommunityID() == 0) {
			// 个人信息必须完善
			Toast.makeText(getMainActivity(), "请先完善基本信息！！", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(getMainActivity(),
					InfoPersonalDetailActivity.class);
			// The result comes back to onActivityResult with the same request code. There the
			// check runs again and reopens this screen while data is still incomplete.
			startActivityForResult(intent, requestCode);
			goInfoView = true;
		}
		return goInfoView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results other than RESULT_OK are ignored, so a cancelled login or info screen does not
		// continue to the target screen.
		if (resultCode == Activity.RESULT_OK) {
			if (checkPersonalInfo(requestCode))
				return;
			switch (requestCode) {
			case VoteActivityCode:
				Intent mintent = new Intent(getMainActivity(),
						VoteActivity.class);
				// Voting uses only the first survey's id; with no surveys the vote screen opens
				// without one.
				if (surveys != null && surveys.size() > 0)
					mintent.putExtra("surveyID",
							surveys.get(0).getSurveyID());
				getMainActivity().startActivity(mintent);
				break;
			case MySurVeyActivityCode:
				Intent intent3 = new Intent();
				intent3.setClass(getMainActivity(), MySurVeyActivity.class);

				if (surveys !=null&&surveys.size()>0) {
					intent3.putExtra("surveyList", (Serializable) surveys);
				}

				getMainActivity().startActivity(intent3);
				break;
			}
		}
	}

	final void openSurvey() {

		// personalInfo is read again on each call. A missing or empty phone is treated as not logged
		// in. After login, onActivityResult opens MySurVeyActivity even with no surveys, while
		// this path shows a toast in that case.
		personalInfo = InfoPersonalDAO.queryCurinfoPersonal();
		if (personalInfo.getTelPhone()== null
				|| "".equalsIgnoreCase(personalInfo.getTelPhone())) {
			Toast.makeText(getMainActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
			Intent intent2 = new Intent(getMainActivity(),
					InfoPersonalLoginActivity.class);
			startActivityForResult(intent2, MySurVeyActivityCode);
		}else
		{
			// With incomplete personal info, this redirects to the info screen and the survey
			// opens later from onActivityResult.
			if (checkPersonalInfo(MySurVeyActivityCode))
				return;
			Intent intent3 = new Intent();
			intent3.setClass(getMainActivity(), MySurVeyActivity.class);

			if (surveys!=null&&surveys.size()>0) {
				intent3.putExtra("surveyList", (Serializable) surveys);
				getMainActivity().startActivity(intent3);

			} else {
				Toast.makeText(getMainActivity(), "无调查问卷",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
