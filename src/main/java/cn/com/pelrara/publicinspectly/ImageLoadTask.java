/*
 * Worker job for one image. It decodes the image at the target view's size, stores it in the
 * loader's cache, and posts it to the UI handler. It then releases a limiter permit so the loader
 * thread can dispatch the next task.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.egovagallery.ImageLoader;

public final class ImageLoadTask implements Runnable {

	final ImageLoader loader;
	private final ImageView imageView;
	private final String imageUrl;

	public ImageLoadTask(ImageLoader loader, ImageView imageView,
			String imageUrl) {
		this.loader = loader;
		this.imageView = imageView;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void run() {

		ImageSize imageSize = ImageLoader.getImageSize(loader, imageView);
		int width = imageSize.width;
		int height = imageSize.height;

		ImageLoader.cacheBitmap(
				loader,
				imageUrl,
				ImageLoader.decodeBitmap(imageUrl, width,
						height));

		ImageMessage imageMsg = new ImageMessage(loader, (byte)0);
		// Reads the bitmap back from the cache instead of keeping the decoded bitmap.
		imageMsg.bitmap = ImageLoader.getCachedBitmap(loader, imageUrl);
		imageMsg.imageView = imageView;
		imageMsg.imageUrl = imageUrl;

		Message message = Message.obtain();
		message.obj = imageMsg;
		ImageLoader.getUiHandler(loader).sendMessage(message);

		// Released only after the message is sent; ImageLoaderHandler takes the matching permit
		// after handing a task to the executor.
		ImageLoader.getLimiter(loader).release();
	}
}
