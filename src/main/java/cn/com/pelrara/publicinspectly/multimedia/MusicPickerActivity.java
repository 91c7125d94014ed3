package cn.com.pelrara.publicinspectly.multimedia;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.MusicDeleteConfirmListener;
import cn.com.pelrara.publicinspectly.MusicTrackHolder;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.TrackQueryHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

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
			MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION };

	public TrackListAdapter adapter;
	/**
	 * 所选声音: 媒体库_id到文件路径
	 */
	public Map<Long, String> selectedTracks = new LinkedHashMap<Long, String>();
	public boolean editMode = false;
	public Parcelable listState;
	public boolean listHasFocus;
	private TrackQueryHandler queryHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.multi_sound_list);
		if (savedInstanceState != null)
		{
			listState = savedInstanceState.getParcelable("liststate");
			listHasFocus = savedInstanceState.getBoolean("focused");
		}
		findViewById(R.id.music_picker_buttonAttach).setOnClickListener(this);
		findViewById(R.id.music_picker_buttonCancel).setOnClickListener(this);
		findViewById(R.id.music_picker_buttonDelete).setOnClickListener(this);
		adapter = new TrackListAdapter(this);
		setListAdapter(adapter);
		queryHandler = new TrackQueryHandler(this, this);
		refreshList();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putParcelable("liststate", getListView().onSaveInstanceState());
		outState.putBoolean("focused", getListView().hasFocus());
	}

	/**
	 * 重新查询媒体库, 结果由TrackQueryHandler交给列表
	 */
	public void refreshList()
	{
		selectedTracks.clear();
		adapter.setLoading(true);
		setProgressBarIndeterminateVisibility(true);
		queryHandler.startQuery(0, null, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null, MediaStore.Audio.Media.TITLE);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.music_picker_buttonAttach:
			if (selectedTracks.size() == 0)
			{
				Toast.makeText(this, "请选择至少选择一个声音文件", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			data.putExtra(SOUNDS_LIST, new ArrayList<String>(selectedTracks.values()));
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.music_picker_buttonCancel:
			finish();
			break;
		case R.id.music_picker_buttonDelete:
			if (selectedTracks.size() == 0)
			{
				Toast.makeText(this, "请选择至少选择一个声音文件", Toast.LENGTH_SHORT).show();
				return;
			}
			editMode = true;
			new AlertDialog.Builder(this).setTitle("删除录音").setMessage("确定删除所选的" + selectedTracks.size() + "个声音文件？")
					.setPositiveButton("确定", new MusicDeleteConfirmListener(this)).setNegativeButton("取消", null).show();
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
	 * 媒体库声音列表, 每行显示标题、歌手、时长和勾选框
	 */
	public class TrackListAdapter extends CursorAdapter
	{
		private boolean loading = true;

		TrackListAdapter(Context context)
		{
			super(context, null, 0);
		}

		public void setLoading(boolean loading)
		{
			this.loading = loading;
		}

		@Override
		public boolean isEmpty()
		{
			// 查询中不显示空列表提示
			return !loading && super.isEmpty();
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			View view = LayoutInflater.from(context).inflate(R.layout.musicdir_listitem, parent, false);
			MusicTrackHolder holder = new MusicTrackHolder(this);
			holder.title = (TextView) view.findViewById(R.id.MusicTitle);
			holder.artist = (TextView) view.findViewById(R.id.MusicArtist);
			holder.duration = (TextView) view.findViewById(R.id.duration);
			holder.albumIcon = (ImageView) view.findViewById(R.id.musicThumb);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			view.setTag(holder);
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor)
		{
			MusicTrackHolder holder = (MusicTrackHolder) view.getTag();
			final long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
			final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
			holder.title.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
			holder.artist.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
			long secs = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)) / 1000;
			holder.duration.setText(String.format("%d:%02d", secs / 60, secs % 60));
			holder.checkBox.setChecked(selectedTracks.containsKey(id));
			holder.checkBox.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (((CheckBox) v).isChecked())
					{
						selectedTracks.put(id, path);
					}
					else
					{
						selectedTracks.remove(id);
					}
				}
			});
		}
	}
}
