/*
 * Loads home news off the UI thread and rebuilds the activity's banner from it. onPreExecute shows
 * the progress bar. doInBackground returns a Hashtable, taken from the local store or the server
 * as SysConfig.isDBdata() selects. onPostExecute clears the banner source and caption lists and
 * refills them in step. Unless the load task is gone or cancelled, it then calls refreshBanner.
 * The two lists are shared activity state and stay index-aligned, with each source added alongside
 * exactly one caption.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.home.Model.BannerImageSource;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public final class HomeActivityNewsTask extends AsyncTask {
	final HomeActivity activity;

	public HomeActivityNewsTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		HomeActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... surveyStates) {
		new InfoPersonalDAO();
		String mobileId = InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();
		if (SysConfig.isDBdata()) {
			return HomeNewsDAO.getLearNews(5);
		} else {
			return new HomeNewsDAO().getNewsFromServivce(1, 5, 4);
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		Hashtable<?, ?> ht = (Hashtable<?, ?>) o;
		// Clearing both lists first keeps them aligned with each other and stops banners from an
		// earlier run from piling up.
		HomeActivity.getBannerSources(activity).clear();
		HomeActivity.getBannerTexts(activity).clear();
		// Only a passing result replaces the news list and writes it to the times cache; otherwise
		// the previous news list is kept as it was.
		if ((Boolean) ht.get("bPass")) {
			ArrayList<HomeNewsBO> rlist = (ArrayList<HomeNewsBO>) ht.get("result");
			HomeActivity.setNewsList(activity, rlist);
			HomeNewsDAO.writeTimesCache(HomeActivity.getNewsList(activity));
		}
		HomeActivity.getProgressBar(activity).setVisibility(View.GONE);
		// When the result does not pass, the banner gets one local default drawable (source type
		// 0) and a fixed caption.
		if (!(Boolean) ht.get("bPass")) {
			HomeActivity.getProgressText(activity).setVisibility(View.GONE);
			BannerImageSource iw = new BannerImageSource();
			iw.setSourceType(0);
			iw.setImageDrawable(activity.getResources().getDrawable(R.drawable.home_banner_default));
			HomeActivity.getBannerSources(activity).add(iw);
			HomeActivity.getBannerTexts(activity).add("魅力洛阳");
		} else {
			if (HomeActivity.getNewsList(activity) != null && HomeActivity.getNewsList(activity).size() > 0) {
				// If the activity's load task is missing or cancelled, the method returns here:
				// the lists stay cleared and refreshBanner is skipped.
				if (HomeActivity.getLoadTask(activity) == null || HomeActivity.getLoadTask(activity).isCancelled()) {
					return;
				}
				HomeActivity.getProgressText(activity).setVisibility(View.GONE);
				// In local-data mode images come only from the cache directory. An existing file
				// is decoded at screen width by width divided by the news image scale, so width
				// 1080 with scale 2.0 gives 1080x540. A missing file falls back to the default
				// news drawable.
				if (SysConfig.isDBdata()) {
					for (int i = 0; i < HomeActivity.getNewsList(activity).size(); i++) {
						Drawable d = null;
						String picPath = Directory.CACHE_VIEWSIMAGE.toString() + ((HomeNewsBO) HomeActivity.getNewsList(activity).get(i)).getImagePath();
						File picFile = new File(picPath);
						if (picFile.exists()) {
							Bitmap b = ImageLoader.getInstance().getLoacalBitmap(
									picPath,
									PublicInspectApp.getScreenWidth(),
									(int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale()));
							d = new BitmapDrawable(b);
						} else {
							d = activity.getResources().getDrawable(R.drawable.news_image_default);
						}
						BannerImageSource iw = new BannerImageSource();
						iw.setSourceType(0);
						iw.setImageDrawable(d);
						HomeActivity.getBannerSources(activity).add(iw);
						HomeActivity.getBannerTexts(activity).add(((HomeNewsBO) HomeActivity.getNewsList(activity).get(i)).getTitle());
					}
				} else {
					for (int i = 0; i < HomeActivity.getNewsList(activity).size(); i++) {
						// In server mode, items without an image path get the default drawable
						// (type 0) and are stored locally through saveNews. Items with a path
						// become type 1 and carry a URL instead of a drawable. That URL is built
						// from the server address plus the path as converted by
						// getNewsImageChuang.
						if (((HomeNewsBO) HomeActivity.getNewsList(activity).get(i)).getImagePath() == null || "".equals(((HomeNewsBO) HomeActivity.getNewsList(activity).get(i)).getImagePath())) {
							final int newsId = ((HomeNewsBO) HomeActivity.getNewsList(activity).get(i)).getNewsId();
							BannerImageSource iw = new BannerImageSource();
							iw.setSourceType(0);
							iw.setImageDrawable(activity.getResources().getDrawable(R.drawable.news_image_default));
							HomeActivity.getBannerSources(activity).add(iw);
							HomeActivity.getBannerTexts(activity).add(((HomeNewsBO) HomeActivity.getNewsList(activity).get(i)).getTitle());
							HomeNewsDAO.saveNews((HomeNewsBO) HomeActivity.getNewsList(activity).get(i));
						} else {
							final String picPath = Directory.CACHE_VIEWSIMAGE.toString() + ((HomeNewsBO) HomeActivity.getNewsList(activity).get(i)).getImagePath();
							final String imageUrl = HomeNewsDAO.getNewsImageChuang(((HomeNewsBO) HomeActivity.getNewsList(activity).get(i)).getImagePath());
							BannerImageSource iw = new BannerImageSource();
							iw.setSourceType(1);
							iw.setImageUrl(SysConfig.getServerURL() + "/home/MIServlet/process.htm?" + imageUrl);
							HomeActivity.getBannerSources(activity).add(iw);
							HomeActivity.getBannerTexts(activity).add(((HomeNewsBO) HomeActivity.getNewsList(activity).get(i)).getTitle());
						}
					}
				}
			} else {
				// A passing result whose news list is null or empty also falls back to the single
				// default banner and fixed caption.
				HomeActivity.getProgressText(activity).setVisibility(View.GONE);
				BannerImageSource iw = new BannerImageSource();
				iw.setSourceType(0);
				iw.setImageDrawable(activity.getResources().getDrawable(R.drawable.home_banner_default));
				HomeActivity.getBannerSources(activity).add(iw);
				HomeActivity.getBannerTexts(activity).add("魅力洛阳");
			}
		}
		// Reached on every path except the early return when the load task is missing or
		// cancelled.
		HomeActivity.refreshBanner(activity);
	}
}
