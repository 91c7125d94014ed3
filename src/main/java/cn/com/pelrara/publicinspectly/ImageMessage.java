/*
 * Carries a bitmap, its target view and the URL it was loaded for from a worker to the UI handler,
 * which checks the URL against the view's tag.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.egovagallery.ImageLoader;

public final class ImageMessage {

	final ImageLoader loader;
	
	private ImageMessage(ImageLoader loader){
		this.loader = loader;

	}

	public ImageMessage(ImageLoader loader, byte unused) {
		this(loader);
	}
	
	public Bitmap bitmap;
	
	public ImageView imageView;
	
	public String imageUrl;
	
}
