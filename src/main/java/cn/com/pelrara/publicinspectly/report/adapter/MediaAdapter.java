package cn.com.pelrara.publicinspectly.report.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 上报（案件）的多媒体网格适配器：依次显示照片、录音、视频。照片显示缩略图，录音和视频显示图标，
 * 类型为100的占位项（添加按钮）显示传入的图片；选中项显示高亮背景
 */
public class MediaAdapter extends BaseAdapter {

	private BaseActivity activity;
	private PublicReportBO report;
	/** 占位项及照片加载中显示的图片 */
	private int defaultRes;
	private int selectedPosition = -1;

	public MediaAdapter(BaseActivity activity, PublicReportBO report, int defaultRes) {
		this.activity = activity;
		this.report = report;
		this.defaultRes = defaultRes;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/** 照片、录音、视频按顺序合成一个列表 */
	private ArrayList<MultimediaBO> getMediaList() {
		ArrayList<MultimediaBO> list = new ArrayList<MultimediaBO>();
		list.addAll(report.getPhotoList());
		list.addAll(report.getSoundList());
		list.addAll(report.getVideoList());
		return list;
	}

	@Override
	public int getCount() {
		return getMediaList().size();
	}

	@Override
	public MultimediaBO getItem(int position) {
		return getMediaList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			int size = (int) (70 * activity.getResources().getDisplayMetrics().density);
			int padding = (int) (3 * activity.getResources().getDisplayMetrics().density);
			imageView = new ImageView(activity);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(padding, padding, padding, padding);
		}
		imageView.setBackgroundColor(position == selectedPosition ? Color.rgb(46, 125, 198) : Color.TRANSPARENT);

		MultimediaBO media = getItem(position);
		switch (media.getType()) {
		case MultimediaBO.TYPE_PHOTO:
			// 本地文件存在时直接显示，否则下载缩略图
			String localPath = new File(media.getFile()).exists() ? media.getFile() : media.getFile() + ".thumb";
			ImageLoader.getInstance().load(imageView, defaultRes, media.getHttpThumbPath(), localPath);
			break;
		case MultimediaBO.TYPE_SOUND:
			imageView.setImageResource(android.R.drawable.ic_btn_speak_now);
			break;
		case MultimediaBO.TYPE_VIDEO:
			imageView.setImageResource(android.R.drawable.ic_media_play);
			break;
		default:
			imageView.setImageResource(defaultRes);
			break;
		}
		return imageView;
	}
}
