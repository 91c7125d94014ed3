/*
 * Long-press listener for one pager page. It looks up the image at its fixed position in the
 * activity's list and passes that image to the adapter's showImageInfo.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.view.View;

import cn.com.pelrara.publicinspectly.GalleryPagerAdapter;

public class GalleryActivity$myPagerAdapter$1 implements
		View.OnLongClickListener {
	final GalleryPagerAdapter adapter;
	private final int position;

	public GalleryActivity$myPagerAdapter$1(GalleryPagerAdapter galleryPagerAdapter,
			int i) {
		super();
		adapter = galleryPagerAdapter;
		position = i;
	}

	@Override
	public boolean onLongClick(View view) {
		GalleryActivity.ImageBo image = (GalleryActivity.ImageBo) GalleryActivity
				.getImages(GalleryPagerAdapter.getActivity(adapter)).get(position);
		GalleryPagerAdapter.showImageInfo(adapter, image);
		// Returning false leaves the long press unconsumed.
		return false;
	}

}
