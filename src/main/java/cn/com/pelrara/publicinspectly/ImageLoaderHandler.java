/*
 * Runs on the loader thread. Each message passes the loader's pending task to the executor, then
 * blocks on the limiter until a running task releases a permit.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspectly.egovagallery.ImageLoader;

final class ImageLoaderHandler extends Handler {

	final ImageLoaderThread thread;

	ImageLoaderHandler(ImageLoaderThread thread) {
		this.thread = thread;
	}

	@Override
	public final void handleMessage(Message msg) {
		ImageLoader.getExecutor(thread.loader).execute(ImageLoader.getPendingTask(thread.loader));
		try {
			// If the wait is interrupted, the exception is ignored and the handler returns.
			ImageLoader.getLimiter(thread.loader).acquire();
		} catch (InterruptedException e) {

		}
	}
}
