/*
 * Drives the screen on which a user fills in and submits a verification result for an already
 * reported case held in a PublicReportBO. onCreate loads the report from saved state or from the
 * launching intent, fills the inspector fields from the stored personal record, and wires the
 * buttons to onClick. onClick sends media capture and location picking through ReportUtil1 and
 * ChooseLocActivity, and their answers come back in onActivityResult, which writes them into the
 * same report object. Submission validates the form and asks for confirmation, then onReport shows
 * a progress dialog and hands the report to CheckDAO.checkALL. A broadcast receiver for
 * ReportDAO.BROADCAST_CHECK_RESULT stays registered from onCreate until onDestroy.
 */
package cn.com.pelrara.publicinspectly.tasks;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.CheckResultReceiver;
import cn.com.pelrara.publicinspectly.CheckSubmitListener;
import cn.com.pelrara.publicinspectly.ReportSubmitListener;
import cn.com.pelrara.publicinspectly.CheckTaskSubmitListener;
import cn.com.pelrara.publicinspectly.ReportConfirmListener;
import cn.com.pelrara.publicinspectly.NoOpClickListener2;
import cn.com.pelrara.publicinspectly.report.ChooseLocActivity;
import cn.com.pelrara.publicinspectly.report.ReportDAO;
import cn.com.pelrara.publicinspectly.report.adapter.ImageAdapter;
import cn.com.pelrara.publicinspectly.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspectly.report.util.ReportUtil1;
import cn.com.pelrara.publicinspectly.DeleteConfirmListener2;
import cn.com.pelrara.publicinspectly.ShowKeyboardRunnable;
import cn.com.pelrara.publicinspectly.ShowViewAnimationListener2;
import cn.com.pelrara.publicinspectly.HideViewAnimationListener3;
import cn.com.pelrara.publicinspectly.InsertTimeListener;
import cn.com.pelrara.publicinspectly.DismissClickListener2;
import cn.com.pelrara.publicinspectly.OpenMediaDownloadListener;
import cn.com.pelrara.publicinspectly.DownloadFailToastListener2;
import cn.com.pelrara.publicinspectly.TextCounterWatcher;
import cn.com.pelrara.publicinspectly.DelayedFocusTask;
import cn.com.pelrara.publicinspectly.InsertLocationYesListener;
import cn.com.pelrara.publicinspectly.InsertLocationNoListener;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.MessageBox;
import cn.com.pelrara.publicinspectly.util.RegularExpression;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Format;
import cn.com.pelrara.publicinspectly.widget.SwitchButton;
import cn.com.pelrara.publicinspectly.widget.XGridView;
import cn.com.pelrara.publicinspectly.widget.datetimepicker.WheelMain;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

/**
 * 实现功能：添加核查任务上报界面
 */
public class CheckTaskActivity extends BaseActivity implements View.OnClickListener
{
    /** 系统时间格式 **/
    public static final SimpleDateFormat format = new SimpleDateFormat(Format.DATA_FORMAT_YMD_EN.toString());
    /** 上报点击对象 **/
    private PublicReportBO  report;
    /** 核查人姓名 **/
    private EditText        nameEdit;
    /** 核查人电话 **/
    private EditText        phoneEdit;
    /** 核查描述 **/
    public EditText         descEdit;
    /** 任务类型 **/
    private Spinner         typeSpinner;
    /** 任务优先级 **/
    private Spinner         levelSpinner;
    /** 上报事件标题 **/
    TextView                contentText;
    /** 核实状态开关 **/
    private ToggleButton    verifyToggle;
    /** 当前系统时间 **/
    public TextView         timeText;
    /** 选择日期时间按钮 **/
    private ImageButton     timePickButton;
    /** 插入位置信息 **/
    ImageButton             insertLocationButton;
    /** 实时拍照 **/
    ImageButton             takePhotoButton;
    /** 添加多媒体 **/
    ImageButton             addMediaButton;
    /** 实时录音 **/
    ImageButton             recordSoundButton;
    /** 添加录音 **/
    ImageButton             addSoundButton;
    /** 实时录像 **/
    ImageButton             takeVideoButton;
    /** 插入多媒体 **/
    ImageButton             addMultimediaButton;
    /** 事件位置信息设置 **/
    TextView                addressText;
    /** 开关按钮 **/
    SwitchButton            switchButton;
    /** 定位服务对象 **/
    public LocateService    locateService;
    /** 位置布局控件 **/
    ViewGroup               locationLayout;
    /** 开关提示文本 **/
    TextView                switchLabel;
    /** 提交按钮 **/
    Button                  submitButton;
    /** 上报预览多媒体 **/
    XGridView               photoGrid;
    /** 预览多媒体 **/
    XGridView               previewGrid;
    /** 多媒体布局 **/
    ViewGroup               mediaLayout;
    /** 多媒体菜单布局 **/
    ViewGroup               mediaMenuLayout;
    /** 菜单关闭按钮 **/
    Button                  menuCloseButton;
    /** 右下角按钮组布局 **/
    ViewGroup               menuLayout;
    /** 按钮显示和隐藏的按钮 **/
    ImageButton             menuToggleButton;
    /** 进度显示条 **/
    public ProgressDialog   progressDialog;
    /** 输入法管理对象 */
    public InputMethodManager inputMethodManager;
    /** 日志打印类型 **/
    String                  logTag                         = "[CheckTaskActivity]";
    /** 多媒体集合当前位置 **/
    private int             selectedMediaIndex             = 0;
    /** 最近选择的媒体索引 */
    private int             lastSelectedIndex              = 0;

    /** 描述信息 */
    private String          descText                       = "";

    /**
     * 上报成功提示信息
     */
    private String          successMessage                 = "核查任务上报成功，谢谢您的参与！";

    /** 媒体适配器对象 **/
    MediaAdapter            mediaAdapter                   = null;
    /** 图片适配器对象 **/
    private ImageAdapter    imageAdapter                   = null;

    /** 当前被选中的媒体索引值 **/
    int                     selectedPosition               = 0;

    /** 登陆用户已绑定信息对象 */
    private InfoPersonalDAO infoPersonalDao                = new InfoPersonalDAO();
    /** 登录用户信息 */
    private InfoPersonalBO  infoPersonalBo                 = new InfoPersonalBO();
    /**
     * Created once, when the activity object is built, in the Chinese locale, so it holds that
     * construction moment until some code changes it; being public, it can be read or changed by
     * any class holding this activity.
     */
    public Calendar         date                           = Calendar.getInstance(Locale.CHINA);
    /** 上报工具类 **/
    private ReportUtil1   reportUtil;
    /** 广播接收器 **/
    private BroadcastReceiver receiver;

    /** 系统定位管理对象 ***/
    private LocationManager   locationManager;


    /**
     * getSuccessMessage:(获取模块操作提示信息)
     */
    public static String getSuccessMessage(CheckTaskActivity activity)
    {
        // Static accessors like this one expose private fields to code that only has a
        // CheckTaskActivity reference; inside this file, the inner listeners use getReport in that
        // way.
        return activity.successMessage;
    }

    /**
     * getReport:(获取模块操作实体)
     */
    public static PublicReportBO getReport(CheckTaskActivity activity)
    {
        // Returns the live report object, so changes made through it by listeners show up in what
        // onReport later submits.
        return activity.report;
    }

    /**
     * getNameEdit:(获取核查人姓名)
     */
    public static EditText getNameEdit(CheckTaskActivity activity)
    {
        // Hands out the name field itself, so callers can read or change what the user typed.
        return activity.nameEdit;
    }

    /**
     * Setup order matters here: the layout must be set before any findViewById, and
     * initDataAndConfig must fill report before initSpinners, the address and content texts, the
     * verify toggle and the media grids read from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 提加载页面，并且渲染
        setContentView(R.layout.activity_task_add);

        // 采用新的标题样式
        buildTitle("任务核查", true, "");

        // A single ReportUtil1 instance is kept for the activity's life; spinner setup, media
        // capture, deletion, result handling and saveInstanceState all go through it.
        reportUtil = new ReportUtil1();

        // 初始化参数
        initDataAndConfig(savedInstanceState);

        // 绑定核查人已登陆的信息
        infoPersonalBo = infoPersonalDao.queryCurinfoPersonal();

        // 获取控件
        nameEdit = (EditText) this.findViewById(R.id.usernameEdit);
        phoneEdit = (EditText) this.findViewById(R.id.phoneEdit);
        descEdit = (EditText) findViewById(R.id.descEdit);

        // 时间显示
        timeText = (TextView) findViewById(R.id.timeText);
        insertLocationButton = (ImageButton)findViewById(R.id.insertLocationButton);
        takePhotoButton = (ImageButton) findViewById(R.id.takePhotoButton);
        addMediaButton = (ImageButton) findViewById(R.id.addMediaButton);
        recordSoundButton = (ImageButton) findViewById(R.id.recordSoundButton);
        addSoundButton = (ImageButton) findViewById(R.id.addSoundButton);
        takeVideoButton = (ImageButton) findViewById(R.id.takeVideoButton);
        addMultimediaButton = (ImageButton) findViewById(R.id.addMultimediaButton);
        submitButton = (Button) findViewById(R.id.submitButton);
        photoGrid = (XGridView) this.findViewById(R.id.photoGrid);
        mediaLayout = (ViewGroup) this.findViewById(R.id.mediaGridLayout);
        addressText = (TextView) this.findViewById(R.id.addressText);
        // View.setOnClickListener makes a view clickable, so registering the listener further down
        // makes the address text clickable again, and taps on it reach onClick.
        addressText.setClickable(false);// 地址文本设置不可点击
        timePickButton = (ImageButton) this.findViewById(R.id.chooseTimeButton);
        locationLayout = (ViewGroup) this.findViewById(R.id.locationLayout);

        switchButton = (SwitchButton) findViewById(R.id.locationSwitchButton);
        // Checked before the listener below is attached, so this does not fire it, and switchLabel
        // keeps the gray color set next until the user toggles the switch.
        switchButton.setChecked(true);// 开关设置为打开
        switchLabel = (TextView) findViewById(R.id.switchLabel);
        switchLabel.setTextColor(Color.GRAY);
        mediaMenuLayout = (ViewGroup) this.findViewById(R.id.menuModuleLayout);
        menuCloseButton = (Button) this.findViewById(R.id.closeButton);
        menuLayout = (ViewGroup) this.findViewById(R.id.buttonLayout);
        menuToggleButton = (ImageButton) this.findViewById(R.id.toggleMenuButton);

        typeSpinner = (Spinner) findViewById(R.id.type_spinner);
        levelSpinner = (Spinner) findViewById(R.id.priority_spinner);
        contentText = (TextView) findViewById(R.id.contentText);
        previewGrid = (XGridView) findViewById(R.id.previewGrid);

        verifyToggle = (ToggleButton) findViewById(R.id.verifyToggleBtn);

        // 设置单击事件
        insertLocationButton.setOnClickListener(this);
        // All of these buttons share this activity as their listener, and onClick tells them apart
        // by view id; a new button needs both a registration here and a case there.
        takePhotoButton.setOnClickListener(this);
        recordSoundButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addMediaButton.setOnClickListener(this);
        takeVideoButton.setOnClickListener(this);
        addressText.setOnClickListener(this);
        timePickButton.setOnClickListener(this);
        addSoundButton.setOnClickListener(this);
        addMultimediaButton.setOnClickListener(this);
        menuCloseButton.setOnClickListener(this);
        menuToggleButton.setOnClickListener(this);

        // 设置spinner内容
        reportUtil.initSpinners(this, report, null, typeSpinner, levelSpinner, "");
        // Filled by initSpinners from the report first, then locked, so a verification cannot
        // change the case's type or priority.
        typeSpinner.setEnabled(false);// 核查任务的事件类型不允许选择
        levelSpinner.setEnabled(false);// 核查任务的优先级不允许选择

        // 初始化核查人基本信息
        if (null != infoPersonalBo && null != infoPersonalBo.getName() && !"".equalsIgnoreCase(infoPersonalBo.getName()))
        {
            // The queried record replaces the empty InfoPersonalBO created with the field and may
            // be null, hence the null checks before each prefill; an empty name or phone leaves
            // its field blank for the user.
            nameEdit.setText(infoPersonalBo.getName());
        }
        if (null != infoPersonalBo && null != infoPersonalBo.getTelPhone()
                && !"".equalsIgnoreCase(infoPersonalBo.getTelPhone()))
        {
            phoneEdit.setText(infoPersonalBo.getTelPhone());
        }

        // 添加字符长度监听
        descEdit.addTextChangedListener(new TextCounterWatcher(this));

        // 设置初始地址描述
        addressText.setText(this.report.getAnjianAddr() == null ? "未知地址" : this.report.getAnjianAddr());
        // Reuses the LocateService held statically by MainActivity instead of creating one here.
        locateService = MainActivity.locateService;

        // 设置焦点
        photoGrid.clearFocus();
        // Focus goes to the name field first, and photoGrid is cleared so the grid does not keep
        // focus once the layout is shown.
        nameEdit.setFocusableInTouchMode(true);// 设置输入框可获取焦点
        nameEdit.requestFocus();// 请求获得焦点

        // 使用timer和task延迟0.3s执行
        Timer timer = new Timer();
        // The Timer runs DelayedFocusTask once, 300 ms later, on the Timer's own background thread
        // rather than on the UI thread.
        timer.schedule(new DelayedFocusTask(this), 300);

        // 设置监听事件
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean state)
            {
                // The label is blue while the location switch is on and gray while it is off.
                if (switchButton.isChecked())
                {
                    switchLabel.setTextColor(Color.BLUE);
                }
                else
                {
                    switchLabel.setTextColor(Color.GRAY);
                }
            }
        });
        // 添加核查任务标题
        contentText.setText(report.getContent() == null ? "" : report.getContent());

        // Reset first so that only the rule below can check it; both calls come before the
        // listener is attached, so neither of them writes verifyID back into the report.
        verifyToggle.setChecked(false);
        // verifyID小于0或等于1时默认选中
        if((report.getVerifyID() < 0) || (report.getVerifyID() == 1)){
            verifyToggle.setChecked(true);
        }

        verifyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Each toggle writes straight into the report, 1 when checked and 0 when
                // unchecked; onReport applies the toggle state again before sending.
                getReport(CheckTaskActivity.this).setVerifyID(isChecked ? 1 : 0);
                
            }
        });

        // 预览图片显示(上报界面下方大图)
        showInfImagesPreview(report, R.drawable.no_media);
        // 展示图片
        showInfImages(this.report, R.drawable.add_btn);

        // 底部上报图片
        registerForContextMenu(this.photoGrid);
        // Long-pressing a media cell inflates the context_media menu; the chosen item is handled
        // in onContextItemSelected.
        this.photoGrid.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
        {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                getMenuInflater().inflate(R.menu.context_media, menu);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ReportDAO.BROADCAST_CHECK_RESULT);
        // The filter holds only the check-result action; CheckResultReceiver is given this
        // activity and stays registered until onDestroy unregisters it.
        receiver = new CheckResultReceiver(this);

        registerReceiver(receiver, filter);

        // 设置系统的定位管理
        locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否开启
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            // Only a warning: when GPS is off, the system location settings screen opens on top,
            // and this activity stays open with the form already filled.
            Toast.makeText(this, Html.fromHtml(getString(R.string.error_locate)), Toast.LENGTH_LONG).show();
            Intent mIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(mIntent);

        }
    }

    /**
     * initDataAndConfig:(初始化参数)
     * 
     * @param savedInstanceState
     */
    protected void initDataAndConfig(Bundle savedInstanceState)
    {
        // 获取上报事件对象(优先使用保存的状态)
        Serializable object = savedInstanceState != null ? savedInstanceState.getSerializable("reportBO") : null;
        // Remembers whether the report came from saved state, because only such a report can still
        // contain the placeholder tile that showInfImages appends.
        boolean restored = object != null;
        if (object == null)
        {
            // Falls back to the launching intent on first creation, or when the saved bundle has
            // no report.
            object = getIntent().getSerializableExtra("reportBO");
        }
        if (object != null)
        {
            report = (PublicReportBO) object;
            // 恢复时移除已保存的占位项，showInfImages会重新添加
            for (int i = report.getVideoList().size() - 1; restored && i >= 0; i--)
            {
                // The loop runs only when restored is true, and it walks the video list backwards
                // so that removing an entry does not shift the indexes not yet visited. Entries of
                // type 100 are placeholders that onSaveInstanceState serialized with the report;
                // showInfImages adds a new one, so keeping the old one would leave two after a
                // rotation. Example: videos [clip, placeholder] become [clip].
                if (report.getVideoList().get(i).getType() == 100)
                {
                    report.getVideoList().remove(i);
                }
            }
        }
    }

    /***
     * buildTitle:(新的标题展示模式)
     * 
     * @param title 标题
     * @param exit 是否显示退出按钮
     */
    public void buildTitle(String title, boolean exit, String selectedView)
    {
        // Looks up the title bar views in the layout set by setContentView, so this must be called
        // after it.
        TextView titleText = (TextView) this.findViewById(R.id.titleText);// 标题文本框
        Button backButton = (Button) this.findViewById(R.id.backbutton);// 返回按钮
        titleText.setText(title);
        // With exit true, the back button is shown and simply finishes the activity; otherwise it
        // is hidden.
        if (exit)
        {// 添加返回按钮单击事件
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
        else
        {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes or removes the long-pressed media cell. Positions are treated as one run of photos,
     * then sounds, then videos, and each is split by the list sizes. Example: with 2 photos, 1
     * sound and 2 videos, position 1 is photo 1, position 2 is sound 0 and position 4 is video 1.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Without AdapterContextMenuInfo, position 0 is used, which targets the first photo if
        // there is one.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int selectPos;
        if (menuInfo != null)
        {
            selectPos = menuInfo.position;
        }
        else
        {
            selectPos = 0;
        }

        // The sizes are read before the switch; the video count includes the placeholder tile.
        int photosize = report.getPhotoList().size();
        int soundsize = report.getSoundList().size();
        int videosize = report.getVideoList().size();
        switch (item.getItemId())
        {

            case R.id.deleteItem: // 删除
                // The delete branch passes this activity to the ReportUtil1 delete methods, while
                // the remove branch calls do not; each call gets the index within its own list.
                if (selectPos < photosize)
                {
                    reportUtil.deletePhoto(this, report, photoGrid, selectPos);

                }
                else if (selectPos < photosize + soundsize)
                {
                    reportUtil.deleteSound(this, report, photoGrid, selectPos - photosize);
                }
                else if (selectPos < photosize + soundsize + videosize)
                {
                    // Example: with 2 photos and 1 sound, position 3 gives video index 0.
                    int selectPos2 = selectPos - photosize - soundsize;
                    // The placeholder entry of type 100 is refused with a dialog instead of being
                    // deleted, so the add tile stays in the grid.
                    if (report.getVideoList().get(selectPos2).getType() == 100)
                    {
                        new AlertDialog.Builder(this).setMessage("这是一张添加多媒体的操作图片，您不能执行删除操作！").setPositiveButton("确定",
                                null).show();
                    }
                    else
                    {
                        reportUtil.deleteVideo(this, report, photoGrid, selectPos2);
                    }
                }
                break;
            case R.id.removeItem: // 移除
                if (selectPos < photosize)
                {
                    reportUtil.removePhoto(report, photoGrid, selectPos);
                }
                else if (selectPos < photosize + soundsize)
                {
                    reportUtil.removeSound(report, photoGrid, selectPos - photosize);
                }
                else if (selectPos < photosize + soundsize + videosize)
                {
                    // Uses the same index arithmetic and placeholder guard as the delete branch.
                    // Example: with 1 photo and 0 sounds, position 1 gives video index 0.
                    int selectPos2 = selectPos - photosize - soundsize;
                    if (report.getVideoList().get(selectPos2).getType() == 100)
                    {
                        new AlertDialog.Builder(this).setMessage("这是一张添加操作图片，您不能执行移除操作！").setPositiveButton("确定",
                                null).show();
                    }
                    else
                    {
                        reportUtil.removeVideo(report, photoGrid, selectPos2);
                    }
                }
                break;
            default:
        }
        // Positions past the last video fall through every branch and change nothing; the
        // superclass call still runs for every item.
        return super.onContextItemSelected(item);
    }

    // 表单提交按钮
    @Override
    public void onClick(View v)
    {
        // View ids without a case below fall through with no action.
        switch (v.getId())
        {
            case R.id.insertLocationButton: // 地址标注
                // Both the yes and the no listener receive this activity; what goes into the
                // description is decided by those listener classes.
                new AlertDialog.Builder(this).setMessage("是否插入位置信息到问题描述中？").setPositiveButton("是", new InsertLocationYesListener(this))
                .setNegativeButton("否", new InsertLocationNoListener(this)).create().show();
                break;

            case R.id.chooseTimeButton:// 时间
                // 修改的系统获取日期
                LayoutInflater inflater = LayoutInflater.from(this);
                final View timepickerview = inflater.inflate(R.layout.timepicker, null);
                // Builds the wheel picker on the inflated timepicker layout, sized with the app's
                // screen height.
                WheelMain wheelMain = new WheelMain(timepickerview, true);
                wheelMain.screenheight = PublicInspectApp.getScreenHeight();
                Calendar calendar = Calendar.getInstance();
                // Starts at the current time; Calendar.MONTH is zero-based, so March is passed as
                // 2, and the value is handed on unchanged.
                wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                // Confirming passes the wheel to InsertTimeListener, which reads the chosen time
                // from it; cancelling goes to DismissClickListener2.
                new AlertDialog.Builder(this).setTitle("选择时间").setView(timepickerview).setPositiveButton("确定", new InsertTimeListener(this, wheelMain))
                .setNegativeButton("取消", new DismissClickListener2(this)).show();
                break;
            case R.id.addressText:// 地址点击事件
                Intent mapChooseIntent = new Intent(this, ChooseLocActivity.class);
                if (this.report != null)
                {
                    // onActivityResult stores the coordinates multiplied by 1,000,000, so the int
                    // cast keeps the micro-degree value and drops only the fraction. Example: a
                    // latitude of 39908823.4 is sent as "39908823". When report is null, the map
                    // screen starts without a location extra.
                    mapChooseIntent.putExtra(
                            "location",
                            new String[] { (int) this.report.getLatitude() + "", (int) this.report.getLongitude() + "",
                                    this.report.getAnjianAddr() });
                }
                // 开启ChooseLocActivity
                this.startActivityForResult(mapChooseIntent, ReportUtil1.REQUEST_LOCATE);
                break;
            case R.id.toggleMenuButton:// 显示多媒体菜单按钮点击事件
                showMediaMenu();
                break;
            case R.id.closeButton:// 关闭多媒体菜单按钮点击事件
                // The menu is hidden only when the slide-down animation ends, through
                // HideViewAnimationListener3, whereas showMediaMenu makes it visible at once.
                Animation menuPushDownAnim = (Animation) AnimationUtils.loadAnimation(this, R.anim.push_down_out);
                menuLayout.startAnimation(menuPushDownAnim);
                // 下滑消失的动画
                menuPushDownAnim.setAnimationListener(new HideViewAnimationListener3(this,mediaMenuLayout));
                break;
            case R.id.takePhotoButton:// 实时拍照按钮点击事件
                // Each capture and insert button first hides the open media menu, then asks
                // ReportUtil1 to start the matching action; the results come back in
                // onActivityResult.
                if (mediaMenuLayout.getVisibility() == View.VISIBLE)
                {
                    mediaMenuLayout.setVisibility(View.GONE);
                }
                // Passes 1 to ReportUtil1.takePhoto; onActivityResult sends request codes 1 and 2
                // to addPhotoResult.
                reportUtil.takePhoto(this, 1);
                break;
            case R.id.recordSoundButton:// 实时录音按钮点击事件
                if (mediaMenuLayout.getVisibility() == View.VISIBLE)
                {
                    mediaMenuLayout.setVisibility(View.GONE);
                }
                reportUtil.recordSound(this);
                break;
            case R.id.takeVideoButton:// 实时录像按钮点击事件
                if (mediaMenuLayout.getVisibility() == View.VISIBLE)
                {
                    mediaMenuLayout.setVisibility(View.GONE);
                }
                reportUtil.takeVideo(this);
                break;
            case R.id.addMediaButton:// 插入图片按钮点击事件
                if (mediaMenuLayout.getVisibility() == View.VISIBLE)
                {
                    mediaMenuLayout.setVisibility(View.GONE);
                }
                reportUtil.addMedia(this, 2, 0);
                break;
            case R.id.addSoundButton:// 插入录音按钮点击事件
                if (mediaMenuLayout.getVisibility() == View.VISIBLE)
                {
                    mediaMenuLayout.setVisibility(View.GONE);
                }
                reportUtil.addSound(this);
                break;
            case R.id.addMultimediaButton:// 插入多媒体按钮点击事件
                if (mediaMenuLayout.getVisibility() == View.VISIBLE)
                {
                    mediaMenuLayout.setVisibility(View.GONE);
                }
                reportUtil.addMedia(this, 11, 2);
                break;
            case R.id.submitButton:// 提交按钮点击事件
                // The certificate number is copied before validation, so it is set on the report
                // even when one of the checks below fails.
                if (infoPersonalBo != null)
                {
                    report.setCertificateNO(infoPersonalBo.getCertificateNo());// 设置证件号
                }

                Animation warningAnim = AnimationUtils.loadAnimation(this, R.anim.anim_warn);
                // The else-if chain stops at the first failing field, so each tap shows at most
                // one toast and one shake. The order is: name empty, name shorter than 2
                // characters after trimming, phone empty, phone rejected by
                // RegularExpression.isTeleNo, description empty, no photo.
                boolean valid = true;
                if ("".equals(nameEdit.getText().toString().trim()))
                {
                    nameEdit.startAnimation(warningAnim);
                    // 姓名为空
                    Toast.makeText(this, R.string.error_name_empty, Toast.LENGTH_LONG).show();
                    valid = false;
                }
                else if (nameEdit.getText().toString().trim().length() < 2)
                {
                    nameEdit.startAnimation(warningAnim);
                    Toast.makeText(this, R.string.error_name, Toast.LENGTH_LONG).show();
                    valid = false;
                }
                else if ("".equals(phoneEdit.getText().toString().trim()))
                {
                    phoneEdit.startAnimation(warningAnim);
                    Toast.makeText(this, R.string.error_phone_empty, Toast.LENGTH_LONG).show();
                    valid = false;
                }
                else if (!RegularExpression.isTeleNo(phoneEdit.getText().toString().trim()))
                {
                    phoneEdit.startAnimation(warningAnim);
                    Toast.makeText(this, R.string.error_phone, Toast.LENGTH_LONG).show();
                    valid = false;
                }
                else if ("".equals(descEdit.getText().toString().trim()))
                {
                    descEdit.startAnimation(warningAnim);

                    Toast.makeText(this, "请填写核查描述", Toast.LENGTH_LONG).show();
                    valid = false;
                }
                else if (report.getPhotoList().size() == 0)
                {
                    // At least one photo is required; sounds, videos and the placeholder tile in
                    // the video list do not count.
                    mediaLayout.startAnimation(warningAnim);
                    Toast.makeText(this, R.string.error_photo, Toast.LENGTH_LONG).show();
                    valid = false;
                }
                if (valid)
                {
                    // Only one of three confirmations is shown: about missing media files first;
                    // otherwise about appending media to a report in stage 2 that has added items;
                    // otherwise the plain data-usage prompt. Example: stage 2 with 1 added photo
                    // and no added sounds or videos asks about appending media.
                    int missMediaCount = report.getMissMediaCount();
                    if (missMediaCount > 0)
                    {
                        MessageBox.showMessage(this, "丢失" + String.valueOf(missMediaCount) + "个多媒体文件,是否继续上报？", new CheckSubmitListener(this),
                                null);
                    }
                    else
                    {
                        if (report.getStage() == 2
                                && report.getPhotoAddListCount() + report.getSoundAddListCount()
                                        + report.getVideoAddListCount() > 0)
                        {
                            MessageBox.showMessage(this, "是否要追加上报多媒体？", new ReportSubmitListener(this),
                                    null);
                        }
                        else
                        {
                            // The value from getMediaSize is concatenated into the message as it
                            // is, so its own formatting appears in the prompt.
                            MessageBox.showMessage(this, "您本次提交问题大约会消耗流量"
                                    + report.getMediaSize() + ",是否确认提交？", new CheckTaskSubmitListener(this), null);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open media menu; only a second press leaves the screen.
        if (mediaMenuLayout.getVisibility() == View.VISIBLE)
        {
            mediaMenuLayout.setVisibility(View.GONE);
        }
        else
            super.onBackPressed();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * checkPhotoSizes:(检查图片大小，超出限制时提示用户，否则直接上报)
     */
    public static void checkPhotoSizes(CheckTaskActivity activity)
    {
        // Stops at the first photo whose file fails FileUtil.checkFileSize; with no photos the
        // loop does nothing, and the report is submitted directly.
        boolean wellformed = true;
        for (int i = 0; i < activity.report.getPhotoList().size(); i++)
        {
            String file = activity.report.getPhotoList().get(i).getFile();
            if (FileUtil.checkFileSize(file) == false)
            {
                wellformed = false;
                break;
            }
        }
        if (wellformed)
        {
            // Every size passed, so onReport runs without any dialog.
            activity.onReport();
        }
        else
        {
            // The limit in the message comes from SysConfig.getPhotoLimitSize;
            // ReportConfirmListener handles continuing and NoOpClickListener2 handles cancelling.
            MessageBox.showMessage(activity, "您选择的单张图片大小超过" + SysConfig.getPhotoLimitSize() + "KB，可能导致上传不成功，请调整相机分辨率。"
                    + "点击“确定”继续上传，点击“取消”放弃上传。", new ReportConfirmListener(activity),
                    new NoOpClickListener2(activity));
        }
    }

    /**
     * onReport:(上报)
     */
    public void onReport()
    {
        // Copies the form into the report right before sending: needDelete is cleared, and the
        // description is taken as typed, without trimming.
        report.setNeedDelete(0);
        report.setDesc(this.descEdit.getText().toString()); 
        // A negative verifyID, which also made the toggle start checked, becomes 0, and a checked
        // toggle then forces 1. Example: -1 with the toggle checked ends as 1; -1 with it
        // unchecked ends as 0; 2 with it unchecked stays 2.
        if (report.getVerifyID() < 0)
        {
            report.setVerifyID(0);
        }
        if (verifyToggle.isChecked())
        {
            report.setVerifyID(1);
        }
        // A new dialog is created on each call and kept in the public progressDialog field, where
        // objects holding this activity can reach it; its cancel button goes to
        // DeleteConfirmListener2.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setTitle("请稍候...");
        this.progressDialog.setMessage("正在上报,请稍候...");
        this.progressDialog.setButton("取消", new DeleteConfirmListener2(this));
        this.progressDialog.show();

        // checkALL receives both the report and this activity; nothing in this method dismisses
        // the progress dialog.
        CheckDAO taskDao = new CheckDAO();
        // 上传核查结果
        taskDao.checkALL(this.report, this);
    }

    // 接收拍照、录音、录像及定位所返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than RESULT_OK, such as a cancelled camera or map screen, is ignored
        // and leaves the report untouched.
        if (resultCode == RESULT_OK)
        {
            try
            {
                // Request codes are routed in pairs: 1 and 2 to photos, 3 and 4 to sounds, 10 and
                // 11 to videos; each handler also receives the grid and the media layout.
                if (requestCode == 1 || requestCode == 2){
                reportUtil.addPhotoResult(this, requestCode, data, report, photoGrid, mediaLayout);}
                else if (requestCode == 3 || requestCode == 4){
                reportUtil.addSoundResult(this, requestCode, data, report, photoGrid, mediaLayout);}
                else if (requestCode == 10 || requestCode == 11){
                reportUtil.addVideoResult(this, requestCode, data, report, photoGrid, mediaLayout);}
                else if (requestCode == ReportUtil1.REQUEST_LOCATE)
                {// 添加获取地址
 
                    // A true delete extra only resets the label to the prompt text; the latitude,
                    // longitude and address in the report keep their previous values.
                    boolean cancel = data.getBooleanExtra("delete", false);
                    if (cancel)
                    {
                        addressText.setText("插入位置");
                    }
                    else
                    {
                        // Degrees are stored multiplied by 1,000,000. Example: 39.908823 becomes
                        // 39908823.0, and a missing extra gives 0.
                        report.setLatitude(data.getDoubleExtra("latitude", 0) * 1000000);
                        report.setLongitude(data.getDoubleExtra("longtitude", 0) * 1000000);
                        report.setAnjianAddr(data.getStringExtra("addressDesc"));

                        addressText.setText(data.getStringExtra("addressDesc"));

                        report.setDistrict(data.getStringExtra("district"));
                        report.setStreet(data.getStringExtra("street"));
                    }
                }

            }
            catch (Exception e)
            {
                // Any exception in these handlers, including a NullPointerException from a null
                // data intent, is only logged, so a failed result leaves the screen as it was.
                Logger.error(logTag, e.getMessage());
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The report is saved with the placeholder tile still in its video list; initDataAndConfig
        // strips it again on restore.
        outState.putSerializable("reportBO", report);
        outState.putBoolean("isDisable", true);
        // ReportUtil1 receives the same bundle for its own entries.
        reportUtil.saveInstanceState(outState);
    }

    /***
     * popUpSoftInput:(弹出软键盘点击某一指定的文本输入框)
     */
    public void popUpSoftInput(EditText view)
    {
        // 获取焦点、请求焦点
        view.clearFocus();
        // Clearing and then requesting focus forces a fresh focus change; ShowKeyboardRunnable
        // runs 200 ms later, after the view has focus.
        view.requestFocus();
        view.postDelayed(new ShowKeyboardRunnable(this), 200);
    }

    /***
     * showInfImagesPreview:(预览新建核查的大图)
     * 
     * @param report 上报页面数据模型
     * @param homePic 大图预览异常显示
     */
    public void showInfImagesPreview(PublicReportBO report, int homePic)
    {
        // The preview grid is built only for a non-empty media path string; otherwise the whole
        // preview block is hidden, and the title bar switches to the top background.
        if (report.getMediaPathStr() != null && !"".equalsIgnoreCase(report.getMediaPathStr()))
        {
            // The adapter is built from the path string, and the report object it returns is
            // stored as the grid's tag; the click handling reads media from that tag, not from
            // this.report.
            this.imageAdapter = new ImageAdapter(this, report.getMediaPathStr(), homePic);
            this.previewGrid.setAdapter(imageAdapter);
            // 去掉点击颜色
            this.previewGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // 为previewGrid绑定化实例对象
            this.previewGrid.setTag(imageAdapter.getPublicReportBO());
            // 预览图片点击事件
            this.previewGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                public void onItemClick(AdapterView<?> parent, View v, int position, long id)
                {

                    // 从事件对象中接取数据
                    PublicReportBO reportForShow = (PublicReportBO) parent.getTag();
                    // Splits the tapped position into photo, sound and video ranges in the same
                    // way as the thumbnail grid, but over the tag's report.
                    int photoCount = reportForShow.getPhotoList().size();
                    int soundCount = reportForShow.getSoundList().size();
                    int videoCount = reportForShow.getVideoList().size();

                    ((ImageAdapter) ((XGridView) parent).getAdapter()).setSelectPos(position);
                    ((ImageAdapter) ((XGridView) parent).getAdapter()).notifyDataSetChanged();

                    // Each branch opens the file when it already exists on disk; otherwise it
                    // downloads httpPath to filePath, opens the file through
                    // OpenMediaDownloadListener on success, and reports a failure through
                    // DownloadFailToastListener2.
                    if (position < photoCount)
                    {
                        // 查看图片
                        try
                        {
                            String filePath = reportForShow.getPhotoList().get(position).getFile();
                            String httpPath = reportForShow.getPhotoList().get(position).getHttpPath();
                            // new File with a null path throws NullPointerException, which the
                            // catch below logs.
                            File file = new File(filePath);

                            // 本地存在该文件则直接打开，否则先下载
                            if (file.exists())
                            {
                                FileUtil.openMedia(CheckTaskActivity.this, file);
                            }
                            else
                            {
                                MediaDownloadTask downloadTask = new MediaDownloadTask(CheckTaskActivity.this);
                                downloadTask
                                        .setOnDownloadSuccessListener(new OpenMediaDownloadListener(
                                                CheckTaskActivity.this, CheckTaskActivity.this,
                                                file));
                                downloadTask.setOnDownloadFailListener(new DownloadFailToastListener2(
                                        CheckTaskActivity.this, CheckTaskActivity.this));
                                // execute takes the remote path first and the local target path
                                // second.
                                downloadTask.execute(httpPath, filePath);

                            }
                        }
                        catch (NullPointerException e)
                        {
                            Logger.error(logTag, "click photo item", e);
                        }
                    }
                    else if (position < photoCount + soundCount)
                    {

                        int selectPos2 = position - photoCount;// 得到当前位置所对应的声音的坐标
                        try
                        {
                            String filePath = reportForShow.getSoundList().get(selectPos2).getFile();
                            String httpPath = reportForShow.getSoundList().get(selectPos2).getHttpPath();

                            File file = new File(filePath);
                            // 本地存在该文件则直接打开，否则先下载
                            if (file.exists())
                            {
                                FileUtil.openMedia(CheckTaskActivity.this, file);
                            }
                            else
                            {
                                MediaDownloadTask downloadTask = new MediaDownloadTask(CheckTaskActivity.this);
                                downloadTask
                                        .setOnDownloadSuccessListener(new OpenMediaDownloadListener(
                                                CheckTaskActivity.this, CheckTaskActivity.this,
                                                file));
                                downloadTask.setOnDownloadFailListener(new DownloadFailToastListener2(
                                        CheckTaskActivity.this, CheckTaskActivity.this));
                                downloadTask.execute(httpPath, filePath);

                            }
                        }
                        catch (NullPointerException e)
                        {
                            Logger.error(logTag, "click sound item", e);
                        }

                    }
                    else if (position < photoCount + soundCount + videoCount)
                    {
                        // Example: 2 photos and 1 sound put position 4 on video index 1.
                        int selectPos2 = position - photoCount - soundCount;// 获取当前选择的是哪个VIDEO
                        try
                        {
                            String filePath = reportForShow.getVideoList().get(selectPos2).getFile();
                            String httpPath = reportForShow.getVideoList().get(selectPos2).getHttpPath();
                            File file = new File(filePath);
                            // 本地存在该文件则直接打开，否则先下载
                            if (file.exists())
                            {
                                FileUtil.openMedia(CheckTaskActivity.this, file);
                            }
                            else
                            {
                                MediaDownloadTask downloadTask = new MediaDownloadTask(CheckTaskActivity.this);
                                downloadTask
                                        .setOnDownloadSuccessListener(new OpenMediaDownloadListener(
                                                CheckTaskActivity.this, CheckTaskActivity.this,
                                                file));
                                downloadTask.setOnDownloadFailListener(new DownloadFailToastListener2(
                                        CheckTaskActivity.this, CheckTaskActivity.this));
                                downloadTask.execute(httpPath, filePath);

                            }

                        }
                        catch (NullPointerException e)
                        {
                            Logger.error(logTag, "click video item", e);
                        }

                    }
                }
            });

        }
        else
        {
            findViewById(R.id.previewGridLayout).setVisibility(View.GONE);
            this.findViewById(R.id.titleLayout).setBackgroundResource(R.drawable.title_bg_top);

        }
    }

    /**
     * Fills the thumbnail grid from the report and appends one placeholder tile of type 100, which
     * opens the media menu when tapped; initDataAndConfig removes a saved copy first, so a
     * restored screen still ends up with a single placeholder.
     */
    public void showInfImages(final PublicReportBO report, int homePic)
    {
        // 选择的位置初始化为0
        this.selectedPosition = 0;

        // 添加一张占位图片(点击后打开多媒体菜单)
        MultimediaBO bo = new MultimediaBO("", 100, true);
        // Appended to this.report, not to the parameter; onCreate passes this.report, so there
        // both refer to the same list.
        this.report.getVideoList().add(bo);

        this.mediaAdapter = new MediaAdapter(this, report, homePic);
        this.photoGrid.setAdapter(mediaAdapter);
        // 去掉点击颜色
        this.photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        this.mediaAdapter.notifyDataSetChanged();

        // 添加点击事件
        this.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                int photoCount = report.getPhotoList().size();
                int soundCount = report.getSoundList().size();
                int videoCount = report.getVideoList().size();

                // The tapped position is stored and pushed to the adapter before acting, so the
                // highlight moves even when opening the file fails.
                CheckTaskActivity.this.selectedPosition = position;
                mediaAdapter.setSelectedPosition(selectedPosition);
                mediaAdapter.notifyDataSetChanged();

                // 查看图片
                if (position < photoCount)
                {

                    try
                    {
                        String photoFile = getReport(CheckTaskActivity.this).getPhotoList().get(position).getFile();
                        FileUtil.viewPhoto(CheckTaskActivity.this, photoFile);
                    }
                    catch (NullPointerException e)
                    {
                        Logger.error(logTag, "click photo item", e);
                    }
                }
                else if (position < photoCount + soundCount)// 播放录音
                {
                    // Example: with 3 photos, position 4 plays sound index 1.
                    int selectPos2 = position - photoCount;// 得到当前位置所对应的声音的坐标
                    try
                    {
                        String soundFile = report.getSoundList().get(selectPos2).getFile();
                        FileUtil.playSound(CheckTaskActivity.this, soundFile);
                    }
                    catch (NullPointerException e)
                    {
                        Logger.error(logTag, "click sound item", e);
                    }

                }
                else if (position < photoCount + soundCount + videoCount)
                {
                    int selectPos2 = position - photoCount - soundCount;// 获取当前选择的是哪个VIDEO
                    try
                    {
                        // The placeholder sits in the video list, so tapping it opens the media
                        // menu instead of playing a file.
                        if (getReport(CheckTaskActivity.this).getVideoList().get(selectPos2).getType() == 100)
                        {
                            showMediaMenu();
                        }
                        else
                        {
                            String videoFile = getReport(CheckTaskActivity.this).getVideoList().get(selectPos2).getFile();
                            FileUtil.playVideo(CheckTaskActivity.this, videoFile);
                        }
                    }
                    catch (NullPointerException e)
                    {
                        Logger.error(logTag, "click video item", e);
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy()
    {
        // Undoes registerForContextMenu and the receiver registration made in onCreate; receiver
        // is set to null, so a second pass does not unregister it twice.
        this.unregisterForContextMenu(photoGrid);
        if (receiver != null)
        {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * showMediaMenu:(显示多媒体菜单模块)
     */
    final void showMediaMenu()
    {

        // The button bar slides up while mediaMenuLayout is made visible right away; the animation
        // listener is also given the layout.
        Animation menuPushUpAnim = (Animation) AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        menuLayout.startAnimation(menuPushUpAnim);
        // 上滑出现的动画
        menuPushUpAnim.setAnimationListener(new ShowViewAnimationListener2(this,mediaMenuLayout));

        mediaMenuLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only ACTION_DOWN is examined, so the keyboard closes at the start of a tap outside the
        // focused EditText.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            boolean shouldHide = false;
            if (v != null && v instanceof EditText)
            {
                // The field's bounds come from its location in the window. Example: a field at
                // (20, 300) sized 400 by 80 spans x 20 to 420 and y 300 to 380, so a touch at
                // (100, 500) is outside and hides the keyboard. The comparisons are strict, so a
                // touch exactly on an edge counts as outside.
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = v.getHeight() + top;
                int right = v.getWidth() + left;
                // 触点在当前输入框之外时需要隐藏键盘
                shouldHide = !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
            }
            if (shouldHide)
            {
                // v is non-null here, because shouldHide can only become true inside the EditText
                // branch.
                IBinder windowToken = v.getWindowToken();
                if (windowToken != null)
                {
                    // 强制隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // The event is passed on in every case, so the touched view still receives the tap after
        // the keyboard closes.
        return super.dispatchTouchEvent(ev);
    }
}
