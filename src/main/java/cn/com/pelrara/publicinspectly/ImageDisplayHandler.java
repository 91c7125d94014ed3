/*
 * Applies a decoded bitmap to its ImageView on the handler's thread. ImageLoadTask posts it here
 * inside an ImageMessage, and the tag check drops results for views that have been reused for
 * another URL.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.egovagallery.ImageLoader;

public final class ImageDisplayHandler extends Handler {

	final ImageLoader loader;

	public ImageDisplayHandler(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void handleMessage(Message msg) {
		ImageMessage message = (ImageMessage) msg.obj;
		ImageView imageView = message.imageView;
		Bitmap bitmap = message.bitmap;
		String imageUrl = message.imageUrl;
		// only set the bitmap if the view still shows the same image
		if (imageView.getTag().toString().equals(imageUrl)) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
