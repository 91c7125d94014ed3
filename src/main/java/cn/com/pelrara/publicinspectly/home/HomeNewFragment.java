/*
 * Builds the home screen fragment. In onCreate it inflates the layout once, sets up the rotating
 * advert control and the eight-item menu, and starts a HomeNewsLoadTask with itself, and
 * onCreateView just hands back that prebuilt view. The load task reaches the fragment's private
 * state (progress bar, header text, advert control, advert text and view lists, news list,
 * surveys) through the static accessor pairs. OnUserClick later reads newsList and surveys to
 * decide what to open when an advert is tapped. Menu taps and onClick turn a view into an Intent
 * for a report, case, law, radar or profile screen, and report pages are configured from the
 * shared static contentList, while the task is cancelled in onStop and onDestroy.
 */
package cn.com.pelrara.publicinspectly.home;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.ContentBO;
import cn.com.pelrara.publicinspectly.HomeNewsLoadTask;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.StringConfigDAO;
import cn.com.pelrara.publicinspectly.infopersonal.PersonInfoActivity;
import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.mycase.MyCaseActivity;
import cn.com.pelrara.publicinspectly.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspectly.radar.MapRadarActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.survey.SurveyBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.vote.VoteActivity;
import cn.com.pelrara.publicinspectly.widget.AdvertControl;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

import java.util.ArrayList;
import java.util.List;

/**
 * 新首页，包括最新、获取更多、菜单
 */
public class HomeNewFragment extends BaseFragment implements View.OnClickListener, AdvertControl.OnUserClickListener{
	private static String logTag = "[HomeNewFragment]";
	public final static int TOP_NUM = 5;		// 顶部最新信息数目
	public final static int CASE_NUM = 4;		// 案件统计数目
	public final static int CASE_TEXTVIEW_LENTH = 18;
	public final static int CASE_REPLY_TEXTVIEW_LENTH = 10;
	/**
	 * Inflated once in onCreate with a null parent and returned by every onCreateView call, so the
	 * fragment keeps a single view tree for its lifetime.
	 */
	private ViewGroup rootView = null;
	private ProgressBarWithText progressBar;	// 进度条
	private TextView headerText;			// 顶部更多
	
	private FrameLayout advertContainer;	// 广告控件容器
	private AdvertControl advertControl;	// 自定义广告控件，显示滚动图文广告
	
	private HomeNewsLoadTask newsTask;	// 获取最新播报
	
	private TextView[] menuTexts;			// 横向显示的文字数组
	private ImageView[] menuIcons;			// 图标
	/**
	 * These lists are handed to the advert control in onCreate and returned by the static getters;
	 * newsList is the list OnUserClick searches by id to find the tapped item.
	 */
	private ArrayList<Boolean> checkedFlags = new ArrayList<Boolean>();
	private ArrayList<String> viewTexts = new ArrayList<String>();			// 最新播报中展示的实际内容文字
	private ArrayList<View> headViews = new ArrayList<View>();
	private ArrayList<HomeNewsBO> newsList = new ArrayList<HomeNewsBO>();
	public static int totalNum = 0;
	public static int totalBackNum = 0;
	// 底部功能菜单 图标、文字设置
	private final int[] menuIconIds = {R.drawable.home_menu_report,
			R.drawable.home_menu_complain, R.drawable.home_menu_consult,
			R.drawable.home_menu_reply, R.drawable.home_menu_mycase,
			R.drawable.home_menu_credit, R.drawable.home_menu_law,
			R.drawable.home_menu_radar
	};
	/**
	 * The four menu arrays are parallel: index i gives the icon, label, text view id and image
	 * view id of one menu cell, and setupMenu maps index i to click case i + 1.
	 */
	private final String[] menuLabels = {"问题上报", "我要投诉", "我要咨询", "最新回复", "我的案件", "积分使用","法律法规","周边雷达"};
	private final int[] menuTextIds = {R.id.radio_text1, R.id.radio_text2, R.id.radio_text3, R.id.radio_text4,
			R.id.radio_text5, R.id.radio_text6,R.id.radio_text7,R.id.radio_text8 };
	private final int[] menuImageIds = {R.id.radio_pic1, R.id.radio_pic2, R.id.radio_pic3, R.id.radio_pic4,
			R.id.radio_pic5, R.id.radio_pic6,R.id.radio_pic7,R.id.radio_pic8};
	/**
	 * Null until set through setSurveys; OnUserClick reads only its first element, and only when
	 * the list is non-empty.
	 */
	private List<SurveyBO> surveys = null;	// 问卷调查
	/**
	 * Static, so all instances share it and each onCreate replaces it; the report entries read
	 * indices 0, 1 and 2, so it needs at least three entries before any of them is tapped.
	 */
	static ArrayList<ContentBO> contentList;
	
	public HomeNewFragment() {

	}

	/**
	 * These static accessors give the load task and its listeners access to the private fields of
	 * a given fragment.
	 */
	public static ProgressBarWithText getProgressBar(HomeNewFragment fragment) {
		return fragment.progressBar;
	}

	public static TextView getHeaderText(HomeNewFragment fragment) {
		return fragment.headerText;
	}

	public static AdvertControl getAdvertControl(HomeNewFragment fragment) {
		return fragment.advertControl;
	}

	public static HomeNewsLoadTask getNewsTask(HomeNewFragment fragment) {
		return fragment.newsTask;
	}

	public static ArrayList<Boolean> getCheckedFlags(HomeNewFragment fragment) {
		return fragment.checkedFlags;
	}

	public static ArrayList<String> getViewTexts(HomeNewFragment fragment) {
		return fragment.viewTexts;
	}

	public static ArrayList<View> getHeadViews(HomeNewFragment fragment) {
		return fragment.headViews;
	}

	public static ArrayList<HomeNewsBO> getNewsList(HomeNewFragment fragment) {
		return fragment.newsList;
	}

	public static void setNewsList(HomeNewFragment fragment, ArrayList<HomeNewsBO> newsList) {
		fragment.newsList = newsList;
	}

	public static List<SurveyBO> getSurveys(HomeNewFragment fragment) {
		return fragment.surveys;
	}

	public static void setSurveys(HomeNewFragment fragment, List<SurveyBO> surveys) {
		fragment.surveys = surveys;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating here rather than in onCreateView lets setupMenu bind views before the view is
		// requested; with a null parent no container layout params are applied to the root.
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_home, null);
		getMainActivity().addBackButton(new MainActivity.BackButtonBO("首页", null));
		contentList = MainActivity.ContentConfig.get("0");
		// A failure while looking up or configuring views is only logged; setupMenu still runs
		// afterwards and expects menuTexts and menuIcons to have been filled in this block.
		try {
			advertControl = (AdvertControl) rootView.findViewById(R.id.advert);
			progressBar = (ProgressBarWithText) rootView.findViewById(R.id.pull_out_loading_view);
			headerText = (TextView)rootView.findViewById(R.id.textGetMore);
			// 显示在线播报
			advertContainer = (FrameLayout)rootView.findViewById(R.id.advert_container);
			// Container height follows the news image ratio: screen width divided by the scale,
			// e.g. width 1080 and scale 2.0 give 540, with the int cast dropping any fraction.
			advertContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(PublicInspectApp.getScreenWidth()/PublicInspectApp.getNewsImageScale())));
			advertControl.setFootViewHeight(35);
			// Here the width first goes through px2dip before the same division and cast, so this
			// value is not the pixel height given to the container above.
			advertControl.setViewHeight((int)(PublicInspectApp.px2dip(PublicInspectApp.getScreenWidth())/PublicInspectApp.getNewsImageScale()));
			advertControl.setPointSize(5);
			advertControl.setTopSource(PublicInspectApp.getInstance().getResources().getDrawable(R.drawable.default_bg));
			advertControl.setInterTime(4000);
			advertControl.setOnUserClickListener(this);
			// The control receives the fragment's own viewTexts and headViews objects, the same
			// ones the static getters return to the load task.
			advertControl.setViewTexts(viewTexts);
			advertControl.setHeadViews(headViews);
			menuTexts = new TextView[menuTextIds.length];
			menuIcons = new ImageView[menuImageIds.length];
			
			for(int i = 0; i < menuTextIds.length; i++){
				menuTexts[i] = (TextView) rootView.findViewById(menuTextIds[i]);
				menuIcons[i] = (ImageView) rootView.findViewById(menuImageIds[i]);
			}
			
		} catch (Exception e) {
			Logger.error("[initViews]", e.getMessage(), e);
		}
		
		// 加载首页界面中间的最新案件统计数据、广告、底部菜单
		setupMenu();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootView;
	}
	
	// 广告点击事件
	@Override
	public void OnUserClick(View view) {
		// The tapped view's id picks the action: a positive id is treated as a news id, -1 opens
		// the vote screen, and any other id (0 or below -1) returns without starting anything.
		Intent intent;
		int resId = view.getId();
		if (resId > 0) {
			intent = new Intent(getMainActivity(), NewsDetailActivity.class);
			// Every entry is checked with no break, so with duplicate ids the last match is the
			// extra sent; with no match the detail screen starts without a newsid extra.
			for (int i = 0; i < newsList.size(); i++) {
				if (resId == newsList.get(i).getNewsId()) {
					intent.putExtra("newsid", newsList.get(i));
				}
			}
		} else if (resId == -1) {
			intent = new Intent(getMainActivity(), VoteActivity.class);
			// Without surveys the vote screen still opens, only without a surveyID extra.
			if (surveys != null && surveys.size() > 0) {
				intent.putExtra("surveyID", surveys.get(0).getSurveyID());
			}
		} else {
			return;
		}
		getMainActivity().startActivity(intent);
	}
	
	//加载首页界面中间的最新案件统计数据、广告、底部菜单
	private void setupMenu() {
		// The task is created and executed only here, so it runs once per onCreate; nothing in
		// this class starts it again after onStop cancels it.
		newsTask = new HomeNewsLoadTask(this);
		newsTask.execute();
		for (int i = 0; i < menuTextIds.length; i++) {
			menuTexts[i].setText(menuLabels[i]);
			menuIcons[i].setBackgroundResource(menuIconIds[i]);
			
			// A final copy so each anonymous listener keeps its own 1-based position; the changing
			// loop variable cannot be captured.
			final int menuIndex = i + 1;
			
			((View)(menuIcons[i].getParent())).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cases 1, 2 and 3 open ReportActivity with item 1, 2 or 3 and pageType parsed
					// from contentList entry 0, 1 or 2; the other cases open their screen with no
					// extras, case 8 through the main activity instead of the fragment.
					switch (menuIndex) {
					case 1: {
						// 问题上报
						Intent intent = new Intent();
						intent.setClass(getMainActivity(), ReportActivity.class);
						String contentvalue = contentList.get(0).getContentvalue();
						intent.putExtra("item", 1);//id
						intent.putExtra("pageType", TypeConvert.parseInt(contentvalue,0));//首页展示类型	0：基本页面，1：简洁页面
						intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);//标题名称
						startActivity(intent);
						break;
					}
					case 4:
						// 我的案件
						Intent mycase_intent = new Intent();
						mycase_intent.setClass(getMainActivity(),MyCaseActivity.class);
						startActivity(mycase_intent);
						break;
					case 5:
						// 最新回复
						Intent case_reply_intent = new Intent();
						case_reply_intent.setClass(getMainActivity(),MyCaseHistroyActivity.class);
						startActivity(case_reply_intent);
						break;
					case 6:
						// 个人信息
						Intent personInfo_intent = new Intent();
						personInfo_intent.setClass(getMainActivity(),PersonInfoActivity.class);
						startActivity(personInfo_intent);
						break;
					case 2:
						// 我要咨询
						Intent ask_intent = new Intent();
						ask_intent.setClass(getMainActivity(),ReportActivity.class);
						String contentvalue2 = contentList.get(1).getContentvalue();
						ask_intent.putExtra("item", 2);
						ask_intent.putExtra("pageType", TypeConvert.parseInt(contentvalue2, 0));
						ask_intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType2);//标题名称
						startActivity(ask_intent);
						break;
					case 3:
						// 我要投诉
						Intent complain_intent = new Intent();
						complain_intent.setClass(getMainActivity(),ReportActivity.class);
						String contentvalue3 = contentList.get(2).getContentvalue();
						complain_intent.putExtra("item", 3);
						complain_intent.putExtra("pageType",TypeConvert.parseInt(contentvalue3,0));
						complain_intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType3);//标题名称
						startActivity(complain_intent);
						break;
					case 7:
						// 法律法规
						Intent law_intent = new Intent();
						law_intent.setClass(getMainActivity(),LawActivity.class);
						startActivity(law_intent);
						break;
					case 8:
						// 周边雷达
						Intent radar_intent = new Intent(getMainActivity(), MapRadarActivity.class);
						getMainActivity().startActivity(radar_intent);
						break;
					default:
						break;
					}
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		// The intent defaults to ReportActivity so the three report cases only add extras; survey
		// and near_radar replace it, myreport builds a separate one, and an unmatched id starts
		// nothing.
		Intent intent = new Intent();
		intent.setClass(getMainActivity(), ReportActivity.class);//默认跳转到问题上报界面
		switch (view.getId()) {
			case R.id.survey://积分 
				intent = new Intent();
				intent.setClass(getMainActivity(), UserListActivity.class);
				startActivity(intent);
				break;
			case R.id.report1://问题上报
				String contentvalue = contentList.get(0).getContentvalue();
				intent.putExtra("item", 1);//id
				intent.putExtra("pageType", TypeConvert.parseInt(contentvalue,0));//首页展示类型	0：基本页面，1：简洁页面
				intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType1);//标题名称
				startActivity(intent);
				break;
			case R.id.report2://我要咨询
				intent.putExtra("pageType", TypeConvert.parseInt(contentList.get(1).getContentvalue(),0));
				intent.putExtra("item", 2);
				intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType2);//标题名称
				startActivity(intent);
				break;
			case R.id.report3:// 我要投诉
				intent.putExtra("pageType", TypeConvert.parseInt(contentList.get(2).getContentvalue(),0));
				intent.putExtra("item", 3);
				intent.putExtra("title", StringConfigDAO.ShouYeCanstant.reportHomeType3);//标题名称
				startActivity(intent);
				break;
			case R.id.near_radar:// 周边雷达
				intent = new Intent(getMainActivity(), MapRadarActivity.class);
				getMainActivity().startActivity(intent);				
				break;
			// report_type 0 is an extra that the menu path to MyCaseActivity does not send.
			case R.id.myreport:// 我的问题
				Intent intentOmissions = new Intent(getMainActivity(), MyCaseActivity.class);
				intentOmissions.putExtra("report_type", 0);
				getMainActivity().startActivity(intentOmissions);
				break;
		}	
	}

	@Override
	public void onStop() {
		cancelNewsTask();
		super.onStop();
	}
	
	private void cancelNewsTask(){
		// Only a RUNNING task is cancelled; a PENDING or FINISHED one is left as is, and
		// cancel(true) allows its worker thread to be interrupted.
		if (newsTask != null && newsTask.getStatus() == AsyncTask.Status.RUNNING) {
			newsTask.cancel(true);
			Logger.info(logTag, "downLoadNews取消");
		}
	}
	
	@Override
	public void onDestroy() {
		cancelNewsTask();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
