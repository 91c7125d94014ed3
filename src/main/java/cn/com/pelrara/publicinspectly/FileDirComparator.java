package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.multimedia.FileMusicPickerActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Compares {@link File File} objects: two directories are ordered by
 * their modification date, directories come before non-directories,
 * and two non-directories compare as equal.
 */
public final class FileDirComparator implements Comparator {
	/**
	 * Set only by the constructor; compare never reads it.
	 */
	@SuppressWarnings("unused")
	final FileMusicPickerActivity activity;

	public FileDirComparator(FileMusicPickerActivity musicPickerActivity) {

		activity = musicPickerActivity;
	}

	/**
	 * Both arguments must be File objects, or the cast throws ClassCastException.
	 */
	public final int compare(Object obj1, Object obj2) {

		File file1 = (File) obj1;
		File file2 = (File) obj2;

		if (file1.isDirectory() && file2.isDirectory()) {
			long time1 = file1.lastModified();
			long time2 = file2.lastModified();
			return time1 < time2 ? -1 : (time1 == time2 ? 0 : 1);
		} else if (file1.isDirectory() != file2.isDirectory())
			return file1.isDirectory() ? -1 : 1;
		else
			return 0;
	}
}
