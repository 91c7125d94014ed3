/*
 * Mutable width and height that the loader computes for a view; ImageLoadTask uses them as the
 * decode target.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.egovagallery.ImageLoader;

public final class ImageSize {

	final ImageLoader loader;

	private ImageSize(ImageLoader loader) {
		this.loader = loader;
	}

	public ImageSize(ImageLoader loader, byte unused) {
		this(loader);
	}

	public int width;

	public int height;

}
