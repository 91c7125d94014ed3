/*
 * On confirming the delete dialog, removes each selected track of the MusicPickerActivity: first
 * its MediaStore row, matched by file path in _data, then the file on disk. Afterwards it leaves
 * edit mode and reloads the list. The first track that MultimediaBO says cannot be deleted stops
 * the loop with a toast, so tracks handled before it stay deleted and the list is not refreshed.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.provider.MediaStore;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.multimedia.MusicPickerActivity;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public final class MusicDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MusicPickerActivity activity;

    public MusicDeleteConfirmListener (MusicPickerActivity musicPickerActivity) {
        activity = musicPickerActivity;
    }

    public final void onClick (DialogInterface dialog, int which) {
		String songPath;
		Iterator<Map.Entry<Long, String>> entries = activity.selectedTracks.entrySet().iterator();
		while (true) {
			if (!entries.hasNext())
				break;
			Map.Entry<Long, String> entry = entries.next();
			songPath = (String) entry.getValue();
			if (MultimediaBO.canMediaBeDeleted(songPath)) {
				try {
					// The MediaStore row goes first. If that throws, the file delete for this
					// track is skipped, the error is logged, and the loop moves on.
					activity.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { songPath });
					new File(songPath).delete();
				} catch (SQLiteException localSQLiteException) {
					Logger.error("MusicPicker", "删除录音", localSQLiteException);
				} catch (Exception localException) {
					Logger.error("MusicPicker", "删除录音", localException);
				}
			} else {
				Toast.makeText(activity, "此声音正在上传，暂时无法删除", Toast.LENGTH_LONG).show();
				return;
			}
		}

        activity.editMode = false;
        activity.refreshList();
        activity.getListView().invalidateViews();
    }
}
