package cn.com.pelrara.publicinspectly.fileexplorer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.FileItem;
import cn.com.pelrara.publicinspectly.FileItemViewHolder;
import cn.com.pelrara.publicinspectly.FileNameComparator;
import cn.com.pelrara.publicinspectly.RefreshListTask;
import cn.com.pelrara.publicinspectly.SelectPositionTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 选择要发送的文件: 从存储卡根目录起逐级浏览, 选中文件后以"file"返回其路径
 */
public class FileExplorerActivity extends BaseActivity
{
	/** 条目类型: 0上一级, 1文件夹, 2文件 */
	private static final int TYPE_UP = 0;
	private static final int TYPE_DIR = 1;
	private static final int TYPE_FILE = 2;

	private String currentPath;
	private TextView pathView;
	private BaseAdapter fileAdapter;
	private ListView fileListView;
	private final List<FileItem> items = new ArrayList<FileItem>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		pathView = new TextView(this);
		root.addView(pathView);
		ListView list = new ListView(this);
		fileListView = list;
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		fileAdapter = new FileAdapter();
		list.setAdapter(fileAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				FileItem item = items.get(position);
				if (item.type == TYPE_UP)
				{
					open(new File(currentPath).getParent());
				}
				else if (item.type == TYPE_DIR)
				{
					open(new File(currentPath, item.name).getPath());
				}
				else
				{
					setResult(RESULT_OK, new Intent().putExtra("file", new File(currentPath, item.name).getPath()));
					finish();
				}
			}
		});
		open(Environment.getExternalStorageDirectory().getPath());
	}

	private void open(String path)
	{
		File dir = new File(path);
		File[] files = dir.listFiles();
		// going up selects the folder we came from
		File from = currentPath == null ? null : new File(currentPath);
		currentPath = dir.getPath();
		items.clear();
		if (dir.getParent() != null)
		{
			items.add(new FileItem(this, "..", TYPE_UP));
		}
		if (files != null)
		{
			Arrays.sort(files, new FileNameComparator(this, (byte) 0));
			for (File f : files)
			{
				items.add(new FileItem(this, f.getName(), f.isDirectory() ? TYPE_DIR : TYPE_FILE));
			}
		}
		int selected = 0;
		for (int i = 0; from != null && i < items.size(); i++)
		{
			if (dir.equals(from.getParentFile()) && items.get(i).name.equals(from.getName()))
			{
				selected = i;
			}
		}
		runOnUiThread(new RefreshListTask(this));
		runOnUiThread(new SelectPositionTask(this, selected));
	}

	/** The file list's data changed: redraw it. */
	public void onDataChanged()
	{
		fileAdapter.notifyDataSetChanged();
	}

	public static ListView getFileListView(FileExplorerActivity activity)
	{
		return activity.fileListView;
	}

	public static BaseAdapter getFileAdapter(FileExplorerActivity activity)
	{
		return activity.fileAdapter;
	}

	public static TextView getPathView(FileExplorerActivity activity)
	{
		return activity.pathView;
	}

	public static String getCurrentPath(FileExplorerActivity activity)
	{
		return activity.currentPath;
	}

	private class FileAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			FileItemViewHolder holder;
			if (convertView == null)
			{
				LinearLayout row = new LinearLayout(FileExplorerActivity.this);
				holder = new FileItemViewHolder((byte) 0);
				holder.icon = new ImageView(FileExplorerActivity.this);
				holder.nameText = new TextView(FileExplorerActivity.this);
				holder.dateText = new TextView(FileExplorerActivity.this);
				holder.sizeText = new TextView(FileExplorerActivity.this);
				row.addView(holder.icon);
				row.addView(holder.nameText);
				row.addView(holder.dateText);
				row.addView(holder.sizeText);
				row.setTag(holder);
				convertView = row;
			}
			holder = (FileItemViewHolder) convertView.getTag();
			FileItem item = items.get(position);
			File file = new File(currentPath, item.name);
			holder.icon.setImageResource(item.type == TYPE_FILE ? android.R.drawable.ic_menu_save : android.R.drawable.ic_menu_more);
			holder.nameText.setText(item.name);
			holder.dateText.setText(item.type == TYPE_UP ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(file.lastModified())));
			holder.sizeText.setText(item.type == TYPE_FILE ? Formatter.formatFileSize(FileExplorerActivity.this, file.length()) : "");
			return convertView;
		}
	}
}
