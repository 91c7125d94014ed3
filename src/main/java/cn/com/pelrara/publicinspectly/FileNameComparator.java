/*
 * Orders files so that directories come before plain files, and sorts within each group by
 * lower-cased name. The activity is stored, but compare does not use it.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.fileexplorer.FileExplorerActivity;

import java.io.File;
import java.util.Comparator;

// directories first, then case-insensitive by name
public final class FileNameComparator implements Comparator
{
  public final int compare(Object arg0, Object arg1)
  {
    File file1 = (File)arg0;
    File file2 = (File)arg1;
    if((file1.isDirectory()) && (!file2.isDirectory()))
      return -1;
    if((file1.isDirectory()) && (file2.isDirectory()))
      return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
    // At this point file1 is not a directory, so the test reduces to file2 not being one either:
    // two plain files compare by name, and a file before a directory returns 1.
    if((file1.isDirectory()) || (!file2.isDirectory()))
      return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
    else
      return 1;
  }

final FileExplorerActivity activity;

	private FileNameComparator(FileExplorerActivity activity2) {
		activity = activity2;
	}

	public FileNameComparator(FileExplorerActivity activity2, byte unused) {
		this(activity2);
	}

}
