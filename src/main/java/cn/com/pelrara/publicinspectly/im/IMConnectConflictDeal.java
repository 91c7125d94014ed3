/*
 * Handles an IM login conflict. It shows a toast, brings HomeActivity to the front unless it is
 * already the top activity, then adds a 40dp floating bar below the top edge as a system window.
 * createView sets up the Handler, the window manager and the layout parameters before showing the
 * bar, and then posts a ConflictDealRunnable holding this instance to run five seconds later.
 * dismissConflictView removes the bar. The isShowing flag keeps add and remove paired, so repeated
 * calls do nothing.
 */
package cn.com.pelrara.publicinspectly.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.ConflictDealRunnable;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.im.constance.IMSocketConstConfig;

import java.util.List;

public final class IMConnectConflictDeal {

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    private View conflictView;
    private Handler handler;
    private volatile boolean isShowing = false;

    public final void createView() {
        Context context = PublicInspectApp.getInstance();

        // 提示
        Toast.makeText(context, "智信登录冲突，应用程序即将关闭", Toast.LENGTH_SHORT).show();

        // 判断当前最上层是否为首页
        PublicInspectApp application = PublicInspectApp.getInstance();
        ActivityManager activityManager = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
                .getRunningTasks(1);
        // getRunningTasks(1) asks only for the topmost task, and its top activity decides whether
        // HomeActivity is already in front.
        ActivityManager.RunningTaskInfo currentTaskInfo = runningTasks.get(0);
        String topPackageName = currentTaskInfo.topActivity.getPackageName()
                .toLowerCase();
        String topClassName = currentTaskInfo.topActivity.getClassName();

        boolean isHomeVisible = (topPackageName
                .equalsIgnoreCase(application.getPackageName()) && HomeActivity
                .class.getName().equalsIgnoreCase(topClassName));
        // Home is started only when it is not already on top, so a visible home screen is not
        // relaunched.
        if (!isHomeVisible) {
            Intent intent = new Intent(context, HomeActivity.class);
            // activity栈中已存在该activity实例,不创建新实例,将栈中已存在的该activity
            // 上的所有其他activity移除
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 从非Activity的Context启动需要新任务标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        // new Handler() binds to the calling thread's Looper, so createView must run on a thread
        // that has one, and the delayed runnable runs on that thread too.
        handler = new Handler();

        LayoutInflater inflater = LayoutInflater.from(context);
        conflictView = inflater.inflate(R.layout.activity_pop, null);
        conflictView.findViewById(R.id.floatBarOffline).setVisibility(
                View.VISIBLE);
        ((TextView) conflictView.findViewById(R.id.floatBarOffline))
                .setText("智信登录冲突，即将在5秒后关闭");
        // 悬浮窗口参数
        layoutParams = IMSocketConstConfig.windowParams;
        // layoutParams is the same object as IMSocketConstConfig.windowParams, so these
        // assignments change that shared instance for every other user of it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.x = 0;
        layoutParams.gravity = Gravity.TOP;
        int i = PublicInspectApp.dip2px(53);
        // With TOP gravity, y moves the bar 53dp down from the top edge. It spans the full width
        // and is 40dp tall.
        layoutParams.y = i;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = PublicInspectApp.dip2px(40);
        // windowManager must be set before setViewShown(true), which uses it to add the view.
        windowManager = (WindowManager) PublicInspectApp.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);

        // 显示冲突提示窗口
        setViewShown(true);

        // 5秒后隐藏冲突提示窗口
        handler.postDelayed(new ConflictDealRunnable(this), 5 * 1000);
    }

    public static void dismissConflictView(final IMConnectConflictDeal conflict) {
        conflict.setViewShown(false);
    }

    /**
     * A second show or hide call does nothing, and nothing happens while conflictView is still
     * null.
     */
    private void setViewShown(boolean visible) {

        if (visible) {
            if (!isShowing && conflictView != null) {
                windowManager.addView(conflictView, layoutParams);
                isShowing = true;
            }
        } else if (isShowing && conflictView != null) {
            windowManager.removeView(conflictView);
            isShowing = false;
        }
    }
}
