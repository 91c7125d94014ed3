/*
 * Screen for choosing a city. onCreate binds the basic-data and location services, splits
 * SysConfig.supportedCityList into district entries (area grade 3) and the rest, and settles the
 * static current city. buildCityList then orders the display list as a location header, the
 * current-city row, a hot-cities block, and pinyin-sorted cities under letter headers. Item taps
 * go to ChooseCityActivity$4, which either offers a city's districts or calls selectCity;
 * selectCity starts a city-config task unless the pick matches the city already configured. Static
 * accessors give the separate listener, connection and receiver classes access to private state,
 * and currentCity is static, so it outlives each instance.
 */
package cn.com.pelrara.publicinspectly.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.BasicDataService;
import cn.com.pelrara.publicinspectly.BasicDataServiceConnection;
import cn.com.pelrara.publicinspectly.CityBtnListCallback;
import cn.com.pelrara.publicinspectly.CityFilterTextWatcher;
import cn.com.pelrara.publicinspectly.CityPinyinComparator;
import cn.com.pelrara.publicinspectly.FinishDialogClickListener;
import cn.com.pelrara.publicinspectly.LocateServiceConnection;
import cn.com.pelrara.publicinspectly.LocateSuccessReceiver;
import cn.com.pelrara.publicinspectly.MainFunctionDAO;
import cn.com.pelrara.publicinspectly.NoOpDialogClickListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.util.HanziToPinyin;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.ActivityHelper;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public class ChooseCityActivity extends BaseActivity {

    String logTag = "[ChooseCityActivity]";

    /**
     * Read from the IS_FIRST_TIME extra. When true, the back button is hidden, the intro overlay
     * animates, Back asks before exiting, and selectCity saves the choice into SysConfig and
     * always fetches its config.
     */
    private boolean firstTime = false;//自开辟选择城市的首页进入，还是从菜单点击进入


    private ListView cityListView;

    private TextView titleView;

    private EditText searchInput;

    /**
     * Starts empty; here it is only read out through getPendingList.
     */
    private List<CityBo> pendingList = new ArrayList<CityBo>();

    /**
     * Holds the non-district cities plus the header and current-city rows that buildCityList
     * inserts; the adapter is given this same list object.
     */
    private List<CityBo> displayList;

    public static  final String GET_CITY_END="cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend";

    /**
     * 区县级区域列表
     */
    List<CityBo> subAreaList;

    /**
     * 包括区县级区域对象的城市列表
     */
    private List<CityBo> allCityList;

    private ChooseCityActivity$ChooseCityAdaptor cityAdapter;

    /**
     * Static, so a located or chosen city carries over to later instances of this screen; a code
     * of "-1" marks that no city is known yet.
     */
    private static CityBo currentCity;

    private Button backButton;

    // 是否第一次进入选择城市页面，第一次则没有返回按钮
    public static String IS_FIRST_TIME = "isFirstTime";

    private BasicDataService dataService;

    private LocateService locateService;

    private BroadcastReceiver locateReceiver;

    public XProgressDialog progressDialog = null;

    /**
     * Both connections receive this activity; they are bound in onCreate and unbound in onDestroy.
     */
    private ServiceConnection dataConnection = new BasicDataServiceConnection(this);

    private ServiceConnection locateConnection = new LocateServiceConnection(this);

    /**
     * Four intro images, which startImageAnimation starts one second apart.
     */
    private int[] imageIds = {R.id.image0, R.id.image1, R.id.image2, R.id.image3};

    View overlayView;

    private int imageCount = imageIds.length;

    /**
     * The entries stay null unless firstTime is set, in which case onCreate looks them up before
     * animating.
     */
    private ImageView[] imageViews = new ImageView[imageCount];


    /**
     * 获取是否第一次进入的属性值
     */
    public static boolean isFirstTime(ChooseCityActivity aty) {
        return aty.firstTime;
    }


    /**
     * 获取布局中的城市列表
     */
    public static List getDisplayList(ChooseCityActivity aty) {
        return aty.displayList;
    }


    /**
     * 获取城市列表（包括区县级区域对象的城市列表）
     */
    public static List getAllCityList(ChooseCityActivity aty) {
        return aty.allCityList;
    }

    public static List getPendingList(ChooseCityActivity aty) {
        return aty.pendingList;
    }


    public static ChooseCityActivity$ChooseCityAdaptor getCityAdapter(ChooseCityActivity aty) {
        return aty.cityAdapter;
    }


    /**
     * 获取当前城市
     */
    public static CityBo getCurrentCity() {
        return currentCity;
    }


    /**
     * 设定当前城市
     */
    public static void setCurrentCity(CityBo bo) {
        currentCity = bo;
    }

    /**
     * 获取数据服务实例
     */
    public static BasicDataService getDataService(ChooseCityActivity aty) {
        return aty.dataService;
    }


    public static void setDataService(ChooseCityActivity aty, BasicDataService dataService) {
        aty.dataService = dataService;
    }


    /**
     * 设置定位服务
     */
    public static void setLocateService(ChooseCityActivity aty, LocateService service) {
        aty.locateService = service;
    }


    /**
     * 获取定位服务
     */
    public static LocateService getLocateService(ChooseCityActivity aty) {
        return aty.locateService;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This flag is set while the screen is open. onDestroy clears it, and so does selectCity
        // when it closes the screen without fetching.
        SysConfig.isPelraraData = true;

        ActivityHelper.configHelper(this);

        // 绑定数据服务
        Intent bindIntent = new Intent();
        bindIntent.setClass(ChooseCityActivity.this, BasicDataService.class);
        // The data service is bound and also started, so it can outlive this binding; onDestroy
        // stops it only while its stage is below 2.
        bindService(bindIntent, dataConnection, Context.BIND_AUTO_CREATE);
        startService(bindIntent);

        // 定位服务
        Intent locateIntent = new Intent();
        locateIntent.setClass(ChooseCityActivity.this, LocateService.class);
        startService(locateIntent);
        bindService(locateIntent, locateConnection, Context.BIND_AUTO_CREATE);

        setContentView(R.layout.choosecity_layout);

        Intent curIntent = getIntent();

        if (curIntent != null) {
            // A missing extra leaves firstTime false.
            firstTime = curIntent.getBooleanExtra(IS_FIRST_TIME, false);
        }

        cityListView = (ListView) findViewById(R.id.listview);
        titleView = (TextView) findViewById(R.id.titleView);

        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        overlayView = findViewById(R.id.overlay);
        //使用第一次进入，4次图片动画效果显示
        if (firstTime) {
            // On first entry the overlay is made clickable so it takes touches meant for the list
            // beneath it until it is dismissed.
            backButton.setVisibility(View.GONE);
            overlayView.setVisibility(View.VISIBLE);
            overlayView.setClickable(true);
            // The images are hidden first; startImageAnimation makes each one visible again as it
            // sets up its animation.
            for (int i = 0; i < imageCount; i++) {
                imageViews[i] = (ImageView) findViewById(imageIds[i]);
                imageViews[i].setVisibility(View.GONE);
            }
            startImageAnimation();
        } else {
            backButton.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.GONE);
            Toast.makeText(this, "请选择您想要访问的城市！", Toast.LENGTH_SHORT).show();
        }

        searchInput = (EditText) findViewById(R.id.search);

        titleView.setText(R.string.choosecity_titleview);

        displayList = new ArrayList<CityBo>();
        subAreaList = new ArrayList<CityBo>();
        allCityList = new ArrayList<CityBo>();

        // If the supported list is null or empty, all three lists stay empty and the screen shows
        // only the location header and the current-city row.
        if (cn.com.pelrara.publicinspectly.util.config.SysConfig.supportedCityList !=  null && cn.com.pelrara.publicinspectly.util.config.SysConfig.supportedCityList.size() > 0) {
            // 区县级区域单独存放
            for (CityBo cityBo : cn.com.pelrara.publicinspectly.util.config.SysConfig.supportedCityList) {
                allCityList.add(cityBo);

                // A grade that cannot be parsed becomes -1 and counts as a displayable city. Every
                // entry also goes into allCityList, so selectCity accepts districts too.
                int areaGrade = TypeConvert.parseInt(cityBo.getAreaGrade(), -1);

                if (areaGrade == 3) {
                    subAreaList.add(cityBo);
                } else {
                    displayList.add(cityBo);
                }
            }
        }

        // When no city is known and the location service already holds a last fix, the current
        // city is built from that fix's city code and name. The null check covers a service that
        // has not been stored yet.
        if ((ChooseCityActivity.currentCity == null || ChooseCityActivity.currentCity.getCityCode() == null || ChooseCityActivity.currentCity.getCityCode().equals("-1"))
                && ChooseCityActivity.getLocateService(this) != null
                && ChooseCityActivity.getLocateService(this).getLastLocation() != null) {
            BDLocation bdLocation = ChooseCityActivity.getLocateService(this).getLastLocation();
            ChooseCityActivity.currentCity =
                    new CityBo(bdLocation.getCityCode(), bdLocation.getCity());
        }

        // Still no usable city: fall back to the "-1" placeholder with an empty name, and set
        // LocateService to broadcast once a location arrives, which the receiver registered below
        // listens for.
        if (ChooseCityActivity.currentCity == null || currentCity.getCityCode() == null || currentCity.getCityCode().equals("-1")) {
            ChooseCityActivity.currentCity = new CityBo("-1", "");
            LocateService.setSendBroadcast(true);
        }

        //  设置定位广播成功广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.pelrara.publicinspectly.generalsearch.locateService.locate_success");
        locateReceiver = new LocateSuccessReceiver(this);
        // Unregistered in onDestroy.
        registerReceiver(locateReceiver, intentFilter);


        // Must run after currentCity is settled, because buildCityList copies its code and name
        // into the current-city row.
        buildCityList(displayList);

        cityAdapter = new ChooseCityActivity$ChooseCityAdaptor(this);
        cityAdapter.setMdata(displayList);

        this.cityListView.setAdapter(cityAdapter);
        cityListView.setOnItemClickListener(new ChooseCityActivity$4(this));

        // 给输入框添加过滤监听器，实时刷新列表
        searchInput.addTextChangedListener(new CityFilterTextWatcher(this));
    }


    /**
     * 把集合排序后加入索引
     *
     * @param displayList
     */
    private void buildCityList(List<CityBo> displayList) {
        CityPinyinComparator pinyinComparator = new CityPinyinComparator(this);
        Collections.sort(displayList, pinyinComparator);// 按拼音名字排序

        // Collections.sort makes no comparisons for a single element, so in that case the tag is
        // set here from the first pinyin letter of the city's name.
        if (displayList.size() == 1) {
            CityBo cityBo = displayList.get(0);

            char tag = HanziToPinyin.getPinYin(CityBo.cityNameOf(cityBo)).charAt(0);
            cityBo.setTag(tag);
        }

        char title = 0;
        int iRecCount, i;

        // Puts a header row before each run of entries that share a tag. Inserting at i pushes the
        // current entry to i+1, so both i and iRecCount are raised to step past it. For example,
        // tags A,A,B become [A-header, A, A, B-header, B].
        for (i = 0, iRecCount = displayList.size(); i < iRecCount; i++) {
            CityBo element = displayList.get(i);
            char elementTag = element.getTag();

            if (title != elementTag) {
                title = elementTag;

                StringBuilder sb = new StringBuilder().append(element.getTag())
                        .append("".toUpperCase());

                // A header has an empty code and the tag letter as its name; its flag makes the
                // adapter use the header layout and disable the row.
                CityBo bo = new CityBo("", sb.toString());
                bo.setFlag(true);

                displayList.add(i, bo);
                iRecCount++;
                i++;
            }
        }

        // Hot cities are copied to the top and also keep their alphabetical place. Adding each one
        // at index 0 reverses their order, so the last hot city in sorted order ends up first.
        ArrayList<CityBo> tempList = new ArrayList<CityBo>();

        for (CityBo bo : displayList) {
            if (bo.hot) {
                tempList.add(bo);
            }
        }

        for (CityBo bo : tempList) {
            displayList.add(0, bo);
        }

        // The hot-cities header is added only when at least one hot city exists.
        if (tempList.size() > 0) {
            CityBo bo = new CityBo("", "热门城市");
            bo.setFlag(true);

            displayList.add(0, bo);
        }

        // Only code and name are copied. Because this row and then the location header are each
        // inserted at 0 last, the row always ends up at index 1, the position the adapter treats
        // specially.
        CityBo bo = new CityBo();
        bo.setCityCode(currentCity.getCityCode());
        bo.setCityName(currentCity.getCityName());

        displayList.add(0, bo);

        bo = new CityBo("", "定位当前所在城市");
        bo.setFlag(true);

        displayList.add(0, bo);
    }


    @Override
    protected void onDestroy() {
        // Any exception here, such as from a service that was never bound, skips the remaining
        // steps; super.onDestroy still runs after the catch.
        try {
            // 数据服务阶段小于2时停止服务
            if (dataService.getCurrentStage() < 2) {
                Intent unbindIntent = new Intent();
                unbindIntent.setClass(this, BasicDataService.class);
                this.stopService(unbindIntent);
            }

            unbindService(dataConnection);

            unbindService(locateConnection);

            if (locateReceiver != null) {
                unregisterReceiver(locateReceiver);
            }

            SysConfig.isPelraraData = false;
        } catch (Exception e) {
            // 解绑失败时忽略
        }
        super.onDestroy();

    }

    /**
     * 隐藏输入法
     */
    public void hideIM() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // With no focused view there is no window token to use, so the keyboard is left as it
            // is.
            if (this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        } catch (Exception ex) {
            Logger.error(logTag, "隐藏输入法失败" + ex.getMessage(), ex);
        }
    }


    /**
     * Receives either the tapped city or a district picked in the dialog shown by
     * ChooseCityActivity$4.
     */
    public static void selectCity(ChooseCityActivity aty,CityBo city) {
        SysConfig.isPelraraData = true;

        //首次进入时保存所选城市配置
        if (aty.firstTime) {
            // On first entry the pick is written to SysConfig before the fetch. getLocateCode
            // gives the senior code for a grade-3 district.
            SysConfig.setNowSeniorCityCode(city.getSeniorCode());
            cn.com.pelrara.publicinspectly.util.config.SysConfig.setNowcitycode(city.getCityCode());
            SysConfig.setNowcityName(city.getCityName());

            SysConfig.setNowLocateCitycode(city.getLocateCode());
            SysConfig.setNowLocateCityName(city.getLocateName());
        }

        // contains uses CityBo.equals, which compares cityCode only, so any object with a
        // supported code passes this check.
        if (!aty.allCityList.contains(city)) {
            Toast.makeText(aty, "对不起，你选择的城市暂时不支持", Toast.LENGTH_SHORT).show();
        } else {
            // 获取城市配置异步任务
            MainFunctionDAO.GetCityConfigAsyTask getCityTask = new MainFunctionDAO.GetCityConfigAsyTask();
            // 设置回调函数
            getCityTask.setCaller(new CityBtnListCallback(aty,city));

            // The fetch is skipped only when this is not the first entry and the code equals the
            // configured one; in that case the flag is cleared and the screen closes. getCityCode
            // must not be null here.
            if (aty.firstTime || !city.getCityCode().equals(SysConfig.getNowcitycode())) {
                // The task runs with the city code, and CityBtnListCallback is set as its caller.
                getCityTask.execute(city.getCityCode());

                //使用自定义进度框
                aty.progressDialog = new XProgressDialog(aty, R.style.myDialog);

                // The dialog is stored in the public progressDialog field after the task has been
                // started.
                aty.progressDialog.setMessage("正在获取城市配置信息，请稍候...");
                aty.progressDialog.show();
            } else {
                cn.com.pelrara.publicinspectly.util.config.SysConfig.isPelraraData = false;
                aty.finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && firstTime) {

            // While the intro overlay is showing, Back only hides it.
            if (overlayView.getVisibility() == View.VISIBLE) {
                overlayView.setVisibility(View.GONE);
                return false;
            } else {
                new AlertDialog.Builder(this).setIcon(R.drawable.share).setTitle(
                        R.string.dialog_default_title).setMessage("是否退出？").setPositiveButton(
                        R.string.dialog_default_ok, new FinishDialogClickListener(this)).setNegativeButton(
                        R.string.dialog_default_cancel, new NoOpDialogClickListener(this)).show();
                // Returning true consumes the key; the dialog's button listeners decide whether
                // the screen finishes.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 图片动画效果
     */
    private void startImageAnimation() {
        for (int i = 0; i < imageCount; i++) {
            // Each image is made visible at its turn in the loop.
            if (i < imageCount) {
                imageViews[i].setVisibility(View.VISIBLE);
            }

            // On the last image the overlay also gets a click listener, so a tap dismisses it.
            if (i == imageCount - 1) {
                overlayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        overlayView.setVisibility(View.GONE);
                    }
                });

            }

            // Each animation runs 500 ms and starts i seconds in: images 0 and 2 use fade, images
            // 1 and 3 use ageout, starting at 0, 1, 2 and 3 s.
            if (i % 2 == 0) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade);
                animation.setDuration(500);
                animation.setStartOffset(1000 * i);
                imageViews[i].setAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.ageout);
                animation.setDuration(500);
                animation.setStartOffset(1000 * i);
                imageViews[i].setAnimation(animation);
            }
        }
    }

    /**
     * 城市Bo
     *
     */
    public static class CityBo implements java.io.Serializable {
        private static final long serialVersionUID = 8925593929241330698L;

        private String cityCode;

        private String cityName;

        /**
         * 中级城市码
         */
        private String seniorCode = "";

        /**
         * 县市区级别
         */
        private String areaGrade = "";

        /**
         * 额外信息
         */
        private String extraInfo = "";

        /**
         * 定位区域名称
         */
        private String locateName = "";

        /**
         * Letter that groups the sorted list under headers; it stays the char value 0 until set.
         */
        private char tag;

        // 是否热门城市
        boolean hot = false;

        // 是否分类项
        boolean flag = false;

        /**
         * 城市区域是否支持公众巡查
         */
        private boolean supportPI;

        /**
         * 对应区域的服务地址
         */
        private String serverAddr = "";

        /**
         * Leaves code and name null; buildCityList fills them in after construction.
         */
        public CityBo() {

        }

        public CityBo(String cityCode, String cityName) {
            this.cityCode = cityCode;
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }


        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getSeniorCode() {
            return seniorCode;
        }

        public void setSeniorCode(String seniorCode) {
            this.seniorCode = seniorCode;
        }

        public String getAreaGrade() {
            return areaGrade;
        }

        public void setAreaGrade(String areaGrade) {
            this.areaGrade = areaGrade;
        }

        /**
         * 判断当前区域地级别，如果是区县级区域，则定位编号要使用上级区域的编号
         */
        public String getLocateCode() {
            // For example, a district with areaGrade "3" returns its seniorCode, while any other
            // grade, including the empty default, returns its own cityCode.
            if (areaGrade != null && areaGrade.equals("3")) {
                return seniorCode;
            }

            return cityCode;
        }

        public String getLocateName() {
            return locateName;
        }

        public void setLocateName(String locateName) {
            this.locateName = locateName;
        }

        public char getTag() {
            return tag;
        }

        public void setTag(char tag) {
            this.tag = tag;
        }

        public boolean isHot() {
            return hot;
        }

        public void setHot(boolean hot) {
            this.hot = hot;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public boolean isSupportPI() {
            return supportPI;
        }

        public void setSupportPI(boolean supportPI) {
            this.supportPI = supportPI;
        }

        public String getServerAddr() {
            return serverAddr;
        }

        public void setServerAddr(String serverAddr) {
            this.serverAddr = serverAddr;
        }

        /**
         * 取得城市名字
         */
        public static String cityNameOf(CityBo cityBo) {
            return cityBo.cityName;
        }

        /**
         * Only cityCode takes part, matching equals, so two CityBo objects with the same code
         * count as the same in contains and hash collections whatever their names or flags.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((cityCode == null) ? 0 : cityCode.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Comparing getClass means an instance of a subclass never equals a plain CityBo.
            if (getClass() != obj.getClass()) {
                return false;
            }
            CityBo other = (CityBo) obj;
            if (cityCode == null) {
                if (other.cityCode != null) {
                    return false;
                }
            } else if (!cityCode.equals(other.cityCode)) {
                return false;
            }
            return true;
        }
    }
}
