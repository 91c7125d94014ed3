/*
 * Holds the views and title buffer of one row in MusicPickerActivity's track list. All fields
 * start null and are set by the code that builds the row.
 */
package cn.com.pelrara.publicinspectly;

import android.database.CharArrayBuffer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.multimedia.MusicPickerActivity;

public final class MusicTrackHolder {
	@SuppressWarnings("unused")
	final MusicPickerActivity.TrackListAdapter adapter;
    public TextView title = null;
    public TextView artist = null;
    public TextView duration = null;
    public ImageView albumIcon = null;
    public CharArrayBuffer titleBuffer = null;
    public CheckBox checkBox = null;

    public MusicTrackHolder(MusicPickerActivity.TrackListAdapter trackAdapter){
        adapter = trackAdapter;
    }
}
