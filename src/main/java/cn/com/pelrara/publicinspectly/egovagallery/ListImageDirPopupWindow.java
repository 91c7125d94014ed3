package cn.com.pelrara.publicinspectly.egovagallery;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;

import java.util.List;

/**
 * 弹出的图片文件夹列表: 每行显示文件夹最新的图片、名称和图片数量, 当前文件夹打勾; 点击后回调OnImageDirSelected
 */
public class ListImageDirPopupWindow extends PopupWindow
{
	/**
	 * 选择文件夹的回调
	 */
	public interface OnImageDirSelected
	{
		void selected(ImageFloder folder);
	}

	private List<ImageFloder> folders;
	private ImageFloder selectedFloder;
	private OnImageDirSelected onImageDirSelected;

	public ListImageDirPopupWindow(int width, int height, List<ImageFloder> folders, View contentView, ImageFloder selectedFloder)
	{
		super(contentView, width, height, true);
		this.folders = folders;
		this.selectedFloder = selectedFloder;
		// 有背景时点击外部才会关闭
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);

		final DirAdapter adapter = new DirAdapter();
		ListView listView = (ListView) contentView.findViewById(R.id.id_list_dir);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ListImageDirPopupWindow.this.selectedFloder = ListImageDirPopupWindow.this.folders.get(position);
				adapter.notifyDataSetChanged();
				if (onImageDirSelected != null)
				{
					onImageDirSelected.selected(ListImageDirPopupWindow.this.selectedFloder);
				}
			}
		});
	}

	public void setOnImageDirSelected(OnImageDirSelected onImageDirSelected)
	{
		this.onImageDirSelected = onImageDirSelected;
	}

	private class DirAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return folders.size();
		}

		@Override
		public Object getItem(int position)
		{
			return folders.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dir_item, parent, false);
			}
			ImageFloder folder = folders.get(position);
			ImageLoader.getInstance().loadImage(folder.getFirstImagePath(), (ImageView) convertView.findViewById(R.id.id_dir_item_image));
			((TextView) convertView.findViewById(R.id.id_dir_item_name)).setText(folder.getFolderName());
			((TextView) convertView.findViewById(R.id.id_dir_item_count)).setText(folder.getCount() + "张");
			convertView.findViewById(R.id.id_choose_dir).setVisibility(
					selectedFloder != null && folder.getDir().equals(selectedFloder.getDir()) ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
