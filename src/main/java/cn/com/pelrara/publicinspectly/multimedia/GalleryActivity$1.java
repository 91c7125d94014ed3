/*
 * Toggles whether the image at the activity's currentPos is in the selected list, and switches the
 * select icon between the selected and normal drawables. It then rewrites the confirm button label
 * with the new count in parentheses. Membership uses ImageBo.equals, so an image counts as
 * selected when any entry has the same localPath.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.view.View;

import cn.com.pelrara.publicinspectly.R;

class GalleryActivity$1 implements android.widget.LinearLayout.OnClickListener {
	final GalleryActivity activity;

	GalleryActivity$1(GalleryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GalleryActivity.ImageBo curImage = (GalleryActivity.ImageBo) GalleryActivity
				.getImages(activity).get(activity.currentPos);
		// 当前图片是否已选中
		if (GalleryActivity.getSelectedImages(activity).contains(curImage)) {
			GalleryActivity.getSelectedImages(activity).remove(curImage);
			GalleryActivity.getSelectIcon(activity).setImageResource(
					R.drawable.gallery_cirle_bg_normal);
		} else {
			GalleryActivity.getSelectedImages(activity).add(curImage);
			GalleryActivity.getSelectIcon(activity).setImageResource(
					R.drawable.gallery_point_sel);
		}
		activity.confirmButton.setText((new StringBuilder())
				.append("\u786E\u5B9A(")
				.append(GalleryActivity.getSelectedImages(activity).size())
				.append(")").toString());
	}

}
