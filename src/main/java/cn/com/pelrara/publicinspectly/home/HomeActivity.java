/*
 * Builds and runs the app's home screen. On creation it binds the location, update and basic-data
 * services, registers receivers for service, update, city-change and package broadcasts, and
 * starts the news task. It then builds a banner, a four-column grid of eight feature entries, and
 * four tabbed scrollable fragments inside a ScrollableLayout. Helper receivers, listeners, service
 * connections and the news task get the activity and use the static accessors at the bottom to
 * read or change its views and state. onResume starts the IM push service once a user with a phone
 * number is stored, finish stops it, and onDestroy cancels the news task, unbinds and stops the
 * three services and unregisters the receivers.
 */
package cn.com.pelrara.publicinspectly.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BasicDataService;
import cn.com.pelrara.publicinspectly.HomeActionReceiver;
import cn.com.pelrara.publicinspectly.HomeActivityNewsTask;
import cn.com.pelrara.publicinspectly.HomeBasicDataServiceConnection;
import cn.com.pelrara.publicinspectly.HomeCityChangeReceiver;
import cn.com.pelrara.publicinspectly.HomeLocateServiceConnection;
import cn.com.pelrara.publicinspectly.HomePackageReceiver;
import cn.com.pelrara.publicinspectly.HomePageChangeListener;
import cn.com.pelrara.publicinspectly.HomeScrollListener;
import cn.com.pelrara.publicinspectly.HomeTabPageChangeListener;
import cn.com.pelrara.publicinspectly.HomeUpdateServiceConnection;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.emotion.EmotionUtil;
import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.home.Adapter.MyFragmentPagerAdapter;
import cn.com.pelrara.publicinspectly.home.Model.BannerImageSource;
import cn.com.pelrara.publicinspectly.home.fragment.HomeCaseFragment;
import cn.com.pelrara.publicinspectly.home.fragment.HomeOfficeContactFragment;
import cn.com.pelrara.publicinspectly.home.fragment.HomeSurvyFragment;
import cn.com.pelrara.publicinspectly.home.fragment.HomeWorkStatusFragment;
import cn.com.pelrara.publicinspectly.home.fragment.ScrollAbleFragment;
import cn.com.pelrara.publicinspectly.im.IMPushService;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspectly.update.UpdateService;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspectly.widget.XGridView;

import com.astuetz.PagerSlidingTabStrip;
import com.scrollablelayout.ScrollableLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HomeActivity extends FragmentActivity {
    /**
     * Static, so these are shared by every instance and outlive this activity; nothing in this
     * file assigns them.
     */
    public static LocateService locateService;
    public static UpdateService updateService;

    /**
     * Static flag set to false in onCreate and true in onResume once IMPushService starts; finish
     * reads it to decide whether to stop that service.
     */
    private static boolean imInitialized = false;


    /**
     * Action name added to loginReceiver's filter; it is a public non-final static, so the filter
     * uses whatever value it holds when onCreate runs.
     */
    public static String LOGIN_SUCCESS = "did_login_success";
    public static boolean isExit = false;//退出状态，一个阻断标志。

    /**
     * Type IDs are not tied to grid position: the third entry (search) has ID 9 while the fourth
     * (hotline) has 4.
     */
    List<XGridViewBO> gridItems;
    public BasicDataService basicDataService;

    private ScrollableLayout scrollableLayout;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private XGridView gridView;
    /**
     * Index order must match the titles list in onCreate, and currentPage indexes into this list
     * when the city area is tapped.
     */
    public List<ScrollAbleFragment> fragments;
    private XGridViewAdapter gridAdapter;

    private Button infoButton;

    //当前城市
    private View cityLayout;
    private TextView cityNameText;
    public ArrayList<UserBO> lstTop;
    private ImageView cityIcon;

    private TextView titleText;

    private ProgressBarWithText progressBar;
    private TextView progressText;

    //广告图片
    private Banner banner;
    /**
     * Both lists start empty in onCreate, so the first setBannerImages call gives the banner no
     * images until helpers fill bannerSources and call refreshBanner.
     */
    private ArrayList<String> bannerTexts;
    private ArrayList<BannerImageSource> bannerSources;

    //热点新闻
    private HomeActivityNewsTask loadTask;
    private BroadcastReceiver loginReceiver;
    private BroadcastReceiver packageReceiver;
    /**
     * currentPage and scrollState are changed only through setCurrentPage and setScrollState;
     * scrollState 0 is treated as "layout at top" by the city click handler.
     */
    int currentPage = 0;
    int scrollState = 0;
    /**
     * Starts as an empty list rather than null; setNewsList may replace it with another list.
     */
    private ArrayList<HomeNewsBO> newsList = new ArrayList<HomeNewsBO>();

    /** 绑定service时的连接监听(控制) */
    private ServiceConnection basicDataConn = new HomeBasicDataServiceConnection(this);

    /** 绑定定位Service的连接监听 */
    private ServiceConnection locateConn = new HomeLocateServiceConnection(this);

    /** 绑定updateService的连接监听 */
    private ServiceConnection updateConn = new HomeUpdateServiceConnection(this);
    /** 城市更改广播监听 */
    private BroadcastReceiver cityReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.home2);

        PublicInspectApp.getInstance().addActivity(this);
        // 重置即时通讯初始化状态，在onResume中如果已经登录则开启推送。
        imInitialized = false;

        this.bannerTexts = new ArrayList<String>();
        this.bannerSources = new ArrayList<BannerImageSource>();

        // 绑定基础服务
        Intent intent = new Intent();
        intent.setClass(this, LocateService.class);
        // BIND_AUTO_CREATE creates the service if needed; the locate and update services are only
        // bound here, not started.
        this.bindService(intent, locateConn, Context.BIND_AUTO_CREATE);

        Intent intent2 = new Intent();
        intent2.setClass(this, UpdateService.class);
        this.bindService(intent2, updateConn, Context.BIND_AUTO_CREATE);

        Intent intent4 = new Intent();
        intent4.setClass(this, BasicDataService.class);
        // Started before binding, so the basic-data service stays alive as a started service after
        // the unbind; onDestroy therefore also calls stopService for it.
        startService(intent4);
        this.bindService(intent4, basicDataConn, Context.BIND_AUTO_CREATE);

        // 注册广播接受器
        IntentFilter iFilter = new IntentFilter();

        // One receiver handles service stage, init and login events, update notices, city choice
        // and login success; the city action is also registered for cityReceiver below, so a city
        // broadcast reaches both receivers.
        iFilter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.STAGE_CHANGE");
        iFilter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.INITIAL_END");
        iFilter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.LOGIN_END");
        iFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
        iFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS");
        iFilter.addAction("cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend");
        iFilter.addAction(LOGIN_SUCCESS);
        loginReceiver = new HomeActionReceiver(this);
        this.registerReceiver(loginReceiver, iFilter);

        IntentFilter iFilter2 = new IntentFilter();
        iFilter2.addAction("android.intent.action.PACKAGE_ADDED");
        iFilter2.addAction("android.intent.action.PACKAGE_REMOVED");
        iFilter2.addAction("android.intent.action.PACKAGE_REPLACED");
        // Package broadcasts carry a package: URI, so the filter only matches them when this data
        // scheme is added.
        iFilter2.addDataScheme("package");
        packageReceiver = new HomePackageReceiver(this);
        this.registerReceiver(packageReceiver, iFilter2);

        // 初始化UI组件

        banner = (Banner) findViewById(R.id.home_banner);
        banner.setBannerStyle(1);
        banner.isAutoPlay(true);

        progressBar = (ProgressBarWithText) findViewById(R.id.progressBarWithText);
        progressText = (TextView) findViewById(R.id.progressText);

        cityLayout = findViewById(R.id.city_layout);
        cityNameText = (TextView) findViewById(R.id.city_name);
        cityIcon = (ImageView) findViewById(R.id.city_icon);

        titleText = (TextView) findViewById(R.id.home_title_textView);

        // Views fetched here are null-checked before use, but cityIcon is used without a check a
        // few lines below.
        if (cityNameText != null) {
            cityNameText.setText(SysConfig.getNowcityName());
        }

        infoButton = (Button) findViewById(R.id.home_title_infoButton);

        //注册城市更改广播
        IntentFilter cityIntentFilter = new IntentFilter();
        cityIntentFilter.addAction("cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend");
        cityReceiver = new HomeCityChangeReceiver(this);
        registerReceiver(cityReceiver, cityIntentFilter);

        // Started before the grid and pager exist; the reference is kept in loadTask so onDestroy
        // can cancel it.
        loadNews();

        if (infoButton != null) {
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    InfoPersonalDAO dao = new InfoPersonalDAO();
                    InfoPersonalBO bo0 = dao.queryCurinfoPersonal();
                    // A user counts as logged in only when a current personal record exists with a
                    // non-empty phone; otherwise the login screen opens with request code 3.
                    if (bo0 != null && bo0.getTelPhone() != null && !"".equalsIgnoreCase(bo0.getTelPhone())) {
                        Intent intent = new Intent(HomeActivity.this, InfoPersonActivity.class);
                        HomeActivity.this.startActivity(intent);
                    } else {
                        Toast.makeText(HomeActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                        Intent intent0 = new Intent(HomeActivity.this, InfoPersonalLoginActivity.class);
                        HomeActivity.this.startActivityForResult(intent0, 3);
                    }

                }
            });
        }

        // In the isForOther mode the location icon is hidden, and the city click handler below
        // also skips opening the city chooser.
        if(SysConfig.isForOther())
        {
        	cityIcon.setVisibility(View.GONE);
        }
        else
        {
        	cityIcon.setVisibility(View.VISIBLE);
        }
        if (cityLayout != null) {
            cityLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // At the top (scrollState 0) a tap opens the city chooser; after scrolling,
                    // the same tap resets the screen instead.
                    if (scrollState == 0) {

                        if(!SysConfig.isForOther())
                        {
                            Intent intent = new Intent(HomeActivity.this, ChooseCityActivity.class);
                            HomeActivity.this.startActivity(intent);
                        }


                    } else {
                        // 已滚动时点击：滚回顶部并恢复标题栏
                        fragments.get(currentPage).getScrollableView().scrollTo(0, 0);
                        // Both levels are reset: for example on the second tab (currentPage 1)
                        // fragment 1's inner view and then the outer layout go back to 0,0, and
                        // flag3 and scrollState are cleared so the next tap opens the chooser.
                        scrollableLayout.scrollTo(0, 0);
                        scrollableLayout.flag3 = false;
                        scrollState = 0;
                        cityNameText.setVisibility(View.VISIBLE);
                        
                        if (SysConfig.isForOther()) {
                        	cityIcon.setVisibility(View.GONE);
                        	
                        }else{
                        	cityIcon.setVisibility(View.VISIBLE);
                        	// Sets the location drawable explicitly so the icon shows it no matter
                        	// what it showed while scrolled.
                        	cityIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_img_location_icon));
                        }

                        infoButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        //设置初始banner
        setBannerImages();

        gridView = (XGridView) findViewById(R.id.home_gridView);
        gridItems = new ArrayList<XGridViewBO>();

        XGridViewBO inspectBo = new XGridViewBO();
        inspectBo.setItemName("我要上报");
        inspectBo.setItemTypeID(1);
        inspectBo.setItemDrawable(R.drawable.home_grid_item_1);
        gridItems.add(inspectBo);

        XGridViewBO messageBo = new XGridViewBO();
        messageBo.setItemName("我要留言");
        messageBo.setItemTypeID(2);
        messageBo.setItemDrawable(R.drawable.home_grid_item_2);
        gridItems.add(messageBo);

        XGridViewBO searchBo = new XGridViewBO();
        searchBo.setItemName("便民查询");
        searchBo.setItemTypeID(9);
        searchBo.setItemDrawable(R.drawable.home_grid_item_search);
        gridItems.add(searchBo);

        XGridViewBO hotLineBo = new XGridViewBO();
        hotLineBo.setItemName("12319热线");
        hotLineBo.setItemTypeID(4);
        hotLineBo.setItemDrawable(R.drawable.home_grid_item_03);
        gridItems.add(hotLineBo);

        XGridViewBO volunteerBo = new XGridViewBO();
        volunteerBo.setItemName("城管志愿者");
        volunteerBo.setItemTypeID(5);
        volunteerBo.setItemDrawable(R.drawable.home_grid_item_chengguan);
        gridItems.add(volunteerBo);

        XGridViewBO naziBo = new XGridViewBO();
        naziBo.setItemName("巾帼志愿者");
        naziBo.setItemTypeID(6);
        naziBo.setItemDrawable(R.drawable.home_grid_item_li);
        gridItems.add(naziBo);

        XGridViewBO signBo = new XGridViewBO();
        signBo.setItemName("签到");
        signBo.setItemTypeID(7);
        signBo.setItemDrawable(R.drawable.home_grid_item_sign);
        gridItems.add(signBo);

        XGridViewBO sysMoreBo = new XGridViewBO();
        sysMoreBo.setItemName("更多");
        sysMoreBo.setItemTypeID(8);
        sysMoreBo.setItemDrawable(R.drawable.home_grid_item_more);
        gridItems.add(sysMoreBo);

        gridAdapter = new XGridViewAdapter(this, gridItems);
        gridView.setAdapter(gridAdapter);
        // Eight entries in four columns give two rows.
        gridView.setNumColumns(4);


        //主滚动viewpage初始化
        fragments = new ArrayList<ScrollAbleFragment>();
        // Order must match the titles added below (work status, cases, survey, contact), since the
        // adapter pairs the two lists by index.
        fragments.add(HomeWorkStatusFragment.newInstance());
        fragments.add(HomeCaseFragment.newInstance());
        fragments.add(HomeSurvyFragment.newInstance());
        fragments.add(HomeOfficeContactFragment.newInstance());

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        viewPager = (ViewPager) findViewById(R.id.pager);
        List<String> titles = new ArrayList<String>();
        titles.add("工作动态");
        titles.add("我的案件");
        titles.add("民意调查");
        titles.add("联系我们");
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The tab strip reads its tabs from the pager's adapter, so setAdapter has to come first.
        tabStrip.setViewPager(viewPager);
        tabStrip.setTabPaddingLeftRight(0);
        // The tab strip passes pager events on to this listener, and the second listener is added
        // to the pager directly, so both hear every page change.
        tabStrip.setOnPageChangeListener(new HomePageChangeListener(this));
        viewPager.addOnPageChangeListener(new HomeTabPageChangeListener(this));
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        // Points the outer layout at the first fragment's view to match the pager's starting page
        // 0.
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(0).getScrollableView());
        scrollableLayout.setOnScrollListener(new HomeScrollListener(this));

    }

    /**
     * 该方法是Activity启动与回复时均会走的方法！需要特别注意！
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume; imInitialized keeps the IM service from being started again, and
        // if startService throws the flag stays false so the next resume tries again, calling
        // EmotionUtil.init again too.
        InfoPersonalBO bo0 = InfoPersonalDAO.queryCurinfoPersonal();
        if (bo0 != null && bo0.getTelPhone() != null && !"".equals(bo0.getTelPhone())) {
            if (!imInitialized) {
                // ---------------------启动消息服务---------------------
                EmotionUtil.init(this);
                try {
                    this.startService(new Intent(this, IMPushService.class));
                    imInitialized=true;
                } catch (Exception e) {
                    Logger.error("[HomeActivity]", "启动即时通讯异常!", e);
                }
                // -----------------------------------------------------
            }
            
           
        }
    }

    /**
     * 该方法是Activity离开与关闭时均会走的方法！需要特别注意！
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Logger.info("[HomeActivity]", "[onDestroy]START - isIMInit:" + imInitialized);
        
        //无论如何，也是需要先把线程关闭。
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        

        // Clears the app-wide main activity reference before the services and receivers are
        // released.
        PublicInspectApp.getInstance().setMainActivity(null);
        // Each service is unbound with the same connection object used in onCreate and then
        // stopped.
        this.unbindService(basicDataConn);
        Intent iBasicData = new Intent();
        iBasicData.setClass(this, BasicDataService.class);
        stopService(iBasicData);

        this.unbindService(updateConn);

        Intent iUpdate = new Intent();
        iUpdate.setClass(this, UpdateService.class);
        stopService(iUpdate);

        this.unbindService(locateConn);

        Intent iLocal = new Intent();
        iLocal.setClass(this, LocateService.class);
        stopService(iLocal);

        // 解除注册广播接受器
        if (loginReceiver != null) {
            this.unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }

        if (packageReceiver != null) {
            this.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }

        unregisterReceiver(cityReceiver);
        Logger.info("[HomeActivity]", "[onDestroy]END-isIMInit:" + imInitialized);
        // Called last, after every service and receiver is released.
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The IM service is stopped here, not in onDestroy, so it keeps running if the activity is
        // destroyed without finish being called.
        if (imInitialized) {
            this.stopService(new Intent(this, IMPushService.class));
        }
        super.finish();
    }

 
    /**
     * Passes the list itself, so helpers that change bannerSources and call refreshBanner update
     * the banner from the same list.
     */
    private void setBannerImages() {
        banner.setImageSource(bannerSources);
    }

    private void loadNews() {
        loadTask = new HomeActivityNewsTask(this);
        loadTask.execute();

    }

    /**
     * Static accessors for the helper classes (tasks, receivers and listeners) in other packages.
     */
    public static Banner getBanner(HomeActivity activity) {
        // Returns the live view held by the activity, so helpers change the screen directly.
        return activity.banner;
    }

    public static ArrayList<BannerImageSource> getBannerSources(HomeActivity activity) {
        return activity.bannerSources;
    }

    public static ArrayList<String> getBannerTexts(HomeActivity activity) {
        return activity.bannerTexts;
    }

    public static void refreshBanner(HomeActivity activity) {
        activity.setBannerImages();
    }

    /**
     * Each call makes a new task and overwrites loadTask; onDestroy can only cancel the most
     * recent one.
     */
    public static void loadNews(HomeActivity activity) {
        activity.loadNews();
    }

    public static HomeActivityNewsTask getLoadTask(HomeActivity activity) {
        return activity.loadTask;
    }

    public static ArrayList<HomeNewsBO> getNewsList(HomeActivity activity) {
        return activity.newsList;
    }

    /**
     * Replaces the stored reference; later getNewsList calls return the new list, while earlier
     * callers keep the old one.
     */
    public static void setNewsList(HomeActivity activity, ArrayList<HomeNewsBO> newsList) {
        activity.newsList = newsList;
    }

    public static ProgressBarWithText getProgressBar(HomeActivity activity) {
        return activity.progressBar;
    }

    public static TextView getProgressText(HomeActivity activity) {
        return activity.progressText;
    }

    public static TextView getCityNameText(HomeActivity activity) {
        return activity.cityNameText;
    }

    public static ImageView getCityIcon(HomeActivity activity) {
        return activity.cityIcon;
    }

    public static Button getInfoButton(HomeActivity activity) {
        return activity.infoButton;
    }

    public static XGridViewAdapter getGridAdapter(HomeActivity activity) {
        return activity.gridAdapter;
    }

    public static ScrollableLayout getScrollableLayout(HomeActivity activity) {
        return activity.scrollableLayout;
    }

    /**
     * No range check; the city click handler uses this value to index fragments, so it must stay
     * within 0 to 3.
     */
    public static void setCurrentPage(HomeActivity activity, int currentPage) {
        activity.currentPage = currentPage;
    }

    /**
     * The city click handler reads this value: 0 opens the chooser, any other value triggers the
     * scroll reset.
     */
    public static void setScrollState(HomeActivity activity, int scrollState) {
        activity.scrollState = scrollState;
    }

    /**
     * Goes through the overridden finish, so the IM service is stopped if it was started.
     */
    public static void finishActivity(HomeActivity activity) {
        activity.finish();
    }


}
