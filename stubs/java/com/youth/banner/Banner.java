/* Stand-in for the bundled (customised) com.youth.banner.Banner widget: a simple image carousel.
 * A ViewPager shows one ImageView per BannerImageSource (a drawable, or an image URL fetched on a
 * background thread), a row of dots marks the current page, and with auto play on the pages
 * advance every few seconds through a Handler while the view is attached to a window. */
package com.youth.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspectly.home.Model.BannerImageSource;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class Banner extends FrameLayout {
	/** No indicator. */
	public static final int NOT_INDICATOR = 0;
	/** A row of dots, one per image. */
	public static final int CIRCLE_INDICATOR = 1;

	private static final long DELAY_TIME = 3000;

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private int bannerStyle = CIRCLE_INDICATOR;
	private boolean autoPlay = false;
	private boolean attached = false;

	private final Runnable playTask = new Runnable() {
		@Override
		public void run() {
			if (imageViews.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size(), true);
			}
			schedulePlay();
		}
	};

	public Banner(Context context) {
		this(context, null);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator();
			}
		});
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		indicator = new LinearLayout(context);
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		indicator.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		params.bottomMargin = dp(8);
		addView(indicator, params);
	}

	public void setBannerStyle(int bannerStyle) {
		this.bannerStyle = bannerStyle;
		updateIndicator();
	}

	public void isAutoPlay(boolean isAutoPlay) {
		this.autoPlay = isAutoPlay;
		schedulePlay();
	}

	/** Replaces the pictures shown; an empty list empties the banner. */
	public void setImageSource(ArrayList<BannerImageSource> sources) {
		imageViews.clear();
		if (sources != null) {
			for (BannerImageSource source : sources) {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				if (source.getSourceType() == BannerImageSource.TYPE_URL) {
					loadUrl(imageView, source.getImageUrl());
				} else {
					imageView.setImageDrawable(source.getImageDrawable());
				}
				imageViews.add(imageView);
			}
		}
		viewPager.getAdapter().notifyDataSetChanged();
		viewPager.setCurrentItem(0, false);
		updateIndicator();
		schedulePlay();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		schedulePlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		handler.removeCallbacks(playTask);
		super.onDetachedFromWindow();
	}

	private void schedulePlay() {
		handler.removeCallbacks(playTask);
		if (autoPlay && attached && imageViews.size() > 1) {
			handler.postDelayed(playTask, DELAY_TIME);
		}
	}

	private void updateIndicator() {
		indicator.removeAllViews();
		if (bannerStyle != CIRCLE_INDICATOR || imageViews.size() < 2) {
			return;
		}
		int current = viewPager.getCurrentItem();
		for (int i = 0; i < imageViews.size(); i++) {
			View dot = new View(getContext());
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
			dot.setBackgroundDrawable(shape);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
			params.leftMargin = dp(3);
			params.rightMargin = dp(3);
			indicator.addView(dot, params);
		}
	}

	private void loadUrl(final ImageView imageView, final String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread("banner-image") {
			@Override
			public void run() {
				Bitmap bitmap = null;
				InputStream in = null;
				try {
					in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					android.util.Log.w("Banner", "image not loaded: " + url);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception ignored) {
						}
					}
				}
				final Bitmap loaded = bitmap;
				if (loaded != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(loaded);
						}
					});
				}
			}
		}.start();
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = imageViews.get(position);
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
