/*
 * Orders image file names in one directory by their files' last-modified times, newest first. Each
 * name is resolved against the directory given at construction.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.File;
import java.util.Comparator;

public final class ImageTimeComparator implements Comparator {

	final PelraraGalleryActivity activity;
	private final String comDirectory;
	
	public ImageTimeComparator(PelraraGalleryActivity activity, String comDirectory) {
		this.activity = activity;
		this.comDirectory = comDirectory;
	}

	public final int compare(Object o1, Object o2) {

		return compareFileTime((String) o1, (String) o2);
	}

	// newer files sort first
	private int compareFileTime(String file1Name, String file2Name) {

		int result = 0;
		try {
			String dir = comDirectory + "/";
			File file1 = new File(dir + file1Name);
			File file2 = new File(dir + file2Name);
			long t1 = file1.lastModified();
			long t2 = file2.lastModified();
			// Taking the sign of the long difference avoids casting it to int. For example, t1=100
			// and t2=200 give 1, so file1 sorts after the newer file2. A missing file reports time
			// 0 and sorts last.
			long t3 = t2 - t1;
			// Equal times give 0: t1=100 and t2=100 give 0.
			result = t3 > 0 ? 1 : (t3 < 0 ? -1 : 0);
		} catch (Exception e) {
			// If an exception is thrown, it is logged and the pair counts as equal.
			e.printStackTrace();
			Logger.error("PelraraGalleryActivity", "图片按照时间排序异常。");
		}
		return result;
	}
}
