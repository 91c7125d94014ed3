/*
 * Flips the original-picture flag of the image at currentPos and shows the matching icon.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.view.View;

import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;

class GalleryActivity$2 implements
		android.widget.LinearLayout.OnClickListener {
	final GalleryActivity activity;

	GalleryActivity$2(GalleryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GalleryActivity.ImageBo curImage = (GalleryActivity.ImageBo) GalleryActivity
				.getImages(activity).get(activity.currentPos);
		// A value of 0 becomes 1, and any other value becomes 0.
		int isOriPic = curImage.isOriginalPic == 0 ? 1 : 0;
		curImage.isOriginalPic = isOriPic;
		// The selected list may hold a different object that is equal by localPath, so the new
		// flag is copied onto the first such entry. This keeps the returned selection in step with
		// the pager's image.
		for (GalleryActivity.ImageBo imageBo : (ArrayList<GalleryActivity.ImageBo>) GalleryActivity
				.getSelectedImages(activity))
			if (imageBo.equals(curImage)) {
				imageBo.isOriginalPic = curImage.isOriginalPic;
				break;
			}
		if (curImage.isOriginalPic == 0) {
			GalleryActivity.getOriginalPicIcon(activity).setImageResource(
					R.drawable.gallery_cirle_bg_normal);
		} else {
			GalleryActivity.getOriginalPicIcon(activity).setImageResource(
					R.drawable.gallery_point_sel);
		}
	}

}
