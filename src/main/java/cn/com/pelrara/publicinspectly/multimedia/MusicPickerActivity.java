package cn.com.pelrara.publicinspectly.multimedia;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 从系统媒体库选择声音文件: 勾选后确定, 以SOUNDS_LIST返回所选文件路径(ArrayList&lt;String&gt;); 也可删除所选文件
 */
public class MusicPickerActivity extends ListActivity implements View.OnClickListener
{
	/**
	 * 返回结果中所选声音文件路径列表的键
	 */
	public static final String SOUNDS_LIST = "SOUNDS_LIST";

	private static final String[] COLUMNS = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
			MediaStore.Audio.Media.ARTIST };

	TrackListAdapter adapter;
	ArrayList<String> selectedPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multi_sound_list);
		findViewById(R.id.music_picker_buttonAttach).setOnClickListener(this);
		findViewById(R.id.music_picker_buttonCancel).setOnClickListener(this);
		findViewById(R.id.music_picker_buttonDelete).setOnClickListener(this);
		adapter = new TrackListAdapter(this, queryTracks());
		setListAdapter(adapter);
	}

	private Cursor queryTracks()
	{
		return getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null, MediaStore.Audio.Media.TITLE);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.music_picker_buttonAttach:
			if (selectedPaths.size() == 0)
			{
				Toast.makeText(this, "请选择至少选择一个声音文件", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			data.putExtra(SOUNDS_LIST, selectedPaths);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.music_picker_buttonCancel:
			finish();
			break;
		case R.id.music_picker_buttonDelete:
			for (String path : selectedPaths)
			{
				new File(path).delete();
				getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[] { path });
			}
			selectedPaths.clear();
			adapter.changeCursor(queryTracks());
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		adapter.changeCursor(null);
		super.onDestroy();
	}

	/**
	 * 媒体库声音列表, 每行显示标题、歌手和勾选框
	 */
	class TrackListAdapter extends CursorAdapter
	{
		TrackListAdapter(Context context, Cursor cursor)
		{
			super(context, cursor, 0);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			return LayoutInflater.from(context).inflate(R.layout.musicdir_listitem, parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor)
		{
			final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			((TextView) view.findViewById(R.id.MusicTitle)).setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
			((TextView) view.findViewById(R.id.MusicArtist)).setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			checkBox.setChecked(selectedPaths.contains(path));
			checkBox.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (((CheckBox) v).isChecked())
					{
						selectedPaths.add(path);
					}
					else
					{
						selectedPaths.remove(path);
					}
				}
			});
		}
	}
}
