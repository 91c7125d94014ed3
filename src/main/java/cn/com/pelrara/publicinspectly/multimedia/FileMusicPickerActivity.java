/*
 * Lets the user pick sound files from the public Music directory, then return their paths or
 * delete them. onCreate lists that directory once, keeps the entries whose names contain .mp3 or
 * .amr in musicFiles, and hands that same list to the adapter, which tracks the check boxes.
 * Confirm copies the checked paths into selectedPaths and returns them under
 * MusicPickerActivity.SOUNDS_LIST with RESULT_OK. Cancel finishes without setting a result. Delete
 * removes the checked files from disk and from both the file list and the flag list.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.FileDirComparator;
import cn.com.pelrara.publicinspectly.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileMusicPickerActivity extends ListActivity implements
		View.OnClickListener {
	// <editor-fold defaultstate="collapsed" desc="字段">
	Button confirmButton;
	Button deleteButton;
	Button cancelButton;
	private LinearLayout bottomBar;
	private List<String> fileNames = null;
	private List<String> filePaths = null;
	/**
	 * The adapter shares this list by reference, so removals here change what the list shows once
	 * notifyDataSetChanged runs.
	 */
	List<File> musicFiles = null;
	FileMusicPickerActivity$TrackListAdapter adapter = null;
	List<String> selectedPaths = new ArrayList<String>();
	String musicDir = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_MUSIC).toString();
	// </editor-fold>

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.multi_sound_list);
		bottomBar = (LinearLayout) findViewById(R.id.music_picker_bottom_bar);
		bottomBar.setVisibility(View.GONE);
		confirmButton = (Button) findViewById(R.id.music_picker_buttonAttach);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.music_picker_buttonCancel);
		cancelButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.music_picker_buttonDelete);
		deleteButton.setOnClickListener(this);
		musicFiles = new ArrayList<File>();
		// 指示不明确进度条
		setProgressBarIndeterminateVisibility(false);
		try {
			fileNames = new ArrayList<String>();
			filePaths = new ArrayList<String>();
			File sdcardFile = new File(musicDir);
			// listFiles returns null when the directory is missing or unreadable; the null check
			// then leaves the list empty instead of failing.
			File[] files = sdcardFile.listFiles();
			if (files != null) {
				Arrays.sort(files, new FileDirComparator(this));
				int count = files.length;
				for (int i = 0; i < count; i++) {
					File file = files[i];
					// This is a plain substring test, so a name such as song.mp3.bak also matches.
					// fileNames and filePaths receive every entry, whether it matches or not.
					if (file.getName().contains(".mp3")
							|| file.getName().contains(".amr")) {
						musicFiles.add(files[i]);
					}
					fileNames.add(file.getName());
					filePaths.add(file.getPath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter = new FileMusicPickerActivity$TrackListAdapter(this, this, musicFiles);
		ListView lv = getListView();
		lv.setVerticalScrollBarEnabled(true);
		lv.setItemsCanFocus(false);
		setListAdapter(adapter);
		lv.setTextFilterEnabled(true);
		lv.setSaveEnabled(false);
	}

	@Override
	public void onClick(View v) {
		boolean validResult = false;
		boolean finish = false;
		switch (v.getId()) {
		// 确定并返回
		case R.id.music_picker_buttonAttach: {
			List<File> files = adapter.getChecklist();
			for (int i = 0; i < files.size(); i++) {
				File f = files.get(i);
				selectedPaths.add(f.getPath());
			}
			// With nothing checked, a toast is shown and the activity stays open, because finish
			// stays false.
			if (selectedPaths.size() == 0) {
				validResult = false;
				Toast.makeText(this, "请选择至少选择一个声音文件",
						Toast.LENGTH_SHORT).show();
			} else {
				validResult = true;
			}
			if (validResult) {
				Intent data = new Intent();
				// The cast lets the whole path list travel as one extra, since ArrayList is
				// Serializable.
				data.putExtra(MusicPickerActivity.SOUNDS_LIST,
						(Serializable) selectedPaths);
				setResult(RESULT_OK, data);
				finish = true;
			}
			break;
		}
		// 返回
		case R.id.music_picker_buttonCancel: {
			finish = true;
			break;
		}
		// 删除所选
		case R.id.music_picker_buttonDelete: {
			deleteSelected();
			break;
		}
		}
		if (finish)
			finish();
	}

	/**
	 * Takes the checked list first, then handles each file in turn: it deletes the file from disk
	 * and removes its flag before removing the file itself. This order matters because indexOf has
	 * to find the file in musicFiles to know which flag index to drop.
	 */
	private void deleteSelected() {
		List<File> files = adapter.getChecklist();
		for (int i = 0; i < files.size(); i++) {
			File f = files.get(i);
			f.delete();
			adapter.checkedStates.remove(musicFiles.indexOf(f));
			musicFiles.remove(f);
			adapter.notifyDataSetChanged();
		}
	}
}
