package cn.com.pelrara.publicinspectly.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * 帧动画的节拍：把一帧的动画步骤排到主线程的下一帧（约16毫秒后）执行
 */
public class FrameAnimationController
{
	private static final long FRAME_DELAY = 16;
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private FrameAnimationController()
	{
	}

	public static void requestAnimationFrame(Runnable runnable)
	{
		handler.postDelayed(runnable, FRAME_DELAY);
	}
}
