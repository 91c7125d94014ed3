/*
 * Swipe handler for the detail screen's header image. A down event stores the start X on the
 * activity. The matching up event compares the end X with it and steps currentImageIndex back or
 * forward through the image names this handler was given. It then reloads imageView from the cache
 * path and the URL built from that name. The index and start X are fields of the activity, so
 * onCreate and this listener share them.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

class PublicPOIDetailActivity$2 implements View.OnTouchListener
{

	PublicPOIDetailActivity$2(PublicPOIDetailActivity publicpoidetailactivity, String as[])
	{
		activity = publicpoidetailactivity;
		images = as;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		// Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; other actions, such as moves,
		// leave everything unchanged.
		switch (motionevent.getAction())
		{
		case 0:
			activity.touchStartX = motionevent.getX();
			break;

		case 1:
			float touchEndX = motionevent.getX();
			// The finger moved right, so the previous image is shown, or a toast appears once
			// index 0 is reached; an end X equal to the start X changes nothing.
			if (touchEndX > activity.touchStartX)
			{
				if (activity.currentImageIndex > 0)
				{
					activity.currentImageIndex = activity.currentImageIndex - 1;
					activity.getImageName(images, activity.currentImageIndex);
					ImageLoader.getInstance().load(
							activity.imageView,
							0x7f02025a,
							HomeNewsDAO.getNewsImageChuang(images[activity.currentImageIndex]),
							(new StringBuilder(String.valueOf(Directory.CACHE_VIEWSIMAGE.toString()))).append(images[activity.currentImageIndex]).toString(),
							0x7f02025a);
				} else
				{
					Toast.makeText(activity.getApplication(), "\u5DF2\u7ECF\u662F\u7B2C\u4E00\u5F20", Toast.LENGTH_SHORT).show();
				}
			}
			if (touchEndX < activity.touchStartX)
			{
				// With 3 images index 2 is the last one, so a left swipe there shows a toast
				// instead of moving on.
				if (activity.currentImageIndex < images.length - 1)
				{
					activity.currentImageIndex = activity.currentImageIndex + 1;
					activity.getImageName(images, activity.currentImageIndex);
					ImageLoader.getInstance().load(
							activity.imageView,
							0x7f02025a,
							HomeNewsDAO.getNewsImageChuang(images[activity.currentImageIndex]),
							(new StringBuilder(String.valueOf(Directory.CACHE_VIEWSIMAGE.toString()))).append(images[activity.currentImageIndex]).toString(),
							0x7f02025a);
				} else
				{
					Toast.makeText(activity.getApplication(), "\u5230\u4E86\u6700\u540E\u4E00\u5F20", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		// Returning true consumes every event, which keeps the down and up events coming to this
		// listener.
		return true;
	}

	private final String images[];
	final PublicPOIDetailActivity activity;
}
