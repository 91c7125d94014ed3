/*
 * Builds the system-settings screen and its cache and exit actions. onCreate inflates the layout,
 * fills labels from SysConfig, hides the voice and hidden rows, records the directory groups and
 * tables that can be cleared, and attaches one shared click listener to the rows. clearCache
 * measures each group, shows the groups as a multi-choice dialog, and passes the selection and a
 * parallel list of function codes to ClearCacheListener; the static helpers clearFiles and
 * clearTables do the deleting. exitSystem runs a background task with a progress message. The root
 * view is created in onCreate and only returned by onCreateView, so onCreate must run first.
 */
package cn.com.pelrara.publicinspectly.util.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MainFunctionBtnBO;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.NoOpMultiChoiceListener2;
import cn.com.pelrara.publicinspectly.ClearCacheListener;
import cn.com.pelrara.publicinspectly.CancelDialogListener4;
import cn.com.pelrara.publicinspectly.ReportMonitorCallback;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

import com.tencent.mm.sdk.platformtools.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConfigFragment extends BaseFragment {
	/**
	 * Inflated in onCreate and returned unchanged by onCreateView; listeners also use it as the
	 * context for their dialogs.
	 */
	private ViewGroup rootView;
	private RelativeLayout colorLayout;
	private RelativeLayout selfTestLayout;
	private RelativeLayout versionLayout;
	private RelativeLayout cacheLayout;
	private RelativeLayout voiceInputLayout;
	private RelativeLayout voiceControlLayout; 
	private RelativeLayout hiddenLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout exitLayout;
	private RelativeLayout feedbackLayout;
	private View.OnClickListener clickListener;
	private TextView voiceControlText;
	private TextView cacheText;
	private TextView voiceInputText;
	private ImageView voiceControlSwitch;
	private ImageView voiceInputSwitch;
	private TextView footerText;
	
	/**
	 * Path groups registered in onCreate; clearCache measures each list as one total, and
	 * clearFiles takes one of these lists to delete.
	 */
	private ArrayList<String> dbPaths = new ArrayList<String>();
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private ArrayList<String> mediaPaths = new ArrayList<String>();
	private ArrayList<String> lawDataPaths = new ArrayList<String>();
	/**
	 * Tables whose rows clearTables removes; the names are placed directly into the SQL, so only
	 * these fixed names should be passed.
	 */
	private ArrayList<String> tableNames = new ArrayList<String>();
	private TextView aboutText;
	private TextView infoText;
	private TextView exitText;

	/**
	 * Static accessors let the separate listener classes reach private state of this fragment.
	 */
	public static ViewGroup getRootView(ConfigFragment fragment) {
		return fragment.rootView;
	}

	public static TextView getCacheText(ConfigFragment fragment) {
		return fragment.cacheText;
	}

	public static ArrayList<String> getImagePaths(ConfigFragment fragment) {
		return fragment.imagePaths;
	}

	public static ArrayList<String> getMediaPaths(ConfigFragment fragment) {
		return fragment.mediaPaths;
	}

	public static ArrayList<String> getLawDataPaths(ConfigFragment fragment) {
		return fragment.lawDataPaths;
	}

	public static ArrayList<String> getTableNames(ConfigFragment fragment) {
		return fragment.tableNames;
	}
	
	/**
	 * 获取主视图
	 */
	@Override
	public ViewGroup onCreateView(LayoutInflater infalter, ViewGroup container, Bundle savedInstanceState) {
		// The parent's result is not used; the view returned is the one built in onCreate.
		super.onCreateView(infalter, container, savedInstanceState);
		return rootView;
	}
	
	
	/**
	 * Fragment 创建方法
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Content Layout
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.widget_config, null);

		// Header
		buildTitle("系统设置", MainActivity.getBtnBack(MainFunctionBtnBO.XITONGSHEZHI), rootView, R.id.config_text_title, R.id.config_Image_back);
		// Registers a back-button entry with the main activity under the same title as the header.
		getMainActivity().addBackButton(new MainActivity.BackButtonBO("系统设置", null));
		// Event
		colorLayout = (RelativeLayout)rootView.findViewById(R.id.config_rl_skin);
		selfTestLayout = (RelativeLayout)rootView.findViewById(R.id.config_rl_selftest);
		versionLayout = (RelativeLayout)rootView.findViewById(R.id.config_rl_version);
		cacheLayout = (RelativeLayout)rootView.findViewById(R.id.config_rl_cache);
		voiceInputLayout = (RelativeLayout)rootView.findViewById(R.id.config_rl_voiceInput);
		voiceControlLayout = (RelativeLayout)rootView.findViewById(R.id.config_rl_voicecontrol);
		hiddenLayout = (RelativeLayout)rootView.findViewById(R.id.config_rl_hidden);
		feedbackLayout = (RelativeLayout)rootView.findViewById(R.id.config_rl_feedback);
		aboutLayout = (RelativeLayout)rootView.findViewById(R.id.config_rl_about);
		exitLayout = (RelativeLayout)rootView.findViewById(R.id.config_rl_Exit);
		footerText = (TextView) rootView.findViewById(R.id.config_tv_footer);

		voiceControlSwitch = (ImageView)rootView.findViewById(R.id.config_view_voicecontrol);
		// Switch images and labels reflect the stored setting: the on drawable when enabled, the
		// off drawable otherwise.
		voiceControlSwitch.setBackgroundResource(SysConfig.isUseVoiceControl() ? R.drawable.nx_switch_on : R.drawable.nx_switch_off);

		voiceInputSwitch = (ImageView)rootView.findViewById(R.id.config_view_voiceInput);
		voiceInputSwitch = (ImageView)rootView.findViewById(R.id.config_view_voiceInput);
		voiceInputSwitch.setBackgroundResource(SysConfig.isUseVoiceInput() ? R.drawable.nx_switch_on : R.drawable.nx_switch_off);

		voiceInputText = (TextView)rootView.findViewById(R.id.config_tv_VoiceInput);
		voiceInputText.setText(SysConfig.isUseVoiceInput() ? R.string.config_voice_input_google : R.string.config_voice_input_xunfei);

		voiceControlText = (TextView)rootView.findViewById(R.id.config_tv_VoiceControl);
		cacheText = (TextView)rootView.findViewById(R.id.config_rl_cachetxt);

		voiceControlText.setText(SysConfig.isUseVoiceControl() ? R.string.config_voice_control_on : R.string.config_voice_control_off);
		// These three rows are gone, so the listeners attached to them below cannot be triggered
		// while they stay hidden.
		voiceInputLayout.setVisibility(View.GONE);
		voiceControlLayout.setVisibility(View.GONE);
		hiddenLayout.setVisibility(View.GONE);
		aboutText = (TextView)rootView.findViewById(R.id.config_tv_about);
		infoText = (TextView)rootView.findViewById(R.id.config_tv_aboutinfo);
		exitText = (TextView)rootView.findViewById(R.id.config_tv_exit);
		// Labels are built by prefixing the app title from SysConfig, e.g. a title T gives "关于T".
		aboutText.setText("关于" + SysConfig.getTitle());
		infoText.setText("查看" + SysConfig.getTitle() + "相关信息");
		exitText.setText("退出" + SysConfig.getTitle());
		dbPaths.add(Directory.FILE_DB.toString());
		imagePaths.add(Directory.CACHE_VIEWSIMAGE.toString());
		// The law-data group covers three folders under ROOT_PATH plus the update directory,
		// measured and cleared as one item.
		lawDataPaths.add(Directory.ROOT_PATH + "temp");
		lawDataPaths.add(Directory.ROOT_PATH + "multimedia");
		lawDataPaths.add(Directory.ROOT_PATH + "log");
		lawDataPaths.add(Directory.DIR_UPDATE.toString());
		mediaPaths.add(Directory.CACHE_PATH.toString()+"PublicCG/");
		mediaPaths.add(Directory.CACHE_PATH.toString()+"multimedia");
		tableNames.add("PublicPOIs");
		tableNames.add("PublicUser");
		tableNames.add("toPublicNews");
		tableNames.add("toPublicReport");
		tableNames.add("toPublicReportMedia");
		// One listener serves every row; it tells rows apart by view id.
		clickListener = new ConfigFragment$1(this);
		// Listener
		colorLayout.setOnClickListener(clickListener);
		selfTestLayout.setOnClickListener(clickListener);
		versionLayout.setOnClickListener(clickListener);
		cacheLayout.setOnClickListener(clickListener);
		voiceInputLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
		exitLayout.setOnClickListener(clickListener);
		voiceControlSwitch.setOnClickListener(clickListener);
		voiceInputSwitch.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		// Records one more activation of this screen under the counter key "configNum".
		MonitorStatUtil.updateActiveNum("configNum");
	}

	
	/**
	 * 清理缓存方法
	 */
	protected void clearCache() {
		// Three parallel lists: entry i of each gives the label, initial check state and function
		// code of dialog row i.
		final List<String> cacheContent = new ArrayList<String>();
		final List<Boolean> booleanList = new ArrayList<Boolean>();
		final List<Integer> funcode = new ArrayList<Integer>();
		
		//基础数据
		String temp = String.format("本地缓存(%.2fMB)", computeSizeMb(dbPaths));
		cacheContent.add(temp);
		booleanList.add(true);
		funcode.add(-1);
		
		//我的案件多媒体
		temp = String.format("案件多媒体(%.2fMB)", computeSizeMb(mediaPaths));
		if(MainActivity.getBtnPos(MainFunctionBtnBO.MYCASE)>=0){
			cacheContent.add(temp);
			booleanList.add(true);
			funcode.add(0);
		}
		//我的新闻多媒体
		temp = String.format("新闻多媒体(%.2fMB)", computeSizeMb(imagePaths));
		if(MainActivity.getBtnPos(MainFunctionBtnBO.SHOUYE)>=0){
			cacheContent.add(temp);
			booleanList.add(true);
			funcode.add(1);
		}
		//法律法规数据
		temp = String.format("法律法规数据(%.2fMB)", computeSizeMb(lawDataPaths));
		cacheContent.add(temp);
		booleanList.add(true);
		funcode.add(2);
		
		// The list always holds at least two labels, so toArray allocates a new array of exactly
		// that length.
		CharSequence[] type = cacheContent.toArray(new CharSequence[1]);
		// Copied into a primitive array because the dialog takes boolean[]; the dialog updates
		// this same array as rows are toggled, and ClearCacheListener receives it, so it sees the
		// final choice.
		boolean[] sel = new boolean[booleanList.size()];
		for (int i = 0; i < sel.length; i++) {
			sel[i] = booleanList.get(i);
		}
		AlertDialog dlg = new AlertDialog.Builder(rootView.getContext())
				.setTitle("请选择需要清除的缓存项目")
				.setMultiChoiceItems(type, sel, new NoOpMultiChoiceListener2(this))
				.setPositiveButton(R.string.dialog_positive, new ClearCacheListener(ConfigFragment.this,sel,funcode))
				.setNegativeButton(R.string.dialog_negative, new CancelDialogListener4(this))
				.show();
	}
	
	
	/**
	 * 将数据库缓存、多媒体缓存、新闻多媒体缓存、法律法规等大小数值累加后返回
	 * @param paths 
	 * @return 缓存大小
	 */
	private double computeSizeMb(ArrayList<String> paths) {
		// Null or empty input yields 0, which prints as "0.00MB".
		if (paths == null || paths.size() <= 0) {
			return 0;
		}
		double sum = 0;
		for (int i = 0; i < paths.size(); i++) {
			String filePath = paths.get(i);
			File file = new File(filePath);
			// A path that does not exist contributes 0 instead of failing.
			double size = 0;
			if (file.exists()) {
				if (file.isFile()) {
					// Bytes become megabytes by dividing by 1024 twice: 3,145,728 bytes gives 3.0,
					// shown as "3.00MB".
					size = file.length() / 1024.0 / 1024.0;
				} else if (file.isDirectory()) {
					size = computeSize(file) / 1024.0 / 1024.0;
				}
			}
			sum += size;
		}
		return sum;
	}

	
	/**
	 * return 文件字节数
	 */
	private long computeSize(File file) {
		// Sums file lengths recursively; a directory that listFiles cannot read returns null and
		// is counted as 0.
		long size = 0;
		if (file == null) {
			return size;
		}
		if (file.isFile()) {
			size = file.length();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				size += computeSize(files[i]);
			}
		}
		return size;
	}

	
	/**
	 * 清理多媒体缓存的文件
	 */
	public static void clearFiles(ConfigFragment configFragment, ArrayList<String> paths) {
		// Static so listener classes can call it; each path is deleted recursively and missing
		// paths are skipped.
		if (paths == null || paths.size() <= 0) {
			return;
		}
		for (int i = 0; i < paths.size(); i++) {
			File file = new File(paths.get(i));
			configFragment. deleteFile(file);
		}
	}

	
	/**
	 * 递归删除文件夹文件或者文件
	 */
	private void deleteFile(File file) {
		try {
			// Children are deleted first because File.delete removes a directory only when it is
			// empty.
			if (file.exists()) { // 判断文件是否存在
				if (file.isFile()) { // 判断是否是文件
					file.delete(); // 删除文件
				} else if (file.isDirectory()) { // 否则如果它是一个目录
					File[] files = file.listFiles(); // 它的所有文件夹的列表
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]); // 递归调用deleteFile()方法
					}
					file.delete(); // 删除文件
				}
				Logger.info("[ConfigFragment]", file.getName() + "文件已清除！");
			}
		} catch (Exception e) {
			// Each recursive call catches its own exceptions, so a failing child is logged and the
			// loop goes on with its siblings.
			Logger.error("[ConfigFragment]", "deleteFile", e);
		}
	}

	
	/*
	 * 删除表的数据
	 */
	public static void clearTables(ArrayList<String> tableNames) {
			// Rows are deleted but the tables remain; an exception stops the remaining tables and
			// is only logged.
			SQLiteDatabase sqLiteDatabase = null;
			try {
				sqLiteDatabase = DBOpenHelper.getWritableDatabase();
				for (int i = 0; i < tableNames.size(); i++) {
					String sql = String.format("delete from %s", tableNames.get(i));
					sqLiteDatabase.execSQL(sql);
					Logger.info("[ConfigFragment]", tableNames.get(i) + "已清空");
				}
			} catch (Exception e) {
				Logger.error("[ConfigFragment]", "clearTables", e);
			}
	}

	
	/**
	 * 显示主界面Fragment
	 * @param frag
	 */
	public void showConfigFragment(BaseFragment frag) {
		// The fragment is handed to the main activity for full-screen display.
		getMainActivity().showFullFragment(frag, true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The lifecycle overrides below only log under the tag "config" before or after delegating
		// to the parent.
		Log.d("config", "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		
	}
	@Override
	public void onStart() {
		Log.d("config", "onStart");
		super.onStart();
		
		
	}
	@Override
	public void onResume() {
		Log.d("config", "onResume");
		super.onResume();
	}
	@Override
	public void onPause() {
		Log.d("config", "onPause");
		super.onPause();
		
	}
	@Override
	public void onStop() {
		Log.d("config", "onStop");
		super.onStop();
		
		
	} 
	@Override
	public void onDestroyView() {
		Log.d("config", "onDestroyView");
		super.onDestroyView();
		
	}
	@Override
	public void onDestroy() {
		Log.d("config", "onDestory");
		super.onDestroy();
		
	}
	@Override
	public void onDetach() {
		Log.d("config", "onDetach");
		super.onDetach();
	}
	@Override
	public void onAttach(Activity activity) {
		Log.d("config", "onAttach");
		super.onAttach(activity);
	}
	/**
	 * At most one exit task is kept; exitSystem replaces any earlier one.
	 */
	private BaseAsyn exitTask;

	/**
	 * 注销触发事件
	 */
	public static void exitSystem(final ConfigFragment configFragment) {
		// Without an activity there is no context for the task, so nothing happens.
		if (configFragment.getActivity() == null) {
			return;
		}
		// An earlier task that is not cancelled is cancelled with cancel(true) before a new one is
		// created.
		if (configFragment.getActivity() != null && configFragment.exitTask != null && !configFragment.exitTask.isCancelled()) {
			configFragment.exitTask.cancel(true);
			configFragment.exitTask = null;
		}
		configFragment.exitTask = new BaseAsyn(configFragment.getActivity());
		configFragment.exitTask.setPreExecuteMsg("正在退出系统，请稍后...");
		// ReportMonitorCallback receives this fragment and handles the task's callbacks; the
		// progress message is set before execute.
		configFragment.exitTask.setOnAysnListener(new ReportMonitorCallback(configFragment));
		configFragment.exitTask.execute();
	}
	
}
