/*
 * Adapts a list of files to list rows and tracks which rows are checked. The constructor keeps the
 * caller's file list by reference and builds a parallel checkedStates list with one Boolean per
 * file. Row listeners update that list and getChecklist reads it to return the checked files in
 * list order. getView reuses each row's holder through the view tag, showing the file name as the
 * title and the file's last-modified time on the second line.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.FileMusicTrackHolder;
import cn.com.pelrara.publicinspectly.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileMusicPickerActivity$TrackListAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	List<File> files;
	List<Boolean> checkedStates;
	/**
	 * Shared formatter for the second text line; it gives a 24-hour timestamp in the device's
	 * default time zone.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	final FileMusicPickerActivity activity;

	/**
	 * Built once at construction with every flag false; deleteSelected drops a file's flag with
	 * the file.
	 */
	private void initCheckStates() {
		checkedStates = new ArrayList<Boolean>();
		for (int i = 0; i < files.size(); i++)
			checkedStates.add(false);
	}

	/**
	 * Walks checkedStates by index and takes the file at the same index, so both lists must keep
	 * the same length and order. When nothing is checked it returns an empty list.
	 */
	public List<File> getChecklist() {
		List<File> checkedFiles = new ArrayList<File>();
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i))
				checkedFiles.add(files.get(i));
		}
		return checkedFiles;
	}

	public FileMusicPickerActivity$TrackListAdapter(FileMusicPickerActivity activity,
			Context context, List files) {
		super();
		this.activity = activity;
		this.context = context;
		this.files = files;
		this.inflater = LayoutInflater.from(context);
		initCheckStates();
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View view = convertView;
		FileMusicTrackHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are cached in a holder stored as the tag. Later binds of that row can then skip
		// findViewById.
		if (view == null) {
			view = inflater.inflate(R.layout.musicdir_listitem, arg2, false);
			holder = new FileMusicTrackHolder(this);
			holder.title = (TextView) view.findViewById(R.id.MusicTitle);
			holder.artist = (TextView) view.findViewById(R.id.MusicArtist);
			holder.duration = (TextView) view.findViewById(R.id.duration);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			holder.albumIcon = (ImageView) view.findViewById(R.id.musicThumb);
			holder.titleBuffer = new CharArrayBuffer(100);
			view.setTag(holder);
		} else {
			holder = (FileMusicTrackHolder) view.getTag();
		}
		// The listener is attached on every bind, so it always holds this row's position.
		holder.checkBox
				.setOnClickListener(new FileMusicPickerActivity$TrackListAdapter$1(this, position));
		holder.checkBox.setChecked(checkedStates.get(position));
		File file = (File) getItem(position);
		holder.title.setText(file.getName());
		Long time = file.lastModified();
		holder.artist.setText(dateFormat.format(new Date(time)));
		return view;
	}
}
