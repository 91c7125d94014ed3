/*
 * Builds the category search screen: each function configured for the category button becomes a
 * titled section with a short item list, and the sections are stacked in a scroll view. onCreate
 * removes excluded functions, turns each remaining function into a SearchType chosen by its layout
 * name, and places it at its configured position or at the end. It then inflates one view and one
 * adapter per section, and starts background loads whose callbacks receive this fragment and a
 * main-thread Handler. Those callbacks reach the section lists, the adapters and the static
 * section indices through the static accessors. The sections must be built before the loads start.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.ContentBO;
import cn.com.pelrara.publicinspectly.FuncBo;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspectly.MainFunctionBtnBO;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SearchItemViewHolder;
import cn.com.pelrara.publicinspectly.StringConfigDAO;
import cn.com.pelrara.publicinspectly.WebsiteSearchCallback;
import cn.com.pelrara.publicinspectly.ConductProcessSearchCallback;
import cn.com.pelrara.publicinspectly.WorkGuideSearchCallback;
import cn.com.pelrara.publicinspectly.ServerTypeSearchCallback;
import cn.com.pelrara.publicinspectly.HomeNewsSearchCallback;
import cn.com.pelrara.publicinspectly.ReportTypeSearchCallback;
import cn.com.pelrara.publicinspectly.PoiNumsCallback;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchAsyTask.LoadCommonSearch;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchAsyTask.LoadConductProcess;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchAsyTask.LoadLatestOnlineNews;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchAsyTask.LoadNearByPOInum;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchAsyTask.LoadPublicReportNum;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchAsyTask.LoadServerInfo;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchAsyTask.LoadWorkGuide;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Everything is built in onCreate, so onCreateView only hands back the finished root view.
 */
public class GeneralSearchFragment extends BaseFragment{
	
	/**
	 * Passed as the first argument to the nearby POI count task.
	 */
	public static final int SEARCH_LIMIT = 10000;
	
	private ViewGroup rootView;
	
	private ScrollView scrollView;
	
	/**
	 * Sections in display order. Index i here matches child i of generalSearchContents and entry i
	 * of searchAdapters.
	 */
	private List<SearchType> searchTypes;//搜索类型
	
	/**
	 * The section indices are static, so they are shared by every instance of this fragment. A
	 * getter returns the default shown here until onCreate finds that section.
	 */
	private static int nearbyIndex = 2;//周边信息
	
	private static int reportIndex = 1;//核查核报、上传上报
	
	private static int newsIndex = 0;//城市快讯
	
	/**
	 * -1 marks a section that has not been built. These are assigned only when the matching
	 * function is present; otherwise they keep their previous value.
	 */
	private static int workGuideIndex = -1;//办事指南
	
	private static int conductProcessIndex = -1;//操作流程
	
	private static int serverIndex = -1;//业务服务
	
	private static int listIndex = -1;//政务信息
	
	/**
	 * Title colours and icons are picked by section index modulo paletteSize, so both arrays need
	 * at least paletteSize entries.
	 */
	private static int []itemTextColors ={R.color.result_title,R.color.result_title_green,R.color.result_title_yellow};
	
	private static int [] itemIcons={R.drawable.result_note,R.drawable.result_doc,R.drawable.result_guide};
	
	private static int paletteSize = 3;
	
	/**
	 * Holds one entry per section, in the same order as searchTypes. A section without a ListView
	 * gets a null entry so that searchAdapters.get(i) still matches searchTypes.get(i).
	 */
	private List<SearchItemsAdapter> searchAdapters;
	
	public LinearLayout generalSearchContents;
	
	private List<FuncBo> funcs;
	
	private String logTag="[GeneralSearchFragment]";
	
	/**
	 * Content rows under key "1". buildNearbyItems filters them by function id.
	 */
	private ArrayList<ContentBO> contentConfigs;
	
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Must be loaded before the function loop, because the show_nearby branch reads it through
		// buildNearbyItems.
		contentConfigs=MainActivity.ContentConfig.get("1");
		
		// Inflated here rather than in onCreateView, so callbacks can update adapters before the
		// view is attached. A null parent means no layout params come from a container.
		rootView =(ViewGroup)LayoutInflater.from(getMainActivity()).inflate(R.layout.general_search_view, null);
				
		Logger.info(logTag, "-------------------分类搜索类型信息加载开始----------------");
		searchTypes = new ArrayList<SearchType>();
		// The function list of the category button. The ID filter below removes entries from this
		// list object itself.
		funcs=MainActivity.btnList.get(MainActivity.getBtnPos(MainFunctionBtnBO.FENLEI)).getFuncs();
		//移除编号为16、17、20的功能
		Iterator<FuncBo> funcIterator=funcs.iterator();
		// Removing through the iterator, not funcs.remove, avoids a
		// ConcurrentModificationException while iterating.
		while(funcIterator.hasNext()){
			FuncBo fun=funcIterator.next();
			if(fun.getID()==16||fun.getID()==17||fun.getID()==20){
				funcIterator.remove();
			}
		}
		// These references are kept so their final indices can be looked up once every section has
		// been inserted.
		SearchType newsSection=null,workGuideSection=null,nearbySection=null,reportSection=null;
		if(funcs!=null && funcs.size()>0){
			for(int loop=0;loop<funcs.size();loop++){
				FuncBo fun= funcs.get(loop);
				// The configured display slot. The sections that honour it insert there only if
				// the list already has more entries than that. For example, with 2 sections and
				// position 1 the new one goes to index 1 and the old index-1 entry moves to 2;
				// with position 2 or more it is appended.
				int position=fun.getPosition();//该功能在主菜单中的位置
				if(fun.getLayoutName().equalsIgnoreCase("show_news")){
					SearchType news=new SearchType();
					// Three blank rows keep the list height stable until the news callback
					// replaces them.
					news.items=createNewsPlaceholderItems();
					news.typeName=fun.getFuncName();
					// With a non-empty current city name the title becomes the city name plus
					// "快讯"; otherwise the function name is used.
					if(SysConfig.getNowcityName()!=null && !"".equalsIgnoreCase(SysConfig.getNowcityName()))
						news.typeName=SysConfig.getNowcityName()+"快讯";
					else
						news.typeName =fun.getFuncName();
					news.typeImg=R.drawable.bg_news;
					news.searchClick=new NewsSearchListener(getMainActivity());
					SearchItem leftNavi=new SearchItem();
					SearchItem.setName2(leftNavi, fun.getFuncName());
					// leftNavi is the item passed to the section's listener when its header button
					// is tapped. Its skey "all" asks for the whole category.
					SearchItem.setSkey2(leftNavi, "all");
					news.leftNavi=leftNavi;
					if(searchTypes.size()>position){//在指定位置添加
					   searchTypes.add(position, news);
					}else{//在最后添加
						searchTypes.add(news);
					}						
					newsSection=news;
				}else if(fun.getLayoutName().equalsIgnoreCase("show_workguide_list")){
					SearchType workGuide=new SearchType();
					workGuide.items=createWorkGuidePlaceholderItems();
					workGuide.typeName=fun.getFuncName();
					workGuide.typeImg=R.drawable.bg_news;
					workGuide.searchClick=new WorkGuideSearchListener(getMainActivity());
					SearchItem leftNavi=new SearchItem();
					SearchItem.setName2(leftNavi, fun.getFuncName());
					SearchItem.setSkey2(leftNavi, "all");
					workGuide.leftNavi=leftNavi;
					
					// Work guide ignores the configured position and is always appended.
					searchTypes.add(workGuide);
					workGuideSection=workGuide;
				}else if(fun.getLayoutName().equalsIgnoreCase("show_conductprocess_list")){
					SearchType conductProcess=new SearchType();
					conductProcess.items=createConductPlaceholderItems();
					conductProcess.typeName=fun.getFuncName();
					conductProcess.typeImg=R.drawable.bg_news;
					conductProcess.searchClick=new ConductProcessSearchListener(getMainActivity());
					SearchItem leftNavi=new SearchItem();
					SearchItem.setName2(leftNavi, fun.getFuncName());
					SearchItem.setSkey2(leftNavi, "all");
					conductProcess.leftNavi=leftNavi;
					searchTypes.add(conductProcess);
					// Looked up right after appending, so it is the index the section has at that
					// moment.
					conductProcessIndex = searchTypes.indexOf(conductProcess);
					
				}else if(fun.getLayoutName().equalsIgnoreCase("show_server_list")){
					SearchType server=new SearchType();
					// Server reuses the work guide placeholder builder, which gives three blank
					// rows.
					server.items=createWorkGuidePlaceholderItems();
					server.typeName=fun.getFuncName();
					server.typeImg=R.drawable.bg_news;
					server.searchClick=new ServerSearchListener(getMainActivity());
					SearchItem leftNavi=new SearchItem();
					SearchItem.setName2(leftNavi, fun.getFuncName());
					SearchItem.setSkey2(leftNavi, "all");
					server.leftNavi=leftNavi;
					
					searchTypes.add(server);
					serverIndex = searchTypes.indexOf(server);
				}else if(fun.getLayoutName().equalsIgnoreCase("show_nearby")){
					SearchType nearby=new SearchType();
					// Items come from the content rows whose funcid equals this function's id,
					// padded to three rows.
					nearby.items=buildNearbyItems(fun.getID()+"");
					nearby.typeName=fun.getFuncName();
					nearby.typeImg=R.drawable.bg_nearby_camera;
					nearby.searchClick=new NearBySearchListener(getMainActivity());
					SearchItem leftNavi=new SearchItem();
					SearchItem.setName2(leftNavi, fun.getFuncName());
					SearchItem.setSkey2(leftNavi, "all");
					// The nearby header item carries the whole item list as its key, so its
					// listener gets every subcategory.
					SearchItem.setKey2(leftNavi, nearby.items);
					nearby.leftNavi=leftNavi;
					if(searchTypes.size()>position){//在指定位置添加
						   searchTypes.add(position, nearby);
					}else{//在最后添加
						searchTypes.add(nearby);
					}
					nearbySection=nearby;
				}else if(fun.getLayoutName().equalsIgnoreCase("show_report")){
					SearchType searchPublicReport=new SearchType();
					List<SearchItem> searchItems=new ArrayList<SearchItem>();
					SearchItem item1=new SearchItem();
					SearchItem.setSkey2(item1, "1");
					// Each report type starts with a count of zero in its label. Its skey "1"–"3"
					// identifies the type when a row is tapped.
					SearchItem.setName2(item1, StringConfigDAO.ShouYeCanstant.reportType1+"（0）");
					SearchItem item2=new SearchItem();
					SearchItem.setSkey2(item2, "2");
					SearchItem.setName2(item2, StringConfigDAO.ShouYeCanstant.reportType2+"（0）");
					SearchItem item3=new SearchItem();
					SearchItem.setSkey2(item3, "3");
					SearchItem.setName2(item3, StringConfigDAO.ShouYeCanstant.reportType3+"（0）");
					searchItems.add(item1);
					searchItems.add(item2);
					searchItems.add(item3);
					searchPublicReport.items=searchItems;
					
					searchPublicReport.typeName=fun.getFuncName();
					searchPublicReport.typeImg=R.drawable.bg_report;
					searchPublicReport.searchClick=new SearchPublicReportListener(getMainActivity());
					SearchItem leftNavi=new SearchItem();
					SearchItem.setName2(leftNavi, fun.getFuncName());
					// The header uses skey "0" instead of "all".
					SearchItem.setSkey2(leftNavi, "0");
					searchPublicReport.leftNavi=leftNavi;
					if(searchTypes.size()>position){//在指定位置添加
						   searchTypes.add(position, searchPublicReport);
					}else{//在最后添加
						searchTypes.add(searchPublicReport);
					}
					reportSection=searchPublicReport;
				}else if(fun.getLayoutName().equalsIgnoreCase("show_law")){
					SearchType law=new SearchType();
					List<SearchItem> lawItems=new ArrayList<SearchItem>();
					SearchItem peopleLaw=new SearchItem();
					// The three law rows are fixed. Each row's skey is the code handed to
					// LawSerachListener.
					SearchItem.setSkey2(peopleLaw, "LAW_PEOPLE");
					SearchItem.setName2(peopleLaw, "中华人民共和国城乡规划法");
					SearchItem trafficLaw=new SearchItem();
					SearchItem.setSkey2(trafficLaw, "LAW_MARRAY");
					SearchItem.setName2(trafficLaw, "中华人民共和国道路交通安全法");
					SearchItem punishLaw=new SearchItem();
					SearchItem.setSkey2(punishLaw, "LAW_XINGZHENG");
					SearchItem.setName2(punishLaw, "中华人民共和国行政处罚法");
					lawItems.add(peopleLaw);
					lawItems.add(trafficLaw);
					lawItems.add(punishLaw);
					law.items=lawItems;
					law.typeName=fun.getFuncName();
					law.typeImg=R.drawable.bg_law;
					law.searchClick=new LawSerachListener(getMainActivity());
					SearchItem leftNavi=new SearchItem();
					SearchItem.setName2(leftNavi, fun.getFuncName());
					SearchItem.setSkey2(leftNavi, "ALL");
					law.leftNavi=leftNavi;
					if(searchTypes.size()>position){//在指定位置添加
						searchTypes.add(position, law);
					}else{//在最后添加
						searchTypes.add(law);
					}
				}else if(fun.getLayoutName().equalsIgnoreCase("show_list")){
					  SearchType other=new SearchType();
					  String funcID =fun.getID()+"";
					  List<SearchItem> otherItems=createListPlaceholderItems();
					  other.items=otherItems;
					  other.typeName=fun.getFuncName();
					  int resId=getResources().getIdentifier(fun.getLayoutName(), "drawable", "cn.com.pelrara.publicinspectly");
					  other.typeImg=R.drawable.bg_list;
					  other.searchClick=new ListSearchListener(getActivity());
					  SearchItem leftNavi=new SearchItem();
					  SearchItem.setName2(leftNavi, fun.getFuncName());
					  SearchItem.setSkey2(leftNavi, "all");
					  other.leftNavi=leftNavi;
					  searchTypes.add(other);
					  listIndex = searchTypes.indexOf(other);
				}else if(fun.getLayoutName().equalsIgnoreCase("show_tel_list")){
					SearchType tel=new SearchType();
					// The tag makes getNewGegeralSearchLayout use the no-item layout. The mark
					// text then fills the content view in place of a list.
					tel.tag="show_tel_list";
					tel.mark = fun.getFuncRemark();
					String funcID =fun.getID()+"";
					List<SearchItem> telItems=createListPlaceholderItems();
					tel.items=telItems;
					tel.typeName=fun.getFuncName();
					int resId=getResources().getIdentifier(fun.getLayoutName(), "drawable", "cn.com.pelrara.publicinspectly");
					tel.typeImg=R.drawable.bg_list;
					tel.searchClick=new EventTelSearchListener(getActivity());
					SearchItem leftNavi=new SearchItem();
					SearchItem.setName2(leftNavi, fun.getFuncName());
					SearchItem.setSkey2(leftNavi, "ALL");
					// Like nearby, the tel header carries its item list as the key.
					SearchItem.setKey2(leftNavi, tel.items);
					tel.leftNavi = leftNavi;
					if(searchTypes.size()>position){//在指定位置添加
						searchTypes.add(position, tel);
					}else{//在最后添加
						searchTypes.add(tel);
					}	
				}else{
					SearchType other=new SearchType();
					String funcID =fun.getID()+"";
					List<SearchItem> otherItems=createListPlaceholderItems();
					other.items=otherItems;
					other.typeName=fun.getFuncName();
					int resId=getResources().getIdentifier(fun.getLayoutName(), "drawable", "cn.com.pelrara.publicinspectly");
					other.typeImg=R.drawable.bg_list;
					other.searchClick=new OtherSearchListener(getActivity());
					SearchItem leftNavi=new SearchItem();
					SearchItem.setName2(leftNavi, fun.getFuncName());
					// The fallback header uses skey "clickNotReacted". Its rows are blank
					// placeholders.
					SearchItem.setSkey2(leftNavi, "clickNotReacted");
					other.leftNavi=leftNavi;
					
					searchTypes.add(other);
				}
			}
		}
		// Resolved only after the loop, because later positional inserts can shift earlier
		// sections. Absent sections leave the static index unchanged.
		if(newsSection!=null) newsIndex=searchTypes.indexOf(newsSection);
		if(workGuideSection!=null) workGuideIndex=searchTypes.indexOf(workGuideSection);
		if(nearbySection!=null) nearbyIndex=searchTypes.indexOf(nearbySection);
		if(reportSection!=null) reportIndex=searchTypes.indexOf(reportSection);
		Logger.info(logTag, "-----------------分类搜索类型信息加载完毕----------------");
		// Must run before the loads below, because the nearby fallback and the callbacks look up
		// searchAdapters.
		buildSearchLayouts();
		
		// The Handler binds to the looper of the thread running onCreate, so callbacks can post
		// their UI updates back to it.
		Handler handler = new Handler();
		
		//周边信息
		FuncBo nearBy = new FuncBo();
		// A probe with only the layout name set. Whether funcs "contains" it depends on
		// FuncBo.equals matching on that name.
		nearBy.setLayoutName("show_nearby");
		if(funcs!=null&&funcs.contains(nearBy)){
			LoadNearByPOInum asy = new LoadNearByPOInum(new PoiNumsCallback(this, handler));
			if(!SysConfig.isDBdata()&&HomeActivity.locateService!=null&&HomeActivity.locateService.getLastLocation()!=null){
				// Coordinates go as integer microdegrees. For example, a latitude of 39.9 becomes
				// 39900000 and is sent with the limit "10000".
				asy.execute(SEARCH_LIMIT+"",
						 ((int)(MainActivity.locateService.getLastLocation().getLatitude()*1000000))+"",
						 ((int)(MainActivity.locateService.getLastLocation().getLongitude()*1000000))+"");
			}else{
				// Used for local data or when no fix is available: counts come from the local POI
				// store around the map centre with radius 10000.0. Items 0 and 1 always exist,
				// because buildNearbyItems pads the list to at least three rows.
				SearchItem fistLayer = (SearchItem) searchTypes.get(nearbyIndex).items.get(0);
				GeneralSearchFragment.SearchItem.setName2(fistLayer,"城管机关"+"（"+PublicPOIDAO.getPublicPOINumbyType("'机构'",SysConfig.getMapCenter(),10000.0)+"）");
				SearchItem secondLayer = (SearchItem) searchTypes.get(nearbyIndex).items.get(1);
				GeneralSearchFragment.SearchItem.setName2(secondLayer,"城管案件"+"（"+PublicPOIDAO.getPublicPOINumbyType("'案件'",SysConfig.getMapCenter(),10000.0)+"）");			
				// The labels were changed in place on the adapter's own list, so this redraws the
				// rows without building a new adapter.
				searchAdapters.get(nearbyIndex).notifyDataSetChanged();
			}
		}
		
		//周边核查核报
		FuncBo report = new FuncBo();
		report.setLayoutName("show_report");
		if(funcs!=null&&funcs.contains(report)){
			LoadPublicReportNum asy = new LoadPublicReportNum(new ReportTypeSearchCallback(this, handler));
			asy.execute("");
		}
		
		//城市快讯
		FuncBo news = new FuncBo();
		news.setLayoutName("show_news");
		if(funcs!=null&&funcs.contains(news)){
			LoadLatestOnlineNews asy = new LoadLatestOnlineNews(new HomeNewsSearchCallback(this, handler));
			// News is fetched only in online mode. In local-data mode the section keeps its blank
			// placeholder rows.
			if(!SysConfig.isDBdata()){
				asy.execute("");
			}
		}
		
		//政务信息
		FuncBo more = new FuncBo();
		more.setLayoutName("show_list");
		if(funcs!=null&&funcs.contains(more)){
			LoadCommonSearch asy = new LoadCommonSearch(new WebsiteSearchCallback(this, handler));
			asy.execute();
		}
		
		//办事指南
		FuncBo workGuide= new FuncBo();
		workGuide.setLayoutName("show_workguide_list");
		if(funcs!=null&&funcs.contains(workGuide)){
			LoadWorkGuide asy = new LoadWorkGuide(new WorkGuideSearchCallback(this, handler));
			asy.execute();
		}
    	//操作流程
		FuncBo conductProcess= new FuncBo();
		conductProcess.setLayoutName("show_conductprocess_list");
		if(funcs!=null&&funcs.contains(conductProcess)){
			LoadConductProcess asy = new LoadConductProcess(new ConductProcessSearchCallback(this, handler));
			asy.execute();
		}
    	//业务服务
		FuncBo server= new FuncBo();
		server.setLayoutName("show_server_list");
		if(funcs!=null&&funcs.contains(server)){
			LoadServerInfo asy = new LoadServerInfo(new ServerTypeSearchCallback(this, handler));
			asy.execute();
		} 	
		
		//添加导航
		getMainActivity().addBackButton(new BackButtonBO("分类", null));
		
		//日活跃统计
		MonitorStatUtil.updateActiveNum("sortNum");
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// Returns the same view built in onCreate each time it is called.
		return rootView;
	}
	
	/**
	 * @Descriptions: 构建各个查询分类项的布局
	 */
	private void buildSearchLayouts(){
		// Builds one child view per section in searchTypes order and appends it to
		// generalSearchContents, filling searchAdapters along the way. The scroll pane is made
		// visible only after all sections are added.
		scrollView=(ScrollView)rootView.findViewById(R.id.generalSearchPane);
		generalSearchContents=(LinearLayout)rootView.findViewById(R.id.generalSearchContents);
		searchAdapters=new ArrayList<SearchItemsAdapter>();
		for(int loop=0;loop<searchTypes.size();loop++){
			final SearchType type=searchTypes.get(loop);//数据源
			View view= getNewGegeralSearchLayout(type);
			//构建项目列表
			ListView listView=(ListView)view.findViewById(R.id.search_items);
			if(listView!=null){
				// The adapter wraps type.items itself, so later edits to that list show after
				// notifyDataSetChanged.
				SearchItemsAdapter adapter=new SearchItemsAdapter(getMainActivity(),R.layout.search_item2,type.items);
				searchAdapters.add(adapter);
				adapter.setiSeachClick(type.searchClick);
				listView.setAdapter(adapter);
			}else{
				// Reached for layouts without a search_items list, such as the no-item layout. It
				// shows the section's mark text if one is set.
				TextView tv = (TextView)view.findViewById(R.id.contentItem);
				if(type.mark!=null){
					tv.setText(type.mark);
				}
				searchAdapters.add(null);
			}
			
			//构建类型图片及标题
			ImageView typeImg=(ImageView)view.findViewById(R.id.type_img);
			typeImg.setImageResource(type.typeImg);
			TextView typeName=(TextView)view.findViewById(R.id.type_title);
			typeName.setText(type.typeName);
			// Colour and icon cycle through the palette. The section at index 3 gets entry 3 % 3 =
			// 0, the same as the first section.
			typeName.setTextColor(getMainActivity().getResources().getColor(itemTextColors[loop%paletteSize]));
			ImageView typeBg=(ImageView)view.findViewById(R.id.search_type_icon);
			typeBg.setImageResource(itemIcons[loop%paletteSize]);
			
			//构建更多按钮
			View btnLeftNavi=view.findViewById(R.id.btn_search_type);
			btnLeftNavi.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The header button sends the section's leftNavi item, not a row, to the same
					// listener the rows use.
					type.searchClick.onSearch(type.leftNavi);
				}
			});
			
			generalSearchContents.addView(view);
		}
		scrollView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * @Descriptions: 构建新闻的占位项。
	 * 说明： 如果新闻尚未读回，需要一些空数据显示在界面上，对界面行进占位。
	 */
	private static List<SearchItem> createNewsPlaceholderItems(){
		// The list starts empty, so the check always passes and the method returns three rows
		// whose key, name and skey are all "".
		List<SearchItem> items=new ArrayList<SearchItem>();
		if(items.size()< 3){//默认随便放几个
			int begin = items.size();
			for(int loop=begin;loop<3;loop++){
				SearchItem placeholder=new SearchItem();
				SearchItem.setKey2(placeholder, "");
				SearchItem.setName2(placeholder, "");
				SearchItem.setSkey2(placeholder, "");
				items.add(placeholder);
			}
		}
		return items;
	}
	
	/**
	 * @Descriptions: 构建办事指南的占位项
	 * 说明： 为了方便统一ListView的显示，查询没完成前放置几个占位数据在里面.
	 */
	private static List<SearchItem> createWorkGuidePlaceholderItems(){
		List<SearchItem> items=new ArrayList<SearchItem>();
		if(items.size()< 3){//默认随便放几个占位
			int begin = items.size();
			for(int loop=begin;loop<3;loop++){
				SearchItem placeholder=new SearchItem();
				SearchItem.setKey2(placeholder, "");
				SearchItem.setName2(placeholder, "");
				SearchItem.setSkey2(placeholder, "");
				items.add(placeholder);
			}
		}
		return items;
	}
	
	/**
	 * @Descriptions: 构建操作流程的占位项
	 * 说明： 为了方便统一ListView的显示，查询没完成前放置几个占位数据在里面.
	 */
	private static List<SearchItem> createConductPlaceholderItems(){
		List<SearchItem> items=new ArrayList<SearchItem>();
		if(items.size()< 3){//默认随便放几个
			int begin = items.size();
			for(int loop=begin;loop<3;loop++){
				SearchItem placeholder=new SearchItem();
				SearchItem.setKey2(placeholder, "");
				SearchItem.setName2(placeholder, "");
				SearchItem.setSkey2(placeholder, "");
				items.add(placeholder);
			}
		}
		return items;
	}

	protected View getNewGegeralSearchLayout(SearchType type) {
		View view=null;
		// tag is compared case-insensitively. Within onCreate only the tel section sets it, so the
		// other sections use the list layout.
		if(type.tag!=null && (type.tag.equalsIgnoreCase("show_tel_list")||type.tag.equalsIgnoreCase("show_server_list"))){
			view=LayoutInflater.from(getMainActivity()).inflate(R.layout.general_no_item_search_view, null);
		}else{
			view=LayoutInflater.from(getMainActivity()).inflate(R.layout.general_search_view_layout, null);
		}
		return view;
	}
	
	/**
	 * @Descriptions: 从ContentConfig配置中读取项目数据
	 */
	private List<SearchItem> buildNearbyItems(String func_id){
		// Builds one row per content config whose funcid equals func_id. Each row holds the
		// ContentBO as key, its layout name as skey and a "（0）" count label. Rows keep the config
		// order.
		List<SearchItem> items=new ArrayList<SearchItem>();
		for(ContentBO con:contentConfigs){
			if(con.getFuncid()!=null && con.getFuncid().equals(func_id)){
				 SearchItem item=new SearchItem();
				 SearchItem.setKey2(item, con);
				 SearchItem.setName2(item, con.getContentname()+"（"+0+"）");
				 SearchItem.setSkey2(item, con.getLayoutname());
				 items.add(item);
			}				
		}
		// Pads to three rows. With one matching config, two rows are added; with four or more,
		// none are added.
		if(items.size()<3){//填充至三项
			int begin=items.size();
			for(int loop=begin;loop<3;loop++){
				SearchItem item=new SearchItem();
				// Padding rows have an empty label but skey "PUBLIC_REPORT", which a listener
				// would receive if one is tapped.
				SearchItem.setSkey2(item, "PUBLIC_REPORT");
				SearchItem.setName2(item, "");
				items.add(item);
			}
		}
		
		return items;
	}
	
	/**
	 * @Descriptions: 构建列表的占位项
	 * 说明： 为了方便统一ListView的显示，查询没完成前放置几个占位数据在里面.
	 */
	private static List<SearchItem> createListPlaceholderItems(){
		// Returns three rows whose key, name and skey are all "", keeping each list at a fixed
		// height before its data arrives.
		List<SearchItem> items=new ArrayList<SearchItem>();
		for(int loop=items.size();loop<3;loop++){//默认随便放几个
			SearchItem placeholder=new SearchItem();
			SearchItem.setKey2(placeholder, "");
			SearchItem.setName2(placeholder, "");
			SearchItem.setSkey2(placeholder, "");
			items.add(placeholder);
		}
		return items;
	}
	
	/**
	 * A callback for finished count loads; the argument type is left to the caller.
	 */
	public interface IOnGetNumsFinish{
		public void onFinish(Object arg);
	}

	/**
	 * Static accessors give outside callbacks the fragment's private lists. The lists are returned
	 * as they are, so edits made through them change what the screen shows.
	 */
	public static List getSearchTypes(GeneralSearchFragment generalSearchFragment) {
		return generalSearchFragment.searchTypes;
	}

	public static List getSearchAdapters(
			GeneralSearchFragment generalSearchFragment) {
		return generalSearchFragment.searchAdapters;
	}
	
	/**
	 * Handles a tap on a row or on a section header. The item passed in is either a row or the
	 * section's leftNavi.
	 */
	public interface ISeachClick{
		void onSearch(SearchItem item);
	}
	
	public static String getLogTag(GeneralSearchFragment t) {
		return t.logTag;
	}

	
	/**
	 * @Descriptions:内部类数据类型，代表的是分类搜索的每条细节项目。
	 * 
	 */
	public static class SearchItem implements Serializable{
		
		private static final long serialVersionUID = 1943478708388048009L;

		public Object getKey() {
			return key;
		}

		public void setKey(Object key) {
			this.key = key;
		}

		public String getSkey() {
			return skey;
		}

		public void setSkey(String skey) {
			this.skey = skey;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Holds whatever the builder stored: a ContentBO for nearby rows, an item list for some
		 * header items, or "" for placeholders.
		 */
		private Object key;
		
		/**
		 * A string code read by the listener, such as a layout name, a report type, a law code or
		 * "all".
		 */
		private String skey;
		
	    /**
	     * Package-private so the adapter can read it directly when binding rows.
	     */
	    String name;
	    
	    /**
	     * @Descriptions: 无参构造器
	     */
	    public SearchItem(){
	    	
	    }
	    
	    /**
	     * @Descriptions: 初始化所有成员变量，增加基本检索条件
	     * @param key 检索基本配置对象
	     * @param name 检索项目标题
	     * @param layoutName 布局名称
	     */
	    public SearchItem(Object key,String name,String layoutName){
	        this.key=key;
	        this.name=name;
	        this.skey=layoutName;
	    }
	    /**
	     * @Descriptions: 传递基本的检索对象
	     * @param key 检索基本配置对象
	     * @return void
	     */
	    public static void setKey2(SearchItem item,Object key){
	    	// The static setters write the fields directly and work the same way as the instance
	    	// setters above.
	    	item.key=key;
	    }
	    
	    /**
	     * @Descriptions: 读取基本的检索对象
	     */
        public static  Object readKey(SearchItem item){
	    	return item.key;
	    }
        
        /**
	     * @Descriptions: 传递基本的检索对象
	     * @param layoutName 检索基本配置对象
	     */
	    public static void setSkey2(SearchItem item,String layoutName){
	    	item.skey=layoutName;
	    }
	    
	    /**
	     * @Descriptions: 设置检索项目标题
	     */
	    public static void setName2(SearchItem item, String name){
	    	item.name=name;
	    }
	}
	
	/**
	 * @Descriptions: 内部类，代表的是分类搜索的每条类型（区域）
	 * 
	 */
	public static class SearchType{
		
		/**
		 * This same list object backs the section's adapter, so changing its entries changes the
		 * displayed rows.
		 */
		public List<SearchItem> items;//拥有的搜索项目数量，对应了ListView的项目条数。
		public int typeImg;//代表了这类搜索类型的图片
		public String typeName;//搜索类型的标题。
	    public ISeachClick searchClick;//搜索事件的回调接口定义
	    /**
	     * The item passed to searchClick when the section header button is tapped.
	     */
	    public SearchItem leftNavi;
	    /**
	     * When it equals "show_tel_list" or "show_server_list", the no-item layout is chosen.
	     */
	    public String tag;//区别实例
	    /**
	     * Text shown in the no-item layout in place of a list.
	     */
	    public String mark;
	}

	/**
	 * @Descriptions: 分类搜索条目列表的适配器
	 * 
	 */
	public static class SearchItemsAdapter extends ArrayAdapter<SearchItem>{

		/**
		 * Kept separately from the ArrayAdapter's storage. getCount and getItem read this
		 * reference, so they follow edits made to the section's list.
		 */
		private List<SearchItem> items;
		
		/**
		 * Stays null until setiSeachClick is called, and taps are ignored while it is null.
		 */
		ISeachClick searchClick;
		
		/**
		 * @Descriptions: 自定义的SearchItem适配器
		 * @param context 适配器所操作的宿主
		 * @param resource 适配器所体现的样式对应的资源ID
		 * @param data 适配器背后的数据源
		 */
		public SearchItemsAdapter(Context context, int resource,
				List<SearchItem> data) {
			super(context, resource, data);
			this.items=data;
		}
		
		/**
		 * @Descriptions: 设置点击事件的回调侦听器
		 * @param isc
		 */
		public void setiSeachClick(ISeachClick isc){
			this.searchClick=isc;
		}

		@Override
		public int getCount() {
			return items.size();
		}
		
		@Override
		public SearchItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just its position, so ids are not stable if the list is reordered.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SearchItemViewHolder holder;
			View view = convertView;
			// A fresh row is inflated only when there is no recycled view. Otherwise the holder
			// stored in the view's tag is reused.
			if (view == null) {
				holder = new SearchItemViewHolder(this);
				LayoutInflater firstTemp = LayoutInflater.from(getContext());
				view = firstTemp.inflate(R.layout.search_item2, null);
			    holder.textView=(TextView)view.findViewById(R.id.text_view_item);
			    view.setTag(holder);
			} else {
				holder = (SearchItemViewHolder)view.getTag();
			}
			final SearchItem item=items.get(position);
			if (item != null) {
				holder.textView.setText(item.name);
				// The listener is set again on every bind, because a recycled view would still
				// hold the listener of the row it showed before.
				holder.textView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if(searchClick!=null){
                            searchClick.onSearch(item);                 
						}
					}
					
				});
			} else {
				// A null entry clears the text and removes the old listener, so a recycled row
				// does not fire for a different item.
				holder.textView.setText("");
				holder.textView.setOnClickListener(null);
			}
			return view;
		} 
		
	}

	/**
	 * These getters return the static indices. A section that was never built returns its initial
	 * default: 2, 1 or 0 for nearby, report and news, and -1 for the rest.
	 */
	public static int getNearbyIndex() {
		return nearbyIndex;
	}

	public static int getReportIndex() {
		return reportIndex;
	}

	public static int getNewsIndex() {
		return newsIndex;
	}

	public static int getWorkGuideIndex() {
		return workGuideIndex;
	}

	public static int getConductProcessIndex() {
		return conductProcessIndex;
	}

	public static int getServerIndex() {
		return serverIndex;
	}

	public static int getListIndex() {
		return listIndex;
	}
	
}
