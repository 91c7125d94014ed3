/*
 * Runs on the UI thread after the folder scan. It hides the progress dialog, shows the folder
 * popup, and selects a folder: the last selected one, or else the first folder found.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspectly.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspectly.egovagallery.ImageFloder;

public final class GalleryHandler extends Handler {

	final PelraraGalleryActivity activity;

	public GalleryHandler(PelraraGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		PelraraGalleryActivity.getProgressDialog(activity).dismiss();
		
		// This may be null, and the popup receives it before the fallback below replaces it.
		ImageFloder fpFolder = PelraraGalleryActivity.findLastSelectedFolder(PelraraGalleryActivity.getImageFolders(activity));

		PelraraGalleryActivity.showDirPopup(activity, fpFolder);
		
		// With a null or empty folder list, selected is not called.
		if(null!=PelraraGalleryActivity.getImageFolders(activity)&&PelraraGalleryActivity.getImageFolders(activity).size()>0){
			fpFolder=null==fpFolder?(ImageFloder) PelraraGalleryActivity.getImageFolders(activity).get(0):fpFolder;
			activity.selected(fpFolder);
		}
	}

}
