/*
 * Hosts a pooled FCWebView that loads the FusionCharts.html asset page and draws a chart by
 * calling its showChart JavaScript function with the serialised data. onResume borrows a WebView,
 * adds it with a progress overlay and loads the page. Outside code marks the page ready through
 * setPageLoaded and redraws through refreshChart. renderChart draws only once the page is loaded,
 * show() has been called and data is set, so these may arrive in any order. onPause, also run on
 * detach, blanks the page and returns the WebView to the pool; findAndSet applies pause or resume
 * to every chart in a view tree.
 */
package cn.com.pelrara.publicinspectly.widget.FusionCharts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.FusionChartsChromeClient;
import cn.com.pelrara.publicinspectly.FusionChartsWebClient;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Render graph with FusionCharts FusionCharts.html display in webview Android
 * 3.0 use Javascript to render, old versions use flash player
 */
public class FusionCharts extends RelativeLayout {
	public static final String TYPE_MSColumn3D = "MSColumn3D";
	public static final String TYPE_Bar2D = "Bar2D";
	public static final String TYPE_Column3D = "Column3D";
	public static final String TYPE_MSColumn2D = "MSColumn2D";
	public static final String TYPE_MSLine = "MSLine";
	public static final String TYPE_Line = "Line";
	public static final String TYPE_Pie2D = "Pie2D";
	public static final String TYPE_Pie3D = "Pie3D";
	public static final String TYPE_AngularGauge = "AngularGauge";
	public static final String TYPE_ScrollLine2D = "ScrollLine2D";
	public static final String TYPE_StackedColumn3D = "StackedColumn3D";

	public static final String TYPE_ScrollColumn2D = "ScrollColumn2D";
	public static final String LINK_PERFIX = "chartclick/";
	public static final String LINK_SPLIT = "/";

	private final static int screenWidth = PublicInspectApp.getScreenWidth();

	private FCWebView webView;
	/**
	 * 未加载完毕时显示
	 */
	private ProgressBarWithText progressBar;
	/**
	 * 没有data的时候显示
	 */
	private TextView textTip;
	/**
	 * Set when show() draws with data; showTextTip clears it, and onResume and reShow only redraw
	 * while it is set.
	 */
	private boolean shown = false;
	/**
	 * Cleared by showBlank, since a reload leaves the page not ready until it is marked loaded
	 * again.
	 */
	private boolean pageLoaded;
	// 页面加载完成后延迟刷新图表的任务，未排队时为null
	public Runnable showcharRunnable;
	public FusionChartsDataHelper data;
	String type;
	private FusionCharts$OnChartClick chartClickListener;
	// 点击 MSColumn3D 图表时换算出对应的行列
	private View.OnTouchListener touchListener = new FusionCharts$1(this);

	private FusionChartsWebClient webViewClient = new FusionChartsWebClient(
			this);
	private FusionChartsChromeClient chromeClient = new FusionChartsChromeClient(
			this);
	/**
	 * Copied from the data in setData and read by the touch listener to map taps to bars.
	 */
	int rowCount, colCount;
	/**
	 * Sizes as passed to setSize and converted with dip2px for layout; 0 means fill the parent.
	 */
	int chartWidth, chartHeight;

	/**
	 * 0 sends XML and 1 sends JSON, which decides the last showChart argument.
	 */
	private int dataType;
	private static String[] dataFileNames = { "qeypdata.xml",
			"qeypdata.json" };
	private static String[] mimeTypes = { "application/xml",
			"application/json" };

	/**
	 * API levels below 11 get the Flash asset folder: level 10 gives "FusionCharts-flash/", later
	 * levels give "FusionCharts/".
	 */
	public static String getPath() {
		return "FusionCharts"
				+ (PublicInspectApp.getAndroidSDKVersion() < 11 ? "-flash" : "") + "/";
	}

	/**
	 * Recurses depth-first through view groups; the children of a matched chart are not searched.
	 */
	public static void findAndSet(View view, boolean pause) {
		if (view instanceof FusionCharts) {
			if (pause)
				((FusionCharts) view).onPause();
			else
				((FusionCharts) view).onResume();

		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				findAndSet(((ViewGroup) view).getChildAt(i), pause);
			}
		}
	}

	public static boolean isPageLoaded(FusionCharts fusionCharts) {
		return fusionCharts.pageLoaded;
	}

	public static void setPageLoaded(FusionCharts fusionCharts) {
		fusionCharts.pageLoaded = true;
	}

	public FusionCharts(Context context) {
		super(context);
	}

	public FusionCharts(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FusionCharts(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Needs existing layout params, since p is dereferenced.
	 */
	public void setSize(int width, int height) {
		chartWidth = width;
		chartHeight = height;

		ViewGroup.LayoutParams p = this.getLayoutParams();
		p.height = height == 0 ? LayoutParams.MATCH_PARENT
				: PublicInspectApp.dip2px(height);
		p.width = width == 0 ? LayoutParams.MATCH_PARENT
				: PublicInspectApp.dip2px(width);
		this.setLayoutParams(p);
		// 子视图
		if (textTip != null && textTip.getParent() != null
				&& textTip.getVisibility() == View.VISIBLE) {
			showTextTip();
		}
		if (progressBar != null && progressBar.getParent() != null
				&& progressBar.getVisibility() == View.VISIBLE) {
			showProgressBar(true);
		}

		// WebView 需要根据大小调整
		if (webView != null) {
			if (getChartHeight() == 0) {
				webView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			} else {
				webView.setLayoutParams(new LayoutParams(PublicInspectApp
						.dip2px(getChartWidth()), PublicInspectApp
						.dip2px(getChartHeight())));
			}
		}
		requestLayout();
	}

	public int getChartWidth() {
		return chartWidth;
	}

	public int getChartHeight() {
		return chartHeight;
	}

	/**
	 * data is dereferenced, so null data throws here, including when called through show(type,
	 * data, json).
	 */
	public void setData(FusionChartsDataHelper data) {
		this.data = data;
		rowCount = data.getnRows();
		colCount = data.getnCols();
	}

	public void setIsJson(boolean json) {
		dataType = json ? 1 : 0;
	}

	public static FCWebView getWebView(FusionCharts cc) {
		return cc.webView;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setOnChartClick(FusionCharts$OnChartClick chartClick) {
		chartClickListener = chartClick;
	}

	/**
	 * Skips the load once the page is marked ready, so a page already marked ready is not loaded
	 * again.
	 */
	public void loadUrl() {
		if (!pageLoaded) {
			loadUrl("file:///android_asset/" + FusionCharts.getPath()
					+ "FusionCharts.html");
		}
	}

	public static void refreshChart(FusionCharts cc) {
		cc.renderChart();
	}

	private synchronized void renderChart() {
		if (webView == null)
			return;

		if (pageLoaded)
			loadBackground();

		// All three conditions must hold; otherwise only loadBackground runs, and a later show()
		// or refreshChart does the drawing.
		if (pageLoaded && shown && data != null) {
			showProgressBar(false);
			hideTextTip();

			// Joins lines and escapes the data for a single-quoted JavaScript string. Backslashes
			// are escaped first; otherwise the backslash added before each quote would be doubled
			// too. For example, it's becomes it\'s.
			String dataString = data.toString().replaceAll("\r", "").replaceAll("\n", "")
					.replace("\\", "\\\\").replace("'", "\\'");

			// For example, type Column3D, width 400, height 300 and JSON data give
			// javascript:showChart('Column3D','<data>',400,300,false,true). Below API 11 the type
			// becomes Charts/Column3D.swf, and a zero size falls back to the measured width or
			// height in pixels.
			String sUrl = "javascript:showChart('"
					+ (PublicInspectApp.getAndroidSDKVersion() < 11 ? "Charts/" + type + ".swf" : type)
					+ "','"
					+ dataString
					+ "',"
					+ (chartWidth > 0 ? chartWidth : getWidth()) + ","
					+ (chartHeight > 0 ? chartHeight : getHeight())
					+ ",false,"
					+ (dataType == 0 ? "false" : "true") + ");";
			webView.loadUrl(sUrl);
		}
	}

	public void loadBackground() {
		// do nothing
	}

	public void show() {
		// Null data shows the tip instead, which also clears shown.
		if (data == null)
			showTextTip();
		else {
			shown = true;
			renderChart();
		}
	}

	/**
	 * Redraws only if a chart was shown before and not replaced by the tip.
	 */
	public void reShow() {
		if (shown)
			show();
	}

	public void show(String type, FusionChartsDataHelper data, boolean json) {
		setType(type);
		setData(data);
		setIsJson(json);
		show();
	}

	public void setBackgroundImageSrc(String src) {
		// do nothing
	}

	public void setBackgroundImageSrc(String src, int width, int height) {
		// do nothing
	}

	public void setBackgroundColor(String color) {
		// do nothing
	}

	public void loadUrl(String url) {
		if (webView != null)
			webView.loadUrl(url);
		else
			Logger.debug("[FusionCharts]",
					"webview is null when loadurl:" + url);
	}

	public void showProgressBar(boolean show) {
		if (show) {
			// Removes any attached bar first, since adding a view that already has a parent
			// throws.
			showProgressBar(false);

			if (progressBar == null) {
				progressBar = new ProgressBarWithText(getContext());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				progressBar.setLayoutParams(params);
			}

			hideTextTip();
			addView(progressBar);
			// Reloading blanks the old chart while the bar shows, and clears pageLoaded.
			showBlank();
		} else {
			if (progressBar != null && progressBar.getParent() != null) {
				removeView(progressBar);
			}
		}
	}

	public void showBlank() {
		if (webView != null) {
			pageLoaded = false;
			webView.reload();
		}
	}

	public void showTextTip() {
		// Uses the same remove-then-add order as the progress bar; the tip also clears shown so
		// resume won't redraw.
		hideTextTip();

		if (textTip == null) {
			textTip = new TextView(getContext());
			textTip.setText(getContext().getResources().getString(R.string.loading_failed));
			textTip.setTextSize(22);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			textTip.setLayoutParams(params);
		}

		showProgressBar(false);
		addView(textTip);
		loadBackground();
		shown = false;
	}

	public void hideTextTip() {
		if (textTip != null && textTip.getParent() != null)
			removeView(textTip);
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		// FCWebView stops handling touches itself when clickable is true.
		if (webView != null)
			webView.setClickable(clickable);
	}

	/**
	 * Called by the touch listener; the click is logged whether or not a listener is set.
	 */
	public void onLocalChartClick(int rowIndex, int colIndex) {
		if (this.chartClickListener != null) {
			this.chartClickListener.onChartClick(rowIndex, colIndex);
		}

		Logger.debug("[FusionCharts]", "Click:" + rowIndex + "," + colIndex);
	}

	public void onPause() {
		// Put FCWebView into pool.

		showBlank();
		if (webView != null) {
			// Clears this chart's touch listener and clickable flag so the next borrower of the
			// pooled view does not inherit them.
			webView.setOnTouchListener(null);
			webView.setClickable(false);

			invokeWebViewMethod("onPause");
			FCWebView.release(webView);
			// Null makes later render and load calls no-ops until onResume borrows a view again.
			webView = null;
		}
	}

	/**
	 * Keeps the first resume from showing the tip before anything has been shown.
	 */
	private boolean firstResume = true;

	public void onResume() {
		if (webView == null) {
			webView = (FCWebView) FCWebView.getWebView(this.getContext(),
					webViewClient, chromeClient);
			webView.setOnTouchListener(touchListener);
			webView.setBackgroundColor(0);

			if (getChartHeight() == 0) {
				webView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			} else {
				webView.setLayoutParams(new LayoutParams(PublicInspectApp
						.dip2px(getChartWidth()), PublicInspectApp
						.dip2px(getChartHeight())));
			}
			addView(webView);
			// Shows the loading bar, which also reloads the borrowed view with pageLoaded false.
			showProgressBar(true);

			invokeWebViewMethod("onResume");

			// Loading Page
			if (webView.getUrl() != null
					&& webView.getUrl().contains("FusionCharts.html")) {
				// A pooled view already on the chart page is reloaded rather than loaded afresh.
				// showBlank clears this flag again, so drawing waits for the reload to be marked
				// ready.
				pageLoaded = true;
				showBlank();
				loadBackground();
			} else {
				pageLoaded = false;
				loadUrl();
			}
		}

		setClickable(isClickable());

		if (pageLoaded && shown) {
			renderChart();
		} else if (!shown && !firstResume) {
			showTextTip();
		}

		firstResume = false;
	}

	/**
	 * Looks up a no-argument method declared on the WebView's runtime class by name and invokes
	 * it; lookup and invocation failures are caught and not rethrown.
	 */
	private void invokeWebViewMethod(String method) {
		if (webView != null) {
			try {
				Method m = webView.getClass().getDeclaredMethod(method);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
				String message = "No such method: " + method;
				e.toString();
			} catch (IllegalAccessException e) {
				String message = "Illegal Access: " + method;
				e.toString();
			} catch (InvocationTargetException e) {
				String message = "Invocation Target Exception: "
						+ method;
				e.toString();
			}
		}
	}

	/**
	 * Returns the WebView to the pool when the chart leaves the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (webView != null)
			onPause();

		super.onDetachedFromWindow();
	}
}
