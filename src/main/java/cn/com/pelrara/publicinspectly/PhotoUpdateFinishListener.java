/*
 * Set by GalleryPagerAdapter as the tag of a gallery ImageView. Its onFinish calls update() on the
 * PhotoViewAttacher that wraps that view.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

final class PhotoUpdateFinishListener implements ImageLoader.OnFinishListener {
	private final PhotoViewAttacher attacher;
	final GalleryPagerAdapter pagerAdapter;

	PhotoUpdateFinishListener (GalleryPagerAdapter galleryPagerAdapter, PhotoViewAttacher v) {

		pagerAdapter = galleryPagerAdapter;
		attacher = v;
	}

	public final void onFinish () {

		attacher.update();
	}
}
