package cn.com.pelrara.publicinspectly.util.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片加载器（单例）：本地缓存文件存在时直接解码，否则先下载到缓存文件再解码，在后台线程中完成后显示到ImageView。
 * 地址以http开头时直接下载，否则作为媒体下载参数交给<code>MediaDownloadTask.download</code>。
 * 加载成功且ImageView的tag是<code>OnFinishListener</code>时回调其onFinish。
 */
public class ImageLoader {

	/** 图片加载完成监听，设置为ImageView的tag */
	public interface OnFinishListener {
		void onFinish();
	}

	private static String logTag = "[ImageLoader]";
	private static ImageLoader instance = null;

	/** 每个ImageView最后一次请求的本地路径，列表复用View时只显示最后一次请求的图片 */
	private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 释放加载器，未完成的加载结果不再显示
	 */
	public static synchronized void release() {
		if (instance != null) {
			instance.requests.clear();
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
		requests.put(imageView, localPath);
		new LoadTask(imageView, url, localPath, errorResId).execute();
	}

	/**
	 * 下载图片到本地文件，成功返回true
	 */
	private static boolean download(String url, String localPath) {
		if (url == null || "".equals(url)) {
			return false;
		}
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return MediaDownloadTask.download(url, localPath);
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} finally {
				in.close();
			}
			return FileUtil.save2File(out.toByteArray(), localPath);
		} catch (Exception e) {
			Logger.error(logTag, "[download]url=" + url + " " + e.getMessage());
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private class LoadTask extends AsyncTask<Object, Integer, Bitmap> {
		private final ImageView imageView;
		private final String url;
		private final String localPath;
		private final int errorResId;
		private final int width;
		private final int height;

		LoadTask(ImageView imageView, String url, String localPath, int errorResId) {
			this.imageView = imageView;
			this.url = url;
			this.localPath = localPath;
			this.errorResId = errorResId;
			this.width = imageView.getWidth();
			this.height = imageView.getHeight();
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			if (!new File(localPath).exists() && !download(url, localPath)) {
				return null;
			}
			return getLoacalBitmap(localPath, width, height);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// 该View已请求了其他图片，或加载器已释放
			if (instance != ImageLoader.this || !localPath.equals(requests.get(imageView))) {
				return;
			}
			requests.remove(imageView);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				if (imageView.getTag() instanceof OnFinishListener) {
					((OnFinishListener) imageView.getTag()).onFinish();
				}
			} else if (errorResId > 0) {
				imageView.setImageResource(errorResId);
			}
		}
	}
}
