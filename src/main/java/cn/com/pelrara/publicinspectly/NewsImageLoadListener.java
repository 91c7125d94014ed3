/*
 * Callback for one asynchronously loaded news image. When loading finishes, it pushes that news
 * item's title, top flag and image view into the advert control, at the slot where the view was
 * placed.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.home.HomeFragment;
import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;

final class NewsImageLoadListener implements ImageLoader.OnFinishListener{
	final HomeFragmentNewsTask owner;
    private final int viewPosition;
    private final int newsIndex;
    private final ImageView imageView;
    
	NewsImageLoadListener(HomeFragmentNewsTask demoTask, int viewPosition, int newsIndex, ImageView view) {
		this.owner = demoTask;
		this.viewPosition = viewPosition;
		this.newsIndex = newsIndex;
		this.imageView = view;
	}

	@Override
	public void onFinish() {
		// viewPosition indexes the control's slots and newsIndex indexes the news list; the two
		// differ by one when the survey banner occupies slot 0.
		HomeFragment.getAdvertControl(owner.fragment).setViewText(viewPosition,((HomeNewsBO) HomeFragment.getNewsList(owner.fragment).get(newsIndex)).getTitle());
		boolean ischeck = (((HomeNewsBO) HomeFragment.getNewsList(owner.fragment).get(newsIndex)).getNewsDing() != 0);
		HomeFragment.getAdvertControl(owner.fragment).setViewTop(viewPosition, ischeck);
		HomeFragment.getAdvertControl(owner.fragment).setHeadView(viewPosition, imageView);
	}

}
