/*
 * Receives the result of the activity's asynchronous track query. While the activity is not
 * finishing, it hands the cursor to the list adapter, stops the progress spinner, and restores any
 * saved list position and focus. If the activity is finishing, it closes the cursor instead.
 */
package cn.com.pelrara.publicinspectly;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import cn.com.pelrara.publicinspectly.multimedia.MusicPickerActivity;

public final class TrackQueryHandler extends AsyncQueryHandler {
    final MusicPickerActivity activity;

    public TrackQueryHandler (MusicPickerActivity musicPickerActivity, Context context) {
        super(context.getContentResolver());
        activity = musicPickerActivity;
    }

    protected final void onQueryComplete (int token, Object obj, Cursor cursor) {
        if (!activity.isFinishing()) {
            activity.adapter.setLoading(false);
            activity.adapter.changeCursor(cursor);
            activity.setProgressBarIndeterminateVisibility(false);
            if (activity.listState != null) {
                activity.getListView().onRestoreInstanceState(activity.listState);
                if (activity.listHasFocus)
                    activity.getListView().requestFocus();
                // Clearing the saved state means the restore runs only for the first result after
                // the state was saved.
                activity.listHasFocus = false;
                activity.listState = null;
            }
        } else
            cursor.close();
    }
}
