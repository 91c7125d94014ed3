/*
 * Handles confirmed deletion of one report video. It removes the entry at the stored index from
 * the report's video list, deletes the media-store row and the file on disk, and notifies the grid
 * adapter so the item disappears.
 */
package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.provider.MediaStore;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.report.util.ReportUtil1;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.File;

public final class DeleteVideoClickListener implements
		DialogInterface.OnClickListener {
	final ReportUtil1 util;
	private final Activity activity;
	private final GridView gridView;
	private final PublicReportBO report;
	private final int index;

	public DeleteVideoClickListener(final ReportUtil1 util,
			final PublicReportBO report, int index, Activity activity,
			GridView gridView) {
		this.util = util;
		this.report = report;
		this.index = index;
		this.activity = activity;
		this.gridView = gridView;
	}

	public void onClick(
			DialogInterface dialog, int which) {
		MultimediaBO media = (MultimediaBO) report
				.getVideoList().remove(index);
		String str = media.getFile();
		// At stage 2 the report is already sent, so the count of added videos is lowered to keep
		// matching the list.
		if (report.getStage() == 2)
			report.setVideoAddListCount(report.getVideoAddListCount() - 1);
		try {
			// The video media-store row is matched on its _data column, which holds the file path;
			// the row is removed first, then the file.
			activity.getContentResolver().delete(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?",
					new String[] { str });
			new File(str).delete();
		} catch (SQLiteException e) {
			Logger.error("[ReportUtil]", "删除视频", e);
		}
		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}
}
