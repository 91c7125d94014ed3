/*
 * Sizes an LRU bitmap cache by bitmap bytes rather than by entry count, so maxSize bounds total
 * bitmap memory.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import cn.com.pelrara.publicinspectly.egovagallery.ImageLoader;

public final class BitmapLruCache extends LruCache {

	final ImageLoader loader;

	public BitmapLruCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		// Bytes per row times the row count; for example, 100 rows of 400 bytes count as 40000
		// toward maxSize.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

}
