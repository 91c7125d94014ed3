/*
 * Plain holder for the views and title buffer of one row in the file-based music picker's track
 * list. Every view field starts null and is set by the code that builds the row, and the adapter
 * passed in is kept in a final field.
 */
package cn.com.pelrara.publicinspectly;

import android.database.CharArrayBuffer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.multimedia.FileMusicPickerActivity;
import cn.com.pelrara.publicinspectly.multimedia.FileMusicPickerActivity$TrackListAdapter;

/**
 * Keeps references to the views of a row in the
 * {@link FileMusicPickerActivity FileMusicPickerActivity}'s track list.
 */
public final class FileMusicTrackHolder {

    public TextView title = null;
    public TextView artist = null;
    public TextView duration = null;
    public ImageView albumIcon = null;
    public CharArrayBuffer titleBuffer = null;
    public CheckBox checkBox = null;
    /**
     * Adapter that created this holder, fixed at construction.
     */
    final FileMusicPickerActivity$TrackListAdapter adapter;

    public FileMusicTrackHolder (FileMusicPickerActivity$TrackListAdapter listAdapter) {

        adapter = listAdapter;
    }
}
