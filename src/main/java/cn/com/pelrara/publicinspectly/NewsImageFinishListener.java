/*
 * Callback for one server-mode carousel slot: when its image finishes, it writes the news title,
 * the top flag (non-zero newsDing) and the image view back into the fragment's advert control at
 * slot count.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.home.HomeNewFragment;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;

/*新闻图片加载完成后刷新对应位置的轮播项*/
final class NewsImageFinishListener implements ImageLoader.OnFinishListener {
    /**
     * count is the carousel slot and position is the index in the news list; they differ by one
     * when a survey tile comes first.
     */
    private final int count;
    private final int position;

    private final ImageView imageView;

    NewsImageFinishListener( HomeNewsLoadTask task, int count, int position, ImageView imageView ) {
    	this.task = task;
        this.count = count;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public final void onFinish() {
    	HomeNewFragment.getAdvertControl( task.fragment )
    			.setViewText(this.count, HomeNewFragment.getNewsList( task.fragment ).get(this.position).getTitle());
        boolean checked = HomeNewFragment.getNewsList(  task.fragment ).get(this.position).getNewsDing() != 0;
        HomeNewFragment.getAdvertControl( task.fragment ).setViewTop(this.count, checked);
        HomeNewFragment.getAdvertControl( task.fragment ).setHeadView(this.count, imageView);
    }
    final HomeNewsLoadTask task;

}
