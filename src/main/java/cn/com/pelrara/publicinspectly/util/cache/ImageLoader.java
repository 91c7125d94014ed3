package cn.com.pelrara.publicinspectly.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.ImageLoadQueueThread;
import cn.com.pelrara.publicinspectly.ImageLoadTask2;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.File;
import java.util.Stack;

/**
 * 图片加载器（单例）：加载任务（<code>ImageLoadTask2</code>）压入任务栈，由队列线程（<code>ImageLoadQueueThread</code>）
 * 从栈顶逐个启动，后请求的先加载。本地缓存文件存在时直接解码，否则先下载到缓存文件再解码，完成后显示到ImageView。
 * 加载成功且ImageView的tag是<code>OnFinishListener</code>时回调其onFinish。
 */
public class ImageLoader {

	/** 图片加载完成监听，设置为ImageView的tag */
	public interface OnFinishListener {
		void onFinish();
	}

	private static String logTag = "[ImageLoader]";
	private static ImageLoader instance = null;

	private final Stack<ImageLoadTask2> taskStack = new Stack<ImageLoadTask2>();
	private final ImageLoadQueueThread loadThread = new ImageLoadQueueThread(this);

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
			instance.loadThread.start();
		}
		return instance;
	}

	public static Stack<ImageLoadTask2> getTaskStack(ImageLoader loader) {
		return loader.taskStack;
	}

	public static ImageLoadQueueThread getLoadThread(ImageLoader loader) {
		return loader.loadThread;
	}

	/**
	 * 释放加载器，未启动的加载任务不再执行
	 */
	public static synchronized void release() {
		if (instance != null) {
			instance.loadThread.quit();
			instance = null;
		}
	}

	/**
	 * 按指定宽高解码本地图片（按比例缩小采样），宽或高不大于0时按原图解码；文件不存在或解码失败返回null
	 */
	public Bitmap getLoacalBitmap(String path, int width, int height) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sampleSize = 1;
			if (width > 0 && height > 0) {
				while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
					sampleSize *= 2;
				}
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			return BitmapFactory.decodeFile(path, options);
		} catch (Throwable e) {
			Logger.error(logTag, "[getLoacalBitmap]path=" + path + " " + e.getMessage());
			return null;
		}
	}

	public void load(ImageView imageView, int defaultResId, String url, String localPath) {
		load(imageView, defaultResId, url, localPath, 0);
	}

	/**
	 * 加载图片到ImageView：先显示默认图片，加载成功显示图片，失败时显示出错图片（资源id大于0时）
	 */
	public void load(ImageView imageView, int defaultResId, String url, String localPath, int errorResId) {
		if (imageView == null) {
			return;
		}
		if (defaultResId > 0) {
			imageView.setImageResource(defaultResId);
		}
		if (localPath == null || "".equals(localPath)) {
			if (errorResId > 0) {
				imageView.setImageResource(errorResId);
			}
			return;
		}
		synchronized (taskStack) {
			taskStack.push(new ImageLoadTask2(this, imageView, url, localPath, errorResId));
		}
		loadThread.notifyWaiters();
	}
}
