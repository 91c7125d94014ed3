package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.multimedia.FileMusicPickerActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Compares {@link File File} objects: two directories are ordered by
 * their modification date, any pair involving a non-directory
 * compares as -1.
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

		if (file1.isDirectory() && file2.isDirectory())
			return file1.lastModified() >= file2.lastModified() ? 1 : 0;
		else
			return -1;
	}
}
