/*
 * Receives the media list adapter's callbacks. When the selection changes, it stores the chosen
 * images and rewrites the preview and select labels. When a picture is tapped, it opens the
 * gallery at that position with the folder's full image paths and the current selection.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspectly.egovagallery.MultimediaListAdapter.MediaPickResult;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity.ImageBo;

import java.util.ArrayList;
import java.util.List;

public final class GalleryPickListener implements MediaPickResult {

	final PelraraGalleryActivity activity;

	public GalleryPickListener(PelraraGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(List<ImageBo> images, List<String> imagePaths) {
		// The cast requires the adapter to pass an ArrayList; any other List type throws
		// ClassCastException here.
		PelraraGalleryActivity.setSelectedImages(activity, (ArrayList<ImageBo>) images);
		// With nothing chosen the preview label shows only the total, for example 预览(12); with 3
		// of 12 chosen it shows 预览(3/12).
		if (images.size() <= 0)
			PelraraGalleryActivity.getPreviewView(activity).setText("预览(" + imagePaths.size() + ")");
		else
			PelraraGalleryActivity.getPreviewView(activity).setText(
					"预览(" + images.size() + "/" + imagePaths.size() + ")");
		PelraraGalleryActivity.getSelectView(activity).setText("选择(" + images.size() + ")");
	}

	@Override
	public void onPicClick(int position) {
		PelraraGalleryActivity.startGalleryActivity(
				activity,
				PelraraGalleryActivity.toImageBos(PelraraGalleryActivity.buildFullPaths(activity,
						PelraraGalleryActivity.getImageNames(activity))),
				PelraraGalleryActivity.getSelectedImages(activity),
				true, position);
	}

}
