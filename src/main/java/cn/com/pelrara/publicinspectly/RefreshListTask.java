/*
 * Runnable that tells the file adapter its data changed and sets the path label to the explorer's
 * current path.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.fileexplorer.FileExplorerActivity;

public final class RefreshListTask implements Runnable {

	final FileExplorerActivity activity;

	public RefreshListTask(FileExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		FileExplorerActivity.getFileAdapter(activity).notifyDataSetChanged();
		FileExplorerActivity.getPathView(activity).setText(FileExplorerActivity.getCurrentPath(activity));
	}
}
