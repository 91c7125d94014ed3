/*
 * Item-click handler for a photo grid. It reads the POI stored in the grid's tag, marks the tapped
 * cell as selected in the grid's CGCaseImgAdapter and redraws it, then opens or downloads that
 * cell's photo. The adapter field must be assigned before a click, because it supplies the
 * context.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.XGridView;

class NearByCGJiguanAdapter$3 implements AdapterView.OnItemClickListener {

	 NearByCGJiguanAdapter adapter;

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		PublicPOIBO item = (PublicPOIBO) parent
				.getTag();// 当前项存放在AdapterView的tag中
		// A null photo list counts as zero photos, so every cell then only changes the selection.
		int size = (item.getPhotoLists() == null) ? 0
				: item.getPhotoLists().size(); // 图片张数
		((CGCaseImgAdapter) ((XGridView) parent).getAdapter())
				.setSelectPos(position);
		((CGCaseImgAdapter) ((XGridView) parent).getAdapter())
				.notifyDataSetChanged();
		// Cells at or past the photo count, e.g. position 3 with 3 photos, get highlighted but
		// open nothing.
		if (position < size) {// 当前单元格中存在相片

			try {

				String fileName = item.getPhotoLists().get(position)
						.getFile();
				String url = item.getPhotoLists().get(position)
						.getHttpPath();
				NearByCGJiguanAdapter.openOrDownloadPhoto(adapter, fileName, url);
			} catch (NullPointerException e) {

				Logger.error("[NearByCGJiguanAdapter]",
						"click photo item", e);
			}
		}
	}
}
