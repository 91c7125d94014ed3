/*
 * Queries the media store for JPEG and PNG images and builds one ImageFloder per parent directory,
 * holding the directory's latest image and its image count. The activity's path set makes sure
 * each directory is handled once, and it is cleared when the cursor is done. The directory with
 * the most images becomes the current folder. When the scan ends, message 0x110 is posted to the
 * activity's load handler, which builds the UI from the folder list.
 */
package cn.com.pelrara.publicinspectly;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.pelrara.publicinspectly.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspectly.egovagallery.ImageFloder;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.File;

public final class GalleryScanTask implements Runnable {

	final PelraraGalleryActivity activity;

	public GalleryScanTask(PelraraGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = activity.getContentResolver();

		// jpeg/png images, excluding help files and map tiles
		String selection = "(mime_type=? or mime_type=?) "
				+ " and _data not like '%/help/helpfiles%' "
				+ " and _data not like '%/help/help.files%' "
				+ " and _data not like '%/Map/part%' ";
		String[] selectionArgs = {"image/jpeg", "image/png" };
		// Rows come back ordered by DATE_MODIFIED.
		Cursor mCursor = mContentResolver.query(mImageUri, null, selection,
				selectionArgs, MediaStore.Images.Media.DATE_MODIFIED);
		while (mCursor.moveToNext()) {
			try {
				String path = mCursor.getString(mCursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
				File file = new File(path);
				file = file.getParentFile();
				if (null != file) {
					String dirPath = file.getAbsolutePath();
					// Every image in a folder yields the same parent path, so this set keeps one
					// ImageFloder per directory.
					if (PelraraGalleryActivity.getSelectedPathSet(activity).contains(dirPath)) {
						continue;
					} else {
						PelraraGalleryActivity.getSelectedPathSet(activity).add(dirPath);
					}
					ImageFloder imageFloder = new ImageFloder();
					imageFloder.setDir(dirPath);
					imageFloder.setFirstImagePath(PelraraGalleryActivity.findLatestImage(activity,dirPath));
					// The count is the directory entries that ImageFileFilter accepts, read from
					// disk rather than from the media store rows.
					String[] files = file.list(new ImageFileFilter(this));
					int picSize = files.length;
					imageFloder.setCount(picSize);
					// A folder whose getName equals getFolderName is appended; any other is
					// inserted at the front of the list.
					if(imageFloder.getName().equals(imageFloder.getFolderName()))
						PelraraGalleryActivity.getImageFolders(activity).add(imageFloder);
					else
						PelraraGalleryActivity.getImageFolders(activity).add(0, imageFloder);
					// Keeps the largest count seen so far: folders of 5 and then 9 images leave 9
					// stored and make the second folder current.
					if (picSize > PelraraGalleryActivity.getPendingPosition(activity)) {
						PelraraGalleryActivity.setPendingPosition(activity, picSize);
						PelraraGalleryActivity.setCurrentFolder(activity, file);
					}
				}
			} catch (Exception e) {
				// A failure on one row is logged, and the loop moves on to the next row.
				e.printStackTrace();
				Logger.error("PelraraGalleryActivity", "初始化目录异常。");
			}
		}
		mCursor.close();

		// Emptying the set lets a later scan find every directory again.
		PelraraGalleryActivity.clearSelectedPathSet(activity);
		PelraraGalleryActivity.getLoadHandler(activity).sendEmptyMessage(0x110);
	}

}
