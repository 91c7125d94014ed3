package cn.com.pelrara.publicinspectly.util.config;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.CancelDialogListener3;
import cn.com.pelrara.publicinspectly.ClearCacheClickListener;
import cn.com.pelrara.publicinspectly.MonitorReportAsyncListener;
import cn.com.pelrara.publicinspectly.NoOpMultiChoiceListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面（个人中心进入）：自检、版本、清除缓存、语音输入方式、意见反馈、关于、退出程序，点击事件见ConfigActivity$1
 */
public class ConfigActivity extends BaseActivity
{
	/**
	 * 本地库的大小（字节），清除本地缓存后重新计算
	 */
	public static long dbDefaultSize;

	private TextView cacheText;
	private ArrayList<String> moduleNames = new ArrayList<String>();
	private ArrayList<String> dbPaths = new ArrayList<String>();
	private ArrayList<String> cacheDirs = new ArrayList<String>();
	private ArrayList<String> imageCachePaths = new ArrayList<String>();
	private ArrayList<String> tempDirs = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
		buildTitle("系统设置", true, rootView, R.id.config_title, R.id.config_back);
		((TextView) findViewById(R.id.config_version_text)).setText(UpdateBusiness.getVersionName(this));
		cacheText = (TextView) findViewById(R.id.config_cache_text);

		dbPaths.add(Directory.FILE_DB.toString());
		cacheDirs.add(Directory.CACHE_PATH.toString() + "PublicCG/");
		cacheDirs.add(Directory.CACHE_PATH.toString() + "multimedia");
		imageCachePaths.add(Directory.CACHE_VIEWSIMAGE.toString());
		tempDirs.add(Directory.ROOT_PATH + "temp");
		tempDirs.add(Directory.ROOT_PATH + "multimedia");
		tempDirs.add(Directory.ROOT_PATH + "log");
		tempDirs.add(Directory.DIR_UPDATE.toString());
		moduleNames.add("PublicPOIs");
		moduleNames.add("PublicUser");
		moduleNames.add("toPublicNews");
		moduleNames.add("toPublicReport");
		moduleNames.add("toPublicReportMedia");
		dbDefaultSize = FileUtil.getFileSize(dbPaths);

		ConfigActivity$1 clickListener = new ConfigActivity$1(this);
		findViewById(R.id.config_item_selftesting_rlt).setOnClickListener(clickListener);
		findViewById(R.id.config_item_version_rlt).setOnClickListener(clickListener);
		findViewById(R.id.config_item_clearcache_rlt).setOnClickListener(clickListener);
		findViewById(R.id.config_item_voicetype_rlt).setOnClickListener(clickListener);
		findViewById(R.id.config_item_feedback_rlt).setOnClickListener(clickListener);
		findViewById(R.id.config_item_about_rlt).setOnClickListener(clickListener);
		findViewById(R.id.config_item_exit_rlt).setOnClickListener(clickListener);
	}

	/**
	 * 选择要清除的缓存：本地缓存(-1)、案件多媒体(0)、新闻多媒体(1)、临时数据(2)、网页缓存(3)
	 */
	void clearCache()
	{
		List<Integer> options = new ArrayList<Integer>();
		CharSequence[] names = { String.format("本地缓存(%.2fMB)", dbDefaultSize / 1024.0 / 1024.0),
				String.format("案件多媒体(%.2fMB)", FileUtil.getFileSize(cacheDirs) / 1024.0 / 1024.0),
				String.format("新闻多媒体(%.2fMB)", FileUtil.getFileSize(imageCachePaths) / 1024.0 / 1024.0),
				String.format("临时数据(%.2fMB)", FileUtil.getFileSize(tempDirs) / 1024.0 / 1024.0), "网页缓存" };
		boolean[] sel = new boolean[names.length];
		for (int i = 0; i < names.length; i++)
		{
			options.add(i - 1);
			sel[i] = true;
		}
		new AlertDialog.Builder(this).setTitle("请选择需要清除的缓存项目").setMultiChoiceItems(names, sel, new NoOpMultiChoiceListener(this))
				.setPositiveButton(R.string.dialog_positive, new ClearCacheClickListener(this, sel, options))
				.setNegativeButton(R.string.dialog_negative, new CancelDialogListener3(this)).show();
	}

	public static TextView getCacheText(ConfigActivity activity)
	{
		return activity.cacheText;
	}

	public static ArrayList<String> getModuleNames(ConfigActivity activity)
	{
		return activity.moduleNames;
	}

	public static ArrayList<String> getDbPaths(ConfigActivity activity)
	{
		return activity.dbPaths;
	}

	public static ArrayList<String> getCacheDirs(ConfigActivity activity)
	{
		return activity.cacheDirs;
	}

	public static ArrayList<String> getImageCachePaths(ConfigActivity activity)
	{
		return activity.imageCachePaths;
	}

	public static ArrayList<String> getTempDirs(ConfigActivity activity)
	{
		return activity.tempDirs;
	}

	/**
	 * 清空各表的数据
	 */
	public static void clearTables(ArrayList<String> tableNames)
	{
		try
		{
			for (String table : tableNames)
				DBOpenHelper.getWritableDatabase().execSQL(String.format("delete from %s", table));
		}
		catch (Exception e)
		{
			Logger.error("[ConfigActivity]", "clearTables", e);
		}
	}

	/**
	 * 退出：上报监控统计数据后关闭本界面
	 */
	public static void exitApp(ConfigActivity activity)
	{
		BaseAsyn exitTask = new BaseAsyn(activity);
		exitTask.setPreExecuteMsg("正在退出系统，请稍后...");
		exitTask.setOnAysnListener(new MonitorReportAsyncListener(activity));
		exitTask.execute();
	}
}
