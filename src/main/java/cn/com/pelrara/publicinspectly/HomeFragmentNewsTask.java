/*
 * Loads public surveys and home news off the UI thread and turns them into the fragment's header
 * banner. doInBackground stores the survey list on the fragment as a side effect and returns the
 * news Hashtable. onPostExecute adds image views, captions and top flags to three fragment lists,
 * which must stay index-aligned, then hands the lists to the advert control. When surveys exist, a
 * survey banner comes before the news items. In server mode, news images load asynchronously, and
 * each NewsImageLoadListener later updates its own slot in the control.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspectly.home.HomeFragment;
import cn.com.pelrara.publicinspectly.home.HomeNewsBO;
import cn.com.pelrara.publicinspectly.home.HomeNewsDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.survey.SurveyDAO;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public final class HomeFragmentNewsTask extends AsyncTask {
	final HomeFragment fragment;

	public HomeFragmentNewsTask(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		HomeFragment.getProgressBar(fragment).setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object... surveyStates) {
		new InfoPersonalDAO();
		String mobileId = InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();
		// The survey list is written to the fragment here and read later in onPostExecute.
		// TypeConvert.parseInt gets -1 as its fallback for the current city code.
		HomeFragment.setSurveys(fragment, SurveyDAO.getPublicSurveyList(mobileId, "", TypeConvert.parseInt(SysConfig.getNowcitycode(), -1), "", "", 0, " createTime desc", 1, 100, ""));
		if (SysConfig.isDBdata()) {
			return HomeNewsDAO.getLearNews(5);
		} else {
			return new HomeNewsDAO().getNewsFromServivce(1, 5);
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		Hashtable<?, ?> ht = (Hashtable<?, ?>) o;
		// Only a passing result replaces the news list and writes the times cache. The three
		// banner lists are appended to here and are never cleared by this task.
		if ((Boolean) ht.get("bPass")) {
			ArrayList<HomeNewsBO> rlist = (ArrayList<HomeNewsBO>) ht.get("result");
			HomeFragment.setNewsList(fragment, rlist);
			HomeNewsDAO.writeTimesCache(HomeFragment.getNewsList(fragment));
		}
		HomeFragment.getProgressBar(fragment).setVisibility(View.GONE);
		// On failure, one failed-image view with id 0 and a fixed caption is added. No top flag is
		// added on this path, and setViewTops is not called.
		if (!(Boolean) ht.get("bPass")) {
			HomeFragment.getTitleView(fragment).setVisibility(View.GONE);
			ImageView iw = new ImageView(fragment.getActivity());
			iw.setLayoutParams(new LinearLayout.LayoutParams(
					PublicInspectApp.getScreenWidth(),
					(int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
			iw.setScaleType(ScaleType.FIT_XY);
			iw.setId(0);
			iw.setBackgroundResource(R.drawable.news_image_failed);
			HomeFragment.getHeadViews(fragment).add(iw);
			HomeFragment.getViewTexts(fragment).add("图片加载失败，请稍后重试");
			HomeFragment.getAdvertControl(fragment).setViewTexts(HomeFragment.getViewTexts(fragment));
			HomeFragment.getAdvertControl(fragment).setHeadViews(HomeFragment.getHeadViews(fragment));
		} else if ((HomeFragment.getNewsList(fragment) != null && HomeFragment.getNewsList(fragment).size() > 0)
				|| (HomeFragment.getSurveys(fragment) != null && HomeFragment.getSurveys(fragment).size() > 0)) {
			// Views are built only while the fragment's news task is present and not cancelled;
			// otherwise nothing is added and the advert control is left unchanged.
			if (HomeFragment.getNewsTask(fragment) != null && !HomeFragment.getNewsTask(fragment).isCancelled()) {
				HomeFragment.getTitleView(fragment).setVisibility(View.GONE);
				if (SysConfig.isDBdata()) {
					// The survey banner gets view id -1, a blank caption and a false top flag, so
					// all three lists grow by one together.
					if (HomeFragment.getSurveys(fragment) != null && HomeFragment.getSurveys(fragment).size() > 0) {
						ImageView questionView = new ImageView(
								fragment.getActivity());
						questionView.setScaleType(ScaleType.FIT_XY);
						questionView.setLayoutParams(new LinearLayout.LayoutParams(
								PublicInspectApp.getScreenWidth(),
								(int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
						questionView.setId(-1);
						questionView.setBackgroundResource(R.drawable.survey_banner);
						HomeFragment.getHeadViews(fragment).add(questionView);
						HomeFragment.getViewTexts(fragment).add(" ");
						HomeFragment.getCheckedStates(fragment).add(false);
					}
					// Local mode appends one view per news item, using the news id as the view id.
					// The cached file is decoded at screen width by width/scale when it exists,
					// and the default drawable is used otherwise. The top flag is true when
					// getNewsDing() is non-zero.
					for (int i = 0; i < HomeFragment.getNewsList(fragment).size(); i++) {
						Bitmap b = null;
						String strPicPath = Directory.CACHE_VIEWSIMAGE.toString()
								+ ((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getImagePath();
						File picFile = new File(strPicPath);
						ImageView iw = new ImageView(fragment.getActivity());
						iw.setScaleType(ScaleType.FIT_XY);
						iw.setLayoutParams(new LinearLayout.LayoutParams(
								PublicInspectApp.getScreenWidth(),
								(int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
						iw.setId(((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getNewsId());
						if (picFile.exists()) {
							ImageLoader loader = ImageLoader.getInstance();
							b = loader.getLoacalBitmap(strPicPath, PublicInspectApp.getScreenWidth(), (int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale()));
							iw.setImageBitmap(b);
						} else {
							iw.setBackgroundResource(R.drawable.news_image_default);
						}
						HomeFragment.getHeadViews(fragment).add(iw);
						HomeFragment.getViewTexts(fragment).add(
								((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getTitle());
						boolean ischeck = (((HomeNewsBO) HomeFragment.getNewsList(fragment)
								.get(i)).getNewsDing() != 0);
						HomeFragment.getCheckedStates(fragment).add(ischeck);
					}
				} else {
					if (HomeFragment.getSurveys(fragment) != null && HomeFragment.getSurveys(fragment).size() > 0) {
						ImageView questionView = new ImageView(fragment.getActivity());
						questionView.setScaleType(ScaleType.FIT_XY);
						questionView.setLayoutParams(new LinearLayout.LayoutParams(
								PublicInspectApp.getScreenWidth(),
								(int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
						questionView.setId(-1);
						questionView.setBackgroundResource(R.drawable.survey_banner);
						HomeFragment.getHeadViews(fragment).add(questionView);
						HomeFragment.getViewTexts(fragment).add(" ");
						HomeFragment.getCheckedStates(fragment).add(false);
					}
					// Server mode inserts at index dis with add(index, ...), so any existing
					// entries from that index on shift right. With a survey present, item 0 goes
					// to slot 1 and item 2 to slot 3.
					for (int i = 0; i < HomeFragment.getNewsList(fragment).size(); i++) {
						// the survey banner, if present, takes the first slot
						int dis = 0;
						if (HomeFragment.getSurveys(fragment) != null && HomeFragment.getSurveys(fragment).size() > 0) {
							dis = i + 1;
						} else {
							dis = i;
						}
						// Items without an image path get the default background right away and
						// are saved locally through saveNews, with no asynchronous load.
						if (((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getImagePath() == null || "".equals(((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getImagePath())) {
							final int newsId = ((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getNewsId();
							ImageView iw = new ImageView(fragment.getActivity());
							iw.setId(newsId);
							iw.setLayoutParams(new LinearLayout.LayoutParams(
									PublicInspectApp.getScreenWidth(),
									(int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
							iw.setScaleType(ScaleType.FIT_XY);
							iw.setBackgroundResource(R.drawable.news_image_default);
							HomeFragment.getHeadViews(fragment).add(dis, iw);
							HomeFragment.getViewTexts(fragment).add(dis, ((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getTitle());
							boolean ischeck = (((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getNewsDing() != 0);
							HomeFragment.getCheckedStates(fragment).add(dis, ischeck);
							HomeNewsDAO.saveNews((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i));
						} else {
							final String picPath = Directory.CACHE_VIEWSIMAGE.toString() + ((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getImagePath();
							final String imageUrl = HomeNewsDAO.getNewsImageChuang(((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getImagePath());
							final int newsId = ((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getNewsId();
							ImageView iw = new ImageView(fragment.getActivity());
							iw.setId(newsId);
							iw.setLayoutParams(new LinearLayout.LayoutParams(
									PublicInspectApp.getScreenWidth(),
									(int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
							iw.setScaleType(ScaleType.FIT_XY);
							// The listener keeps both the view slot dis and the news index i,
							// which differ by one when a survey banner is present. It is set as
							// the view's tag before load is called. load receives the loading and
							// failed drawables, the converted image URL and the cache path.
							NewsImageLoadListener listener = new NewsImageLoadListener(HomeFragmentNewsTask.this,dis, i, iw);
							iw.setTag(listener);
							ImageLoader.getInstance().load(iw, R.drawable.news_image_loading,imageUrl, picPath, R.drawable.news_image_failed);
							HomeFragment.getHeadViews(fragment).add(dis, iw);
							HomeFragment.getViewTexts(fragment).add(dis, ((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getTitle());
							boolean ischeck = (((HomeNewsBO) HomeFragment.getNewsList(fragment).get(i)).getNewsDing() != 0);
							HomeFragment.getCheckedStates(fragment).add(dis, ischeck);
						}
					}
				}
				// All three aligned lists are handed to the advert control together once every
				// slot has been filled.
				HomeFragment.getAdvertControl(fragment).setViewTexts(HomeFragment.getViewTexts(fragment));
				HomeFragment.getAdvertControl(fragment).setViewTops(HomeFragment.getCheckedStates(fragment));
				HomeFragment.getAdvertControl(fragment).setHeadViews(HomeFragment.getHeadViews(fragment));
			}
		} else {
			// With neither news nor surveys, one default view with id 0 and a fixed no-data
			// caption is shown, with no top flag added.
			HomeFragment.getTitleView(fragment).setVisibility(View.GONE);
			ImageView iw = new ImageView(fragment.getActivity());
			iw.setLayoutParams(new LinearLayout.LayoutParams(
					PublicInspectApp.getScreenWidth(),
					(int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale())));
			iw.setScaleType(ScaleType.FIT_XY);
			iw.setId(0);
			iw.setBackgroundResource(R.drawable.news_image_default);
			HomeFragment.getHeadViews(fragment).add(iw);
			HomeFragment.getViewTexts(fragment).add("当前还没有数据");
			HomeFragment.getAdvertControl(fragment).setViewTexts(HomeFragment.getViewTexts(fragment));
			HomeFragment.getAdvertControl(fragment).setHeadViews(HomeFragment.getHeadViews(fragment));
		}
	}
}
