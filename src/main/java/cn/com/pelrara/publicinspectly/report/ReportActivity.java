/*
 * Drives a screen for composing and submitting a public report, complaint or consultation,
 * selected by the pageType extra, with a description, a location and attached photos, sounds and
 * videos. onCreate binds the views, restores or creates the PublicReportBO that every handler then
 * edits, and registers a receiver for the ReportDAO result broadcast. ReportUtil1 starts media
 * capture and removal, while onActivityResult feeds chosen files and locations back into that same
 * report object. The submit button validates input and hands confirmation to listener classes;
 * checkPhotoSizeAndReport and onReport perform the final checks, fill the remaining fields, show a
 * cancelable progress dialog and pass the report to ReportDAO. The media grid lists photos, then
 * sounds, then videos, and the video list also holds an add-media placeholder of type 100, so
 * every grid position is mapped back by subtracting the earlier list sizes.
 */
package cn.com.pelrara.publicinspectly.report;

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
import android.provider.Settings;
import android.text.Html;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.DismissClickListener;
import cn.com.pelrara.publicinspectly.HideViewAnimationListener2;
import cn.com.pelrara.publicinspectly.InsertTimeClickListener;
import cn.com.pelrara.publicinspectly.LocationChoiceClickListener;
import cn.com.pelrara.publicinspectly.LoginDao;
import cn.com.pelrara.publicinspectly.NoOpClickListener;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.ReportConfirmClickListener;
import cn.com.pelrara.publicinspectly.ReportConfirmClickListener2;
import cn.com.pelrara.publicinspectly.ReportDeleteClickListener;
import cn.com.pelrara.publicinspectly.ReportEmptyClickListener;
import cn.com.pelrara.publicinspectly.ReportResultReceiver2;
import cn.com.pelrara.publicinspectly.ReportShowKeyboardRunnable;
import cn.com.pelrara.publicinspectly.ReportSubmitClickListener;
import cn.com.pelrara.publicinspectly.ReportSubmitClickListener2;
import cn.com.pelrara.publicinspectly.ReportTextCounter;
import cn.com.pelrara.publicinspectly.ReportViewAnimationListener;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.report.adapter.MediaAdapter;
import cn.com.pelrara.publicinspectly.report.util.ReportUtil1;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.MessageBox;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Format;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspectly.widget.SwitchButton;
import cn.com.pelrara.publicinspectly.widget.XGridView;
import cn.com.pelrara.publicinspectly.widget.datetimepicker.WheelMain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * A single static instance shared by all callers, using the pattern from
	 * Format.DATA_FORMAT_YMD_EN; SimpleDateFormat keeps mutable state, so calls from several
	 * threads at once must be serialized.
	 */
	public static final SimpleDateFormat format = new SimpleDateFormat(
			Format.DATA_FORMAT_YMD_EN.toString());

	/**
	 * Values of the pageType extra; the switch in onCreate uses them to pick the hint, success
	 * message, visible sections and statistics counter, and any other value, including the default
	 * 0, matches no case and leaves the layout's own visibility.
	 */
	public static final int TYPE_REPORT = 1;
	public static final int TYPE_SUGGEST = 2;
	public static final int TYPE_ADVICE = 3;

	/**
	 * The report being edited, created or restored in initDataAndConfig and changed by the
	 * location, media and submit handlers; it is saved on state loss and finally sent by onReport.
	 */
	private PublicReportBO report;
	private ReportUtil1 mediaUtil;
	/**
	 * Read from the "item" extra and stored as the report's type ID; pageType comes from the
	 * "pageType" extra.
	 */
	private int itemType= 0;
	private int pageType = 0;
	private Spinner typeSpinner;//问题分类
	private Spinner subTypeSpinner;//详细分类
	private ImageButton timeButton;
	private String title = "";

	public ProgressDialog progressDialog;
	/**
	 * Chosen per page type in onCreate and read through getSuccessMessage; stays empty when
	 * pageType matches no case.
	 */
	private String successMessage = "";
	private BroadcastReceiver resultReceiver;
	private LocationManager locationManager;
	
	/**
	 * Set by loadLocation: true when the located city code equals the saved located city code,
	 * false when the saved chosen city is used instead.
	 */
	private boolean located;
	
	public EditText descEdit;
	public TextView tipText;
	ImageButton  locateInsertButton, photoButton,
			addMediaButton, soundRecordButton,
			addSoundButton, videoButton, addImageButton;
	public TextView locationText;
	RelativeLayout photoRow;
	
	ViewGroup extraGroup;
	TextView feedbackLabel;
	
	Button submitButton;
	XGridView mediaGrid;
	ViewGroup photoGroup;
	
	ViewGroup locationPanel;
	
	Button clearLocationButton;
	Button chooseLocationButton;
	Button closeLocationButton;
	ViewGroup topBar;
	
	ViewGroup mediaMenuPanel;
	Button mediaMenuButton;
	ViewGroup mediaMenuBar;
	
	/**
	 * Copied from HomeActivity's static field in onCreate and may be null, which loadLocation
	 * checks before reading the last location.
	 */
	public LocateService locateService;
	ImageButton openMenuButton;

	String logTag = "[ReportActivity]";

	MediaAdapter mediaAdapter = null;
	/**
	 * Grid position last tapped; reset to 0 each time showInfImages builds a new adapter and
	 * passed to that adapter on every tap.
	 */
	int selectedPosition = 0;
	SwitchButton feedbackSwitch;
	
	private InfoPersonalDAO personalDao = new InfoPersonalDAO();
	/**
	 * Replaced in onCreate by the current personal record; its certificate number is copied into
	 * the report when submit passes validation.
	 */
	private InfoPersonalBO personalInfo = new InfoPersonalBO();

	public Calendar date = Calendar.getInstance(Locale.CHINA);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		Intent intent = getIntent();
		itemType = intent.getIntExtra("item",0);
		pageType = intent.getIntExtra("pageType",0);
		title = intent.getStringExtra("title");
		buildTitle(title, true,"");
		mediaUtil = new ReportUtil1();

		// mediaUtil must already exist here because restoring a saved bundle passes it to
		// mediaUtil, and report must exist before setTypeID on the next line.
		initDataAndConfig(savedInstanceState);
		report.setTypeID(itemType);
		personalInfo = personalDao.queryCurinfoPersonal();
		topBar = (ViewGroup) findViewById(R.id.report_topbar);
		clearLocationButton = (Button) findViewById(R.id.report_device_reserve);
		chooseLocationButton = (Button) findViewById(R.id.report_tosearcher);
		closeLocationButton = (Button) findViewById(R.id.report_close);
		
		locationPanel = (ViewGroup) findViewById(R.id.rl_loc);
		
		descEdit = (EditText) findViewById(R.id.report_et_desc);
		tipText = (TextView) findViewById(R.id.report_tv_info_tip);

		locateInsertButton = (ImageButton) findViewById(R.id.report_ib_locate);
		photoButton = (ImageButton) findViewById(R.id.report_ib_take_photo);
		addMediaButton = (ImageButton) findViewById(R.id.report_ib_add_media);
		soundRecordButton = (ImageButton) findViewById(R.id.report_ib_record_sound);
		addSoundButton = (ImageButton) findViewById(R.id.report_ib_add_sound);
		videoButton = (ImageButton) findViewById(R.id.report_ib_take_video);
		addImageButton = (ImageButton) findViewById(R.id.report_ib_add_photo);
		submitButton = (Button) findViewById(R.id.report_btn_post);

		mediaGrid = (XGridView) findViewById(R.id.xGridView);
		photoGroup = (ViewGroup) findViewById(R.id.report_rl_gv_info);
		locationText = (TextView) findViewById(R.id.report_tv_locate_info);
		photoRow= (RelativeLayout)findViewById(R.id.report_rl_loc);
		locationText.setClickable(false);
		timeButton = (ImageButton) findViewById(R.id.report_ib_locate_time);
		
		extraGroup =   (ViewGroup)findViewById(R.id.report_ll_suggest_feedback);
		feedbackSwitch = (SwitchButton)findViewById(R.id.report_sb_feedback_op);
		// The switch starts on while the label starts gray; the listener set further down recolors
		// the label only on later changes.
		feedbackSwitch.setChecked(true);
		feedbackLabel= (TextView)findViewById(R.id.report_tv_feedback);
		feedbackLabel.setTextColor(Color.GRAY);
		
		mediaMenuPanel = (ViewGroup) findViewById(R.id.report_rl_media_menu);
		mediaMenuButton = (Button) findViewById(R.id.report_media_menu_rtn);
		mediaMenuBar = (ViewGroup) findViewById(R.id.report_media_menu_bar);
		openMenuButton = (ImageButton) findViewById(R.id.report_ib_upload);
		typeSpinner = (Spinner) findViewById(R.id.sp_type);
		subTypeSpinner = (Spinner) findViewById(R.id.sp_subtype);
		
		
		locateInsertButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		soundRecordButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addMediaButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		locationText.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		addSoundButton.setOnClickListener(this);
		addImageButton.setOnClickListener(this);

		clearLocationButton.setOnClickListener(this);
		chooseLocationButton.setOnClickListener(this);
		closeLocationButton.setOnClickListener(this);
		mediaMenuButton.setOnClickListener(this);
		openMenuButton.setOnClickListener(this);
		
		// Each case bumps a different activity counter through MonitorStatUtil and configures the
		// page; two city codes change which optional sections show.
		switch (pageType) {
		case TYPE_REPORT:
			MonitorStatUtil.updateActiveNum("reportNum");
				// For reports the feedback section shows only for these two city codes, while the
				// photo area always shows and the upload menu button is hidden.
				if(SysConfig.getNowcitycode().equals("153") || SysConfig.getNowcitycode().equals("218")){
					extraGroup.setVisibility(View.VISIBLE);
				}else{
					extraGroup.setVisibility(View.GONE);
				}
				successMessage = "您的上报已提交成功，我们会尽快处理，谢谢您的参与！";
				descEdit.setHint("请描述问题发生的地点、情况，并至少添加一张问题相关的图片！");
				photoRow.setVisibility(View.VISIBLE);
				photoGroup.setVisibility(View.VISIBLE);
				openMenuButton.setVisibility(View.GONE);
			break;
		case TYPE_SUGGEST:
			MonitorStatUtil.updateActiveNum("complainNum");
			extraGroup.setVisibility(View.GONE);
			successMessage = "您的投诉已提交成功，我们会尽快处理！";
			descEdit.setHint("请详细描述事件发生的时间、地点、内容和投诉对象，以便于我们进行调查！");
			photoRow.setVisibility(View.GONE);
			photoGroup.setVisibility(View.GONE);
			// Complaints always hide the feedback section and the photo area; the upload button is
			// hidden for the two listed city codes and shown for all others.
			if(SysConfig.getNowcitycode().equals("153") || SysConfig.getNowcitycode().equals("218")){
				openMenuButton.setVisibility(View.GONE);
			}else{
				openMenuButton.setVisibility(View.VISIBLE);
			}		
			break;
		case TYPE_ADVICE:
			MonitorStatUtil.updateActiveNum("consultNum");
			successMessage = "您的咨询已提交成功，我们会尽快处理！";
			descEdit.setHint("请描述您要咨询的问题！");
			photoRow.setVisibility(View.GONE);
			photoGroup.setVisibility(View.GONE);						
			openMenuButton.setVisibility(View.VISIBLE);
			// Consultations show the upload button and the feedback section, except that the
			// section is hidden for the two listed city codes.
			if(SysConfig.getNowcitycode().equals("153") || SysConfig.getNowcitycode().equals("218")){
				extraGroup.setVisibility(View.GONE);
			}else{
				extraGroup.setVisibility(View.VISIBLE);
			}			
			break;
		}

		mediaUtil.initSpinners(this, report, null, typeSpinner,subTypeSpinner,"");
		descEdit.addTextChangedListener(new ReportTextCounter(this));
		locationText.setText("插入位置");
		// locateService must be assigned before loadLocation, which reads its last location.
		locateService = HomeActivity.locateService;
		loadLocation();
		mediaGrid.clearFocus();
		
		feedbackSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(feedbackSwitch.isChecked()){
					feedbackLabel.setTextColor(Color.BLUE);
				}else{
					feedbackLabel.setTextColor(Color.GRAY);
				}
				
			}
		});

		// Appends the add-media placeholder to the report's video list unless a restored report
		// already has it; the grid shows it as its last cell.
		showInfImages(report, R.drawable.media);
		// Long-pressing a grid cell inflates the media_inf menu; the chosen item is handled in
		// onContextItemSelected.
		registerForContextMenu(mediaGrid);
		mediaGrid.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo)
			{
				MenuInflater menuInflater = getMenuInflater();
				menuInflater.inflate(R.menu.media_inf, menu);
			}
		});
		// The receiver gets the ReportDAO result broadcast that follows onReport; it is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ReportDAO.BROADCAST_REPORT_RESULT);

		resultReceiver = new ReportResultReceiver2(this);
		this.registerReceiver(resultReceiver, filter);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// When the GPS provider is off on any page except consultations, a toast is shown and the
		// system location settings open in a new task while this screen stays underneath.
		if (!locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER) && pageType != TYPE_ADVICE ) {
			Toast.makeText(this,
					Html.fromHtml(getString(R.string.open_gps)),
					Toast.LENGTH_LONG).show();
			Intent intent3 = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent3);
		}
	}

	/**
	 * 初始化report
	 * 
	 * @param savedInstanceState
	 */
	protected void initDataAndConfig(Bundle savedInstanceState) {

		// Reads the report saved under "reportBO" by onSaveInstanceState; a null bundle or a
		// missing key gives a fresh PublicReportBO.
		Serializable object = null;
		if (savedInstanceState != null) {
			object = savedInstanceState.getSerializable("reportBO");
			mediaUtil.restoreInstanceState(savedInstanceState);
		}

		if (object != null) {
			report = (PublicReportBO) object;
		} else {
			report = new PublicReportBO();
		}
	}

	public void buildTitle(String title, boolean showBackButton,
			String rightButtonText)
	{
		TextView titleTextView = (TextView) findViewById(R.id.report_title);
		Button backButton = (Button) findViewById(R.id.report_btn_back);
		titleTextView.setText(title);
		// The back button simply finishes the activity, so unsent input is dropped.
		if (showBackButton) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		} else {
			backButton.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Index stays 0 when the menu carries no adapter info, so the first grid cell is targeted
		// in that case.
		int index = 0;
		AdapterView.AdapterContextMenuInfo adapterContextInf = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		if (adapterContextInf != null)
			index = adapterContextInf.position;
		int photo_count = 0;
		int sound_count = 0;
		int video_count = 0;

		photo_count = report.getPhotoList().size();
		sound_count = report.getSoundList().size();
		video_count = report.getVideoList().size();

		// Grid positions are split across the lists in order: with 2 photos, 1 sound and 2 video
		// entries, index 1 is photo 1, index 2 is sound 0, and index 4 becomes video index 4 - 2 -
		// 1 = 1.
		switch (item.getItemId()) {
		case R.id.report_menu_remove:
			if (index < photo_count)
				mediaUtil.removePhoto(report, mediaGrid, index);
			else if (index < photo_count + sound_count)
				mediaUtil.removeSound(report, mediaGrid, index - photo_count);
			else if (index < photo_count + sound_count+video_count)
			{

				index -= photo_count;
				index -= sound_count;
				// The entry of type 100 is the add-media placeholder; it is refused with a message
				// instead of being removed, so the grid keeps its add cell.
				if (report.getVideoList().get(index).getType() == 100)
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setMessage("这是一张添加操作图片，您不能执行移除操作！").setPositiveButton("确定", null).show();
				}
				else{
					mediaUtil.removeVideo(report, mediaGrid,
							(index));
				}
			}
			break;
		// Delete follows the same index mapping as remove but also passes this activity to
		// ReportUtil1, and refuses the placeholder with its own message.
		case R.id.report_menu_delete:
			if (index < photo_count)
				mediaUtil.deletePhoto(this, report, mediaGrid, index);
			else if (index < photo_count + sound_count)
				mediaUtil.deleteSound(this, report, mediaGrid, index
						- photo_count);
			else if (index < photo_count + sound_count+video_count)
			{

				index -= photo_count;
				index -= sound_count;
				if (report.getVideoList().get(index).getType() == 100)
				{
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setMessage("这是一张添加多媒体的操作图片，您不能执行删除操作！").setPositiveButton("确定", null).show();
				}
				else{
					mediaUtil.deleteVideo(this, report, mediaGrid,
							(index));
			}
			}
			break;

		}
		// The superclass result is returned even after a menu item was handled here.
		return super.onContextItemSelected(item);
	}

	private void loadLocation()
	{

		// The saved located city code defaults to "", so when none was saved the comparison fails
		// only if the current located code is non-empty.
		if (SysConfig.getNowLocateCitycode().equalsIgnoreCase(
				SharedPrefTool.getValue("SP_LOCATE_CITY",
						"LOCATE_CITY_CODE", "")))
		{
			located = true;
			// Returning here leaves the "插入位置" label and the report's previous coordinates
			// unchanged.
			if(locateService==null||locateService.getLastLocation()==null)
				return ;
			String addrStr = locateService.getLastLocation().getAddrStr();
			if(addrStr==null||"".equalsIgnoreCase(addrStr))
				return ;
			locationText.setText(locateService.getLastLocation().getAddrStr());
			// Coordinates are stored scaled by one million, e.g. latitude 31.5 becomes 31500000.0;
			// the ChooseLocActivity result in onActivityResult is scaled the same way.
			report.setLatitude(locateService.getLastLocation().getLatitude()*1e6);
			report.setLongitude(locateService.getLastLocation().getLongitude()*1e6);
			report.setAnjianAddr(locateService.getLastLocation().getAddrStr());
			report.setDistrict(locateService.getLastLocation().getDistrict());
			report.setStreet(locateService.getLastLocation().getStreet());
		} else
		{
			located = false;
			// Falls back to the address and coordinates saved for the chosen city; unparsable
			// coordinates become -1.0, and a null array leaves everything unchanged.
			String[] cityAddr = SharedPrefTool.getValueArray(
					"SP_CHOOSED_CITY", new String[] {
							"CHOOSED_CITY_ADDR",
							"CHOOSED_CITY_LATITUDE",
							"CHOOSED_CITY_LONGITUDE" });
			if (cityAddr != null){
				locationText.setText(cityAddr[0]);
				report.setLatitude(TypeConvert.parseDouble(cityAddr[1], -1.0));
				report.setLongitude(TypeConvert.parseDouble(cityAddr[2], -1.0));
				report.setAnjianAddr(cityAddr[0]);
				}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.report_ib_locate:
			// Asks whether to insert the location into the description; the answer is handled by
			// LocationChoiceClickListener or dismissed.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage("是否插入位置信息到问题描述中？")
					.setPositiveButton("是",
							new LocationChoiceClickListener(this))
					.setNegativeButton("否", new DismissClickListener(this)).create().show();
			break;
		case R.id.report_tv_locate_info:
			// The panel's show animation starts with topBar as the parent handed to its listener,
			// and topBar is made visible at once.
			showPanel(locationPanel,topBar);
			topBar.setVisibility(View.VISIBLE);			
			break;
		case R.id.report_ib_take_photo:
			// Each capture or pick button first closes the media menu if it is open, then
			// delegates to ReportUtil1; the result returns through onActivityResult.
			if(mediaMenuPanel.getVisibility()==View.VISIBLE)
				mediaMenuPanel.setVisibility(View.GONE);
			mediaUtil.takePhoto(this, 1);			
			break;
		case R.id.report_ib_add_photo:
			if(mediaMenuPanel.getVisibility()==View.VISIBLE)
				mediaMenuPanel.setVisibility(View.GONE);
			mediaUtil.addMedia(this, 11, 2);						
			break;
		case R.id.report_ib_take_video:
			if(mediaMenuPanel.getVisibility()==View.VISIBLE)
				mediaMenuPanel.setVisibility(View.GONE);
			mediaUtil.takeVideo(this);
			break;
		case R.id.report_ib_add_media:
			if(mediaMenuPanel.getVisibility()==View.VISIBLE)
				mediaMenuPanel.setVisibility(View.GONE);
			mediaUtil.addMedia(this, 2, 0);			
			break;
		case R.id.report_ib_record_sound:
			if(mediaMenuPanel.getVisibility()==View.VISIBLE)
				mediaMenuPanel.setVisibility(View.GONE);
			mediaUtil.recordSound(this);
			break;
		case R.id.report_btn_post:
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.anim_edittext_shake);
			boolean canSubmit = true;
			// Submission needs a description that is non-empty after trimming, and on the report
			// page at least one photo; otherwise the failing view shakes and a toast explains.
			if ("".equals(descEdit.getText().toString().trim()))
			{
				descEdit.startAnimation(shake);
				Toast.makeText(this, R.string.error_empty_flaw_description,
						Toast.LENGTH_LONG).show();
				canSubmit = false;
			}
			else if (pageType == TYPE_REPORT && report.getPhotoList().size() == 0)
			{
				photoGroup.startAnimation(shake);
				Toast.makeText(this, R.string.error_empty_flaw_picture,
						Toast.LENGTH_LONG).show();
				canSubmit = false;
			}
			if(!canSubmit) break;
			report.setCertificateNO(personalInfo.getCertificateNo());
			// Three confirmation paths: missing media files ask to continue, a report at stage 2
			// with added media asks to append it, and otherwise the estimated data use from
			// getMediaSize is shown.
			int missMedia = report.getMissMediaCount();
			if(missMedia>0){
				MessageBox.showMessage(this,
						"丢失"+String.valueOf(missMedia)+"个多媒体文件,是否继续上报？", new ReportConfirmClickListener2(this),
						null);
			}
			else if(report.getStage()==2 && report.getPhotoAddListCount()+report.getSoundAddListCount()+report.getVideoAddListCount()>0)
			{
				MessageBox.showMessage(this,
						"是否要追加上报多媒体？", new ReportSubmitClickListener2(this),
						null);
			}
			else
			{
				MessageBox.showMessage(this,
						"您本次提交问题大约会消耗流量"+report.getMediaSize()+",是否确认提交？", new ReportConfirmClickListener(this),
						null);
			}
			// Runs once validation passes, right after the confirmation is shown, not after the
			// user answers it.
			LoginDao.login(this);
			break;
		case R.id.report_ib_add_sound:
			if(mediaMenuPanel.getVisibility()==View.VISIBLE)
				mediaMenuPanel.setVisibility(View.GONE);
			mediaUtil.addSound(this);
			break;
		case R.id.report_ib_locate_time:
			View timepickerview = LayoutInflater.from(this).inflate(
					R.layout.timepicker, null);
			// The picker starts at the current time; Calendar.MONTH is zero-based, so January is
			// passed as 0.
			WheelMain wheelMain = new WheelMain(timepickerview, true);
			wheelMain.screenheight = PublicInspectApp.getScreenHeight();
			Calendar calendar = Calendar.getInstance();
			wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE));
			new AlertDialog.Builder(this)
					.setTitle("选择时间")
					.setView(timepickerview)
					.setPositiveButton("确定",
							new InsertTimeClickListener(this,wheelMain))
					.setNegativeButton("取消", new NoOpClickListener(this)).show();

			break;
		case R.id.report_device_reserve:
			// Clears the location: zero coordinates are what onReport treats as missing, so
			// loadLocation refills them at submit time.
			topBar.setVisibility(View.GONE);
			locationText.setText("插入位置");
			if (report != null)
			{
				report.setLatitude(0);
				report.setLongitude(0);
				report.setAnjianAddr("");
			}
			break;
		case R.id.report_tosearcher:
			topBar.setVisibility(View.GONE);
			String[] location = null;
			Intent intent = new Intent(this, ChooseLocActivity.class);
			if (report != null)
			{
				// Scaled coordinates are truncated to whole numbers as strings, e.g. 31500000.7 is
				// passed as "31500000", with the address as the third element.
				location = new String[3];
				location[0] = String.valueOf((int) report.getLatitude());
				location[1] = String.valueOf((int) report.getLongitude());
				location[2] = report.getAnjianAddr();
				intent.putExtra("location", location);
			}
			// The chosen place returns to the default branch of onActivityResult under
			// REQUEST_LOCATE.
			startActivityForResult(intent, ReportUtil1.REQUEST_LOCATE);
			break;
		case R.id.report_close:			
			hidePanel(locationPanel,topBar);
			break;
		case R.id.report_media_menu_rtn:
			hidePanel(mediaMenuBar,mediaMenuPanel);
			break;
		case R.id.report_ib_upload:
			openMediaMenu();
			break;

		}
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes an open location bar, then an open media menu, and only then leaves
		// the screen.
		if(topBar.getVisibility()==View.VISIBLE)
			topBar.setVisibility(View.GONE);
		else if(mediaMenuPanel.getVisibility()==View.VISIBLE)
			mediaMenuPanel.setVisibility(View.GONE);
		else super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public static void checkPhotoSizeAndReport(ReportActivity activity)
	{
		// Stops at the first photo whose file fails the size check and asks the user whether to
		// send anyway; only when every photo passes does it go straight to onReport.
		for(int i=0;i<activity.report.getPhotoList().size();i++)
		{
			if(!FileUtil.checkFileSize(activity.report.getPhotoList().get(i).getFile()))
			{
				MessageBox.showMessage(activity,
						"您选择的单张图片大小超过"+ SysConfig.getPhotoLimitSize()+"KB，可能导致上传不成功，请调整相机分辨率。点击“确定”继续上传，点击“取消”放弃上传。", new ReportSubmitClickListener(activity),
						new ReportEmptyClickListener(activity));
				return ;
			}
		}
		activity.onReport();
	}
	
	public void onReport()
	{
		// Fills content, name and phone from the current personal record right before sending, and
		// reloads the location if either coordinate is still 0.
		InfoPersonalBO personalInfo =InfoPersonalDAO.queryCurinfoPersonal();
		report.setNeedDelete(0);// 不删除多媒体文件
		report.setContent(descEdit.getText().toString());
		report.setPersonName(personalInfo.getName());
		report.setCellPhone(personalInfo.getTelPhone());
		if(report.getLatitude()==0||report.getLongitude()==0)
			loadLocation();
		
		// Sends 1 when the switch is on for a complaint, where it stays hidden, or wherever it is
		// shown; otherwise 0.
		int isFeedback = 0;
		// Feedback is sent as 1 only when the switch is on and either the page is a complaint or
		// the feedback section is visible; otherwise it is 0.
		if(pageType == TYPE_SUGGEST || extraGroup.getVisibility() == View.VISIBLE){			
			if(feedbackSwitch.isChecked())
				isFeedback = 1;
		}
		report.setIsFeedback(isFeedback);
		// A new ID is phone number, a yyMMddHHmmss timestamp and a zero-padded random 0 to 9999
		// (37 becomes "0037"), so it is the phone length plus 16 characters; an existing ID is
		// kept only if it contains the current phone number.
		if(report.getUniqueID()==null||"".equalsIgnoreCase(report.getUniqueID()))
			report.setUniqueID(personalInfo.getTelPhone()
					+ new SimpleDateFormat("yyMMddHHmmss")
					.format(new Date())
					+ String.format("%04d",
							new Random().nextInt(10000)));
		else if(!report.getUniqueID().contains(personalInfo.getTelPhone()))
			report.setUniqueID(personalInfo.getTelPhone()
					+ new SimpleDateFormat("yyMMddHHmmss")
					.format(new Date())
					+ String.format("%04d",
							new Random().nextInt(10000)));
		// The cancel button is handled by ReportDeleteClickListener; the dialog is public so other
		// classes can reach it after the result arrives.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("请稍候...");
		progressDialog.setMessage("正在上报,请稍候...");
		progressDialog.setButton("取消", new ReportDeleteClickListener(this));
		progressDialog.show();
		ReportDAO dao = new ReportDAO();
		// The outcome comes back as the BROADCAST_REPORT_RESULT broadcast handled by the receiver
		// registered in onCreate.
		dao.reportALL(report,this);	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Canceled or failed results are ignored, so nothing in the report changes.
		if (resultCode != RESULT_OK)
			return;
		try
		{

			// Request codes 1 and 2 carry photos, 10 and 11 videos and 3 and 4 sounds; each group
			// is added to the report and the grid by ReportUtil1.
			switch (requestCode)
			{
			// if data is from gallery or camera
			case 1:
			case 2:
				mediaUtil.addPhotoResult(this, requestCode, data, report, mediaGrid,
						photoGroup);
				break;
			case 10:
			case 11:
				mediaUtil.addVideoResult(this, requestCode, data, report, mediaGrid,
						photoGroup);
				break;
			case 3:
			case 4:
				mediaUtil.addSoundResult(this, requestCode, data, report, mediaGrid,
						photoGroup);
				break;
			default:
				if (requestCode == ReportUtil1.REQUEST_LOCATE)
				{
					// A "delete" answer only resets the label; any other answer stores the scaled
					// coordinates, address, district and street.
					if (data.getBooleanExtra("delete", false))
					{
						locationText.setText("插入位置");
						}
					else
					{
						report.setLatitude(data.getDoubleExtra("latitude", 0)*1e6);
						report.setLongitude(data.getDoubleExtra("longtitude", 0)*1e6);
						report.setAnjianAddr(data.getStringExtra("addressDesc"));
						locationText.setText(data.getStringExtra("addressDesc"));
						report.setDistrict(data.getStringExtra("district"));
						report.setStreet(data.getStringExtra("street"));
					}
				}
				break;
			}
		}
		catch (Exception e)
		{
			// Any exception while applying a result is logged by message only, so the screen keeps
			// running.
			Logger.error(logTag, e.getMessage());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the key read back in initDataAndConfig; mediaUtil saves its own state into
		// the same bundle.
		outState.putSerializable("reportBO", report);
		outState.putBoolean("isDisable", true);
		mediaUtil.saveInstanceState(outState);
	}

	/**
	 * 重现弹出键盘
	 * 
	 * @param editText
	 */
	public void popUpSoftInput(EditText editText)
	{

		// Clearing and then requesting focus makes the field take focus afresh; the keyboard is
		// shown by the runnable after a 200 ms delay.
		editText.clearFocus();
		editText.requestFocus();
		editText.postDelayed(new ReportShowKeyboardRunnable(this), 200);
	}

	/**
	 * 更新多媒体信息
	 * 
	 * @param bo
	 * @param infoRes
	 */
	public void showInfImages(final PublicReportBO bo, int infoRes) {
		// Adds the type 100 placeholder to the video list only if none is present, so repeated
		// calls never add a second add cell.
		selectedPosition = 0;
		MultimediaBO mediaBO = new MultimediaBO("", 100, true);
		boolean hasPlaceholder = false;
		for (int i = 0; i < report.getVideoList().size(); i++)
			if (report.getVideoList().get(i).getType() == 100)
				hasPlaceholder = true;
		if (!hasPlaceholder)
			report.getVideoList().add(mediaBO);
		// On complaint and consultation pages a total of 1 across all lists means only the
		// placeholder is there, so the media area is hidden.
		if(pageType!= TYPE_REPORT&& 
				(report.getVideoList().size() + report.getSoundList().size() + report.getPhotoList().size()) == 1)
		{
			photoGroup.setVisibility(View.GONE);
		}
		mediaAdapter = new MediaAdapter(this, bo, infoRes);
		mediaGrid.setAdapter(mediaAdapter);
		mediaGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mediaAdapter.notifyDataSetChanged();
		mediaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id)
			{
				int photo_count = 0;
				int sound_count = 0;
				int video_count = 0;
				photo_count = bo.getPhotoList().size();
				sound_count = bo.getSoundList().size();
				video_count = bo.getVideoList().size();
				selectedPosition = position;
				mediaAdapter.setSelectedPosition(selectedPosition);
				mediaAdapter.notifyDataSetChanged();

				// A tap maps the position like the context menu does: photos open in a viewer,
				// sounds play, and videos play unless the entry is the placeholder, which opens
				// the media menu.
				if (position < photo_count)
				{
					try
					{
						FileUtil.viewPhoto(ReportActivity.this, report
								.getPhotoList().get(position).getFile());

					} catch (NullPointerException e)
					{
						Logger.error(logTag, "click photo item", e);
					}
				}
				else if (position < photo_count + sound_count) 
				{
					position -= photo_count;
					try
					{
						FileUtil.playSound(ReportActivity.this, bo.getSoundList()
								.get(position).getFile());
					}catch (NullPointerException e)
					{
						Logger.error(logTag,"click sound item", e);
					}
				}
				else if (position < photo_count + sound_count + video_count)
				{
					position -= photo_count;
					position -= sound_count;
					try{
						if (report.getVideoList().get(position).getType() == 100)
						{
							openMediaMenu();
						}
					else
						FileUtil.playVideo(ReportActivity.this, report.getVideoList()
							.get(position).getFile());
					} catch (NullPointerException e)
					{
						Logger.error(logTag, "click video item", e);
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregisters the context menu and the result receiver, nulling the field so the receiver
		// is never unregistered twice.
		unregisterForContextMenu(mediaGrid);
		if (resultReceiver != null) {
			unregisterReceiver(resultReceiver);
			resultReceiver = null;
		}
		super.onDestroy();
	}
	
	private void showPanel(ViewGroup panel,ViewGroup parentPanel)
	{
		// The listener is attached with the parent panel after the animation starts and is the one
		// handed that panel when the animation runs.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_panel_show);
		panel.startAnimation(animation);
		animation.setAnimationListener(new ReportViewAnimationListener(this,parentPanel));
	}
	
	private void hidePanel(ViewGroup panel,ViewGroup parentPanel)
	{
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_panel_hide);
		panel.startAnimation(animation);
		animation.setAnimationListener(new HideViewAnimationListener2(this,parentPanel));
	}
	
	final void openMediaMenu()
	{
		
		// The media menu container is made visible immediately while its bar animates in.
		showPanel(mediaMenuBar,mediaMenuPanel);
		mediaMenuPanel.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{

		if (ev.getAction() == MotionEvent.ACTION_DOWN )
		{

			// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件等会移动焦点）
			View v = getCurrentFocus();
			// 判断这个EditText是否获取当前触摸的坐标属于视线外
			boolean isNeedHideInput = false;

			// Only a focused EditText is checked; its bounds come from its position in the window
			// plus its width and height.
			if (v != null && (v instanceof EditText)) {
				int[] l = { 0, 0 };
				v.getLocationInWindow(l);
				int left = l[0],
						top = l[1],
						bottom = top + v.getHeight(),
						right = left + v.getWidth();
				// 点击区域不在本EditView内则需要隐藏键盘
				isNeedHideInput = !(ev.getX() > left && ev.getX() < right
						&& ev.getY() > top && ev.getY() < bottom);
				}

			if (isNeedHideInput)
			{
				// 取得当前得到焦点的View隐藏键盘
				IBinder token = v.getWindowToken();
				if (token != null)
					((InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(token,
									InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		// The event is always passed on, so hiding the keyboard never consumes the touch.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Static accessors that expose private fields to callers holding a ReportActivity.
	 */
	public static String getSuccessMessage(ReportActivity activity) {
		return activity.successMessage;
	}
	
	public static PublicReportBO getReport(ReportActivity activity)
	{
		return activity.report;
	}
}
