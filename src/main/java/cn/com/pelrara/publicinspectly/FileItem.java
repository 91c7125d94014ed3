/*
 * Holds one entry's display name and integer type for the file explorer; both fields are public
 * and mutable.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.fileexplorer.FileExplorerActivity;

public final class FileItem {

	final FileExplorerActivity activity;

	public FileItem(FileExplorerActivity activity, String name, int type) {
		this.activity = activity;
		this.name = name;
		this.type = type;
	}

	public String name;

	public int type;

}
