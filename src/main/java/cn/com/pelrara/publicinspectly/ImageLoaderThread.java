/*
 * Looper thread for the image loader. It installs its handler before releasing the start signal,
 * so any caller waiting on that signal finds the handler already set.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Looper;

import cn.com.pelrara.publicinspectly.egovagallery.ImageLoader;

public final class ImageLoaderThread extends Thread {

	final ImageLoader loader;

	public ImageLoaderThread(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		Looper.prepare();
		ImageLoader.setHandler(loader, new ImageLoaderHandler(this));
		ImageLoader.getStartSignal(loader).release();
		Looper.loop();
	}
}
