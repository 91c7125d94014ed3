/*
 * Keeps the gallery's page counter and selection icons in step with the ViewPager. On each page
 * change it stores the new position in the activity and rewrites the counter text. In select mode
 * it also sets both check icons from the image at that position. The scroll callbacks do nothing.
 */
package cn.com.pelrara.publicinspectly;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity;

public final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
	final GalleryActivity activity;

	public GalleryPageChangeListener (GalleryActivity galleryActivity) {

		activity = galleryActivity;
	}

	public final void onPageSelected (int position) {
		GalleryActivity.setCurrentPos(activity, position);
		// Position is zero-based, so page 0 of 12 shows as "1/12".
		GalleryActivity.getPageIndicator(activity).setText(
			new StringBuilder(String.valueOf(position + 1)).append("/").append(GalleryActivity.getTotalCount(activity)).toString());

		if (GalleryActivity.isSelectMode(activity))
		{
			if (GalleryActivity.getSelectedImages(activity).contains(GalleryActivity.getImages(activity).get(position)))
				GalleryActivity.getSelectIcon(activity).setImageResource(R.drawable.checkbox_selected);
			else
				GalleryActivity.getSelectIcon(activity).setImageResource(R.drawable.checkbox_empty);

			// An isOriginalPic of 0 shows the empty box; any other value shows the checked one.
			if (GalleryActivity.getImages(activity).get(position).isOriginalPic == 0)
				GalleryActivity.getOriginalPicIcon(activity).setImageResource(R.drawable.checkbox_empty);
			else
				GalleryActivity.getOriginalPicIcon(activity).setImageResource(R.drawable.checkbox_selected);
		}
	}

	public final void onPageScrollStateChanged (int position) {

	}

	public final void onPageScrolled (int scrollPos, float percentScrolled, int scrolledOffsets) {

	}

}
