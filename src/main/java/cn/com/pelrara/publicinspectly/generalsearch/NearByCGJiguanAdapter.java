/*
 * List adapter that shows nearby POIs from the list it is given, each row with name, address, star
 * rating, photo and comment count. getView inflates a row only when Android supplies no recycled
 * view, caches its child views in a view holder stored as the row's tag, and reuses that holder
 * for recycled rows. It then binds the POI and attaches fresh click listeners: the photo opens a
 * route map and the count opens comments. openOrDownloadPhoto is shared with the photo-grid click
 * handler.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.CGJiguanDownloadFailListener;
import cn.com.pelrara.publicinspectly.CGJiguanDownloadSuccessListener;
import cn.com.pelrara.publicinspectly.NearByCGJiguanViewHolder;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.widget.StarRatingView;

import java.io.File;
import java.util.List;

public class NearByCGJiguanAdapter extends BaseAdapter {
	public Context context;
	/**
	 * Stays null with the one-argument constructor, so setMdata must be called before the adapter
	 * is attached, because getCount reads its size.
	 */
	private List<PublicPOIBO> mdata;

	@Override
	public int getCount() {
		return mdata.size();
	}

	@Override
	public PublicPOIBO getItem(int position) {
		return mdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public NearByCGJiguanAdapter(Context context, List<PublicPOIBO> mdata) {
		this.context = context;
		this.mdata = mdata;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearByCGJiguanViewHolder mhHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_nearby_cgjiguan, null);
			mhHolder = new NearByCGJiguanViewHolder(this);
			mhHolder.nameView = (TextView) convertView
					.findViewById(R.id.item_cgname_view);
			mhHolder.addressView = (TextView) convertView
					.findViewById(R.id.item_cgaddress_view);
			mhHolder.ratingView = (StarRatingView) convertView
					.findViewById(R.id.item_rating_view);
			mhHolder.countView = (TextView) convertView
					.findViewById(R.id.item_count_view);
			mhHolder.photoView = (ImageView)convertView.findViewById(R.id.item_cgphoto_view);
			convertView.setTag(mhHolder);
		} else {
			// A recycled row reuses its cached holder, which skips the findViewById lookups.
			mhHolder = (NearByCGJiguanViewHolder) convertView.getTag();
		}
        final PublicPOIBO poi=getItem(position);
		mhHolder.nameView.setText(poi.getPOIName());
		// Concatenating with "" shows a null address as the text "null" instead of passing null to
		// setText.
		mhHolder.addressView.setText(poi.getAddress() + "");
		mhHolder.ratingView.setRating(poi.getStarLevelID());
		mhHolder.ratingView.setEnabled(true);
		// New listeners are attached on every bind, so a recycled row's clicks act on its current
		// POI and not on the one it showed before.
		mhHolder.photoView.setOnClickListener(new NearByCGJiguanAdapter$1(this, poi));
        //处理评论单元格的点击事件
        mhHolder.countView.setOnClickListener(new NearByCGJiguanAdapter$2(this, poi));
		return convertView;
	}

	// 本地文件存在则直接打开，否则先下载
	static void openOrDownloadPhoto(NearByCGJiguanAdapter adapter, String fileName, String url) {
		// The local path decides the action: an existing file opens at once, and otherwise it is
		// downloaded to that same path first.
		File file = new File(fileName);
		if (file.exists()) {
			FileUtil.openMedia(adapter.context, file);
		} else {

			// The task gets the URL and target path, and its success listener receives the same
			// File to handle once the download completes.
			MediaDownloadTask task = new MediaDownloadTask(
					adapter.context);
			task.setOnDownloadSuccessListener(new CGJiguanDownloadSuccessListener(adapter,file));
			task.setOnDownloadFailListener(new CGJiguanDownloadFailListener(adapter));
			task.execute(url, fileName);
		}
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public List<PublicPOIBO> getMdata() {
		return mdata;
	}

	public void setMdata(List<PublicPOIBO> mdata) {
		this.mdata = mdata;
	}

	public NearByCGJiguanAdapter(Context context) {
		this.context = context;
	}

}
