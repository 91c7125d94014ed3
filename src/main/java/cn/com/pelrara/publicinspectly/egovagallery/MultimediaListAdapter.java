package cn.com.pelrara.publicinspectly.egovagallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity.ImageBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库中一个文件夹的图片网格: 点击图片预览, 点击右上角勾选图片
 */
public class MultimediaListAdapter extends BaseAdapter
{
	/**
	 * 选择和预览的回调
	 */
	public interface MediaPickResult
	{
		/**
		 * 选择变化
		 * 
		 * @param images 已选择的图片
		 * @param imagePaths 文件夹中所有图片的完整路径
		 */
		void onSelect(List<ImageBo> images, List<String> imagePaths);

		/**
		 * 点击第position张图片
		 */
		void onPicClick(int position);
	}

	/**
	 * 已选择的图片
	 */
	public ArrayList<ImageBo> selectMediaList = new ArrayList<ImageBo>();

	private Context context;
	private List<String> imageNames;
	private int itemLayout;
	private String dirPath;
	private MediaPickResult pickResult;

	public MultimediaListAdapter(Context context, List<String> imageNames, int itemLayout, String dirPath, MediaPickResult pickResult)
	{
		this.context = context;
		this.imageNames = imageNames;
		this.itemLayout = itemLayout;
		this.dirPath = dirPath;
		this.pickResult = pickResult;
	}

	private List<String> getImagePaths()
	{
		List<String> paths = new ArrayList<String>();
		for (String name : imageNames)
		{
			paths.add(dirPath + "/" + name);
		}
		return paths;
	}

	@Override
	public int getCount()
	{
		return imageNames.size();
	}

	@Override
	public Object getItem(int position)
	{
		return imageNames.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(itemLayout, parent, false);
		}
		final ImageBo image = new ImageBo(dirPath + "/" + imageNames.get(position));
		ImageView imageView = (ImageView) convertView.findViewById(R.id.id_item_image);
		final ImageView selectView = (ImageView) convertView.findViewById(R.id.id_item_select);
		ImageLoader.getInstance().loadImage(image.localPath, imageView);
		selectView.setImageResource(selectMediaList.contains(image) ? R.drawable.checkbox_selected : R.drawable.checkbox_empty);
		imageView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pickResult.onPicClick(position);
			}
		});
		selectView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (selectMediaList.contains(image))
				{
					selectMediaList.remove(image);
					selectView.setImageResource(R.drawable.checkbox_empty);
				}
				else
				{
					selectMediaList.add(image);
					selectView.setImageResource(R.drawable.checkbox_selected);
				}
				pickResult.onSelect(selectMediaList, getImagePaths());
			}
		});
		return convertView;
	}
}
