/*
 * Click listener for one row's check box that copies the box's new checked state into the
 * adapter's checkedStates list, at the row position fixed when the listener was created.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.view.View;
import android.widget.CheckBox;

class FileMusicPickerActivity$TrackListAdapter$1 implements
		android.widget.CompoundButton.OnClickListener {
	final FileMusicPickerActivity$TrackListAdapter adapter;
	private final int position;

	FileMusicPickerActivity$TrackListAdapter$1(FileMusicPickerActivity$TrackListAdapter adapter,
			int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		adapter.checkedStates.set(position, Boolean.valueOf(cb.isChecked()));
	}

}
