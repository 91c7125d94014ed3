/*
 * Runnable that scrolls the file list to a stored position and then calls the activity's
 * onDataChanged.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.fileexplorer.FileExplorerActivity;

public final class SelectPositionTask implements Runnable {

	final FileExplorerActivity activity;
	private final int position;

	public SelectPositionTask(FileExplorerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void run() {
		// The selection is set before onDataChanged is called.
		FileExplorerActivity.getFileListView(activity).setSelection(position);
		activity.onDataChanged();
	}
}
