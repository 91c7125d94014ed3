/*
 * Android application object that holds process-wide shared state: a static self-reference and
 * context, a concurrent map for handing temporary data between screens, a four-thread worker pool,
 * a four-thread scheduled pool, a Handler and a list of open activities. The constructor records
 * the instance and runs product configuration before onCreate stores the context, starts the image
 * loader and records the APK version name. Static helpers for screen size and unit conversion read
 * resources through getInstance. doTerminate empties shared data and stops the thread pools, while
 * exit finishes every tracked activity.
 */
package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.WindowManager;

import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.img.UImageloader;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class PublicInspectApp  extends Application {
    private static PublicInspectApp instance = null;				//应用实例
    public static Context context;	// 上下文对象
    private static Map<String, Object> transData = new ConcurrentHashMap<String, Object>();	// 在各个Activity或者Service中临时传递某些数据
    public static int SDKVersion;
    public static String COL_ID="ID";
    public static String COL_NAME="Name";
    private MainActivity mainActivity;
    private static double  newsImageScale = 1.5;
    private static final Handler  handler = new Handler();
    /**
     * Both pools are static final, so one pair is shared by the whole process and handed out by
     * the getters below.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(4);
    private static final ScheduledExecutorService scheduledService = Executors.newScheduledThreadPool(4);
    public volatile static ScheduledFuture<?> scheduledHandle = null;
    private WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();
    public PublicInspectApp (){
        // Set in the constructor, so getInstance already returns this object before onCreate runs.
        instance = this;
        SysConfig.initProduct();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        UImageloader.init(context);
        SysConfig.curAPKVersion = UpdateBusiness.getVersionName(this);
    }

    public static PublicInspectApp  getInstance(){
        return instance;
    }

    public void doTerminate() {
        instance = null;
        if (transData != null)
            transData.clear();
        transData = null;
        if (executorService != null)
            executorService.shutdownNow();
        if (scheduledHandle != null) {
            // cancel(true) interrupts the scheduled task if it is running at that moment.
            scheduledHandle.cancel(true);
        }
        if (scheduledService != null)
            scheduledService.shutdownNow();
    }

    // 存储临时数据
    public static synchronized void setTransData(String key, Object value) {
        // ConcurrentHashMap rejects null keys and values, so a null here throws
        // NullPointerException.
        transData.put(key, value);
    }

    // 获取临时数据
    public static synchronized Object getTransData(String key, boolean remove) {
        Object value = transData.get(key);
        if (remove) {
            transData.remove(key);
        }
        return value;
    }
    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public static int getAndroidSDKVersion() {
        // The value is cached after the first successful parse; a failure leaves it at 0, so the
        // next call tries again.
        if (SDKVersion <= 0) {
            try {
                // Build.VERSION.SDK is the API level as a string, so it has to be parsed.
                SDKVersion = Integer.valueOf(Build.VERSION.SDK);
            } catch (NumberFormatException e) {
                Logger.error("[PublicInspectApp]", "获取系统版本号失败", e);
                SDKVersion = 0;
            }
        }
        return SDKVersion;
    }
    public static int getScreenWidth(){
        return getInstance().getResources().getDisplayMetrics().widthPixels ;
    }
    public static int  getScreenHeight(){
        return getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public ExecutorService getExcutorService() {
        return executorService;
    }

    public Handler getHandler() {
        return handler;
    }

    public ScheduledExecutorService getScheduledService() {
        return scheduledService;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return mywmParams;
    }

    public static  int dip2px(float dpValue) {
        final float scale = getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest integer, e.g. 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5px.
        return (int)(dpValue * scale + 0.5f);
    }
    /**根据一般像素转成虚拟像素 */
    public static int  px2dip(float pxValue) {
        final float scale = getInstance().getResources().getDisplayMetrics().density;
        // Same rounding the other way, e.g. 5px at density 1.5 gives 3.33 + 0.5 = 3.83, so 3dp.
        return (int)(pxValue / scale + 0.5f);
    }
    /**根据SP单位转成px */
    public static int sp2px(float spValue) {
        // scaledDensity also includes the user's font size setting, unlike density used by the dip
        // conversions.
        final float scale = getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (scale*spValue+0.5f);
    }
    /**根据px单位转成SP */
    public static int px2sp(float pxValue) {
        final float scale = getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue/scale+0.5f);
    }

    public static double getNewsImageScale() {
        return newsImageScale;
    }

    public static void setNewsImageScale(double newsImageScale) {
        PublicInspectApp.newsImageScale = newsImageScale;
    }

    /**
     * Unlike transData, this LinkedList has no synchronization of its own.
     */
    private List<Activity> activities = new LinkedList<Activity>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
    /**
     * 系统退出
     */
    public void exit() {
        try {
            // Walking by index from the end finishes the most recently added activity first.
            for (int i = activities.size() - 1; i >= 0; --i) {// 从后向前退
                Activity activity = activities.get(i);
                if (activity != null) {
                    activity.finish();
                }
            }
            // Cleared only after every finish call, so the loop never sees the list shrink under
            // it.
            activities.clear();
        } catch (Exception e) {
            Logger.error("[PublicInspectApp]", "退出系统发生异常，" + e.getMessage(), e);
        }
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc only asks the runtime to collect; it does not force a collection.
        System.gc();
    }
}
