/*
 * Supplies the gallery ViewPager with one zoomable ImageView per image of the GalleryActivity.
 * instantiateItem builds the view, starts an ImageLoader load from the image's remote and local
 * paths, and stores the view in imageViews by position. destroyItem takes that same view out and
 * recycles its bitmap. showImageInfo reports an image's pixel size and path in a toast.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspectly.multimedia.GalleryActivity$myPagerAdapter$1;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class GalleryPagerAdapter extends PagerAdapter {
	/**
	 * Indexed by page position and sized from the total count when the adapter is built, so the
	 * count must not grow afterwards or a later position would fall outside the array.
	 */
	private ImageView[] imageViews;
	private Context context;
	final GalleryActivity activity;

	public static GalleryActivity getActivity(GalleryPagerAdapter galleryPagerAdapter){
		return  galleryPagerAdapter.activity;

	}

	public GalleryPagerAdapter (GalleryActivity galleryActivity, Context appContext) {
		activity = galleryActivity;
		context = appContext;
		imageViews = new ImageView[GalleryActivity.getTotalCount(activity)];
	}

	public final int getCount () {

		return GalleryActivity.getTotalCount(activity);
	}

	public final void destroyItem (View viewGroup, int position, Object obj) {

		// The view stored by instantiateItem for this position; it is null if that position was
		// never instantiated, which the check below allows for.
		ImageView image = imageViews[position];

		((ViewPager) viewGroup).removeView(image);

		if (image != null) {
			Drawable drawable = image.getDrawable();

			if ((drawable != null) && drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

				// Recycling frees the pixels at once; the isRecycled check keeps a bitmap from
				// being recycled twice.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	public final void finishUpdate (View viewGroup) {

	}

	public final Object instantiateItem (View viewGroup, int position) {

		// Gets a view, in this case our image view.
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		((ViewPager) viewGroup).addView(image, 0);

		image.measure(0, 0);

		String filePath = GalleryActivity.getImages(activity).get(position).localPath;

		ImageLoader.getInstance().load(
			image,
			R.drawable.ic_list_default,
			GalleryActivity.getImages(activity).get(position).httpPath,
			filePath,
			R.drawable.ic_list_default_err);

		// The long-click handler gets both the adapter and this page's position.
		image.setOnLongClickListener(new GalleryActivity$myPagerAdapter$1(this, position));

		imageViews[position] = image;
		PhotoViewAttacher attacher = new PhotoViewAttacher(image);
		// The tag carries a listener whose onFinish calls update() on this view's
		// PhotoViewAttacher.
		image.setTag(new PhotoUpdateFinishListener(this, attacher));

		return image;
	}

	public final boolean isViewFromObject (View view, Object obj) {

		// Each view is its own key object, so view and key match by identity.
		return (view == obj);
	}

	public final void restoreState (Parcelable parcelable, ClassLoader classLoader) {

	}

	public final Parcelable saveState () {
		// Nothing is saved, so restoreState has nothing to read back.
		return null;
	}

	public final void startUpdate (View viewGroup) {

	}

	private void showToast (String msg) {

		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	public static void showImageInfo (GalleryPagerAdapter adapter, final GalleryActivity.ImageBo bo) {
		try {
			String mediaPath = bo.localPath;

			File mediaFile = new File(mediaPath);

			if (mediaFile.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Only the bounds are decoded, so outWidth and outHeight are filled without
				// loading pixels; a 4000 by 3000 file shows as "4000 * 3000" followed by its path.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(bo.localPath, options);

				int width = options.outWidth;
				int height = options.outHeight;

				mediaFile.length();

				adapter.showToast(new StringBuilder(String.valueOf(width)).append(" * ").append(height).append("  路径 : ").append(mediaPath).toString());
			} else {
				adapter.showToast(new StringBuilder("文件不存在  ：").append(mediaPath).toString());
			}

		} catch (Exception e) {
			// Any failure is logged and reported with a generic toast rather than thrown to the
			// caller.
			e.printStackTrace();
			adapter.showToast("显示图片信息异常。");
		}

	}

}
