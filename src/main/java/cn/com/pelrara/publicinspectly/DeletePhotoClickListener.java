/*
 * Handles confirmed deletion of one report photo. It removes the entry at the stored index from
 * the report's photo list, deletes the file through the multimedia tools, and refreshes the grid.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspectly.report.util.ReportUtil1;

public final class DeletePhotoClickListener implements
		DialogInterface.OnClickListener {
	final ReportUtil1 util;
	private final GridView gridView;
	private final PublicReportBO report;
	/**
	 * Position in the report's photo list. It must still be in range when the button is pressed,
	 * because List.remove(int) throws on an out-of-range index.
	 */
	private final int index;

	public DeletePhotoClickListener(final ReportUtil1 util,
			final PublicReportBO report, int index, GridView gridView) {
		this.util = util;
		this.report = report;
		this.index = index;
		this.gridView = gridView;
	}

	public void onClick(DialogInterface dialog,
			int which) {
		MultimediaBO media = (MultimediaBO) report
				.getPhotoList().remove(index);
		String str = media.getFile();
		// A report at stage 2 has already been reported, so its count of added photos drops by one
		// to match the list.
		if (report.getStage() == 2)
			report.setPhotoAddListCount(report.getPhotoAddListCount() - 1);
		// The file path is read from the removed entry before the file is deleted.
		MultimediaTools.deletePhotoFromSystem(str);
		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}
}
