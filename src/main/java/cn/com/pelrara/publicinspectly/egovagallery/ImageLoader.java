package cn.com.pelrara.publicinspectly.egovagallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.BitmapLruCache;
import cn.com.pelrara.publicinspectly.ImageDisplayHandler;
import cn.com.pelrara.publicinspectly.ImageLoadTask;
import cn.com.pelrara.publicinspectly.ImageLoaderThread;
import cn.com.pelrara.publicinspectly.ImageMessage;
import cn.com.pelrara.publicinspectly.ImageSize;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 相册图片加载器（单例）：本地图片按ImageView的大小解码，放入内存缓存后在UI线程显示。
 * 加载任务由后台线程（ImageLoaderThread）逐个交给线程池，同时运行的任务不超过线程数，后请求的先加载。
 */
public class ImageLoader
{
	private static final int THREAD_COUNT = 3;

	private static ImageLoader instance;

	private final BitmapLruCache lruCache;
	private final ExecutorService executor;
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	private final Semaphore startSignal = new Semaphore(0);
	private final Semaphore limiter = new Semaphore(THREAD_COUNT);
	private volatile Handler handler;
	private Handler uiHandler;

	private ImageLoader()
	{
		lruCache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
		executor = Executors.newFixedThreadPool(THREAD_COUNT);
		new ImageLoaderThread(this).start();
	}

	public static synchronized ImageLoader getInstance()
	{
		if (instance == null)
		{
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 加载本地图片到ImageView，ImageView的tag记下路径，显示时只在tag未变时设置
	 */
	public void loadImage(String path, ImageView imageView)
	{
		imageView.setTag(path);
		if (uiHandler == null)
		{
			uiHandler = new ImageDisplayHandler(this);
		}
		Bitmap bitmap = getCachedBitmap(this, path);
		if (bitmap != null)
		{
			ImageMessage imageMsg = new ImageMessage(this, (byte) 0);
			imageMsg.bitmap = bitmap;
			imageMsg.imageView = imageView;
			imageMsg.imageUrl = path;
			uiHandler.sendMessage(uiHandler.obtainMessage(0, imageMsg));
			return;
		}
		synchronized (tasks)
		{
			tasks.add(new ImageLoadTask(this, imageView, path));
		}
		if (handler == null)
		{
			// 等待加载线程建好它的handler
			startSignal.acquireUninterruptibly();
			startSignal.release();
		}
		handler.sendEmptyMessage(0);
	}

	public static void setHandler(ImageLoader loader, Handler handler)
	{
		loader.handler = handler;
	}

	public static Semaphore getStartSignal(ImageLoader loader)
	{
		return loader.startSignal;
	}

	public static Semaphore getLimiter(ImageLoader loader)
	{
		return loader.limiter;
	}

	public static ExecutorService getExecutor(ImageLoader loader)
	{
		return loader.executor;
	}

	public static Handler getUiHandler(ImageLoader loader)
	{
		return loader.uiHandler;
	}

	/**
	 * 取出最后加入的任务
	 */
	public static Runnable getPendingTask(ImageLoader loader)
	{
		synchronized (loader.tasks)
		{
			return loader.tasks.removeLast();
		}
	}

	public static Bitmap getCachedBitmap(ImageLoader loader, String key)
	{
		return (Bitmap) loader.lruCache.get(key);
	}

	public static void cacheBitmap(ImageLoader loader, String key, Bitmap bitmap)
	{
		if (getCachedBitmap(loader, key) == null && bitmap != null)
		{
			loader.lruCache.put(key, bitmap);
		}
	}

	/**
	 * ImageView的显示大小：已布局时取实际大小，否则取布局参数，都没有时取屏幕大小
	 */
	public static ImageSize getImageSize(ImageLoader loader, ImageView imageView)
	{
		ImageSize imageSize = new ImageSize(loader, (byte) 0);
		DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int width = imageView.getWidth();
		if (width <= 0 && params != null)
		{
			width = params.width;
		}
		if (width <= 0)
		{
			width = metrics.widthPixels;
		}
		int height = imageView.getHeight();
		if (height <= 0 && params != null)
		{
			height = params.height;
		}
		if (height <= 0)
		{
			height = metrics.heightPixels;
		}
		imageSize.width = width;
		imageSize.height = height;
		return imageSize;
	}

	/**
	 * 按宽高缩小采样解码图片文件
	 */
	public static Bitmap decodeBitmap(String path, int width, int height)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		if (options.outWidth > width || options.outHeight > height)
		{
			sampleSize = Math.max(Math.round(options.outWidth * 1.0f / width), Math.round(options.outHeight * 1.0f / height));
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
