/*
 * Shows a mobile weather or PM2.5 page chosen by the current city code. PM25LoadTask runs in the
 * background and can call getPageContent, which calls the private loadPage. loadPage downloads the
 * page and rewrites its header and footer divs with display:none before returning the HTML. The
 * static accessors let the task reach the container, progress bar, title and WebView, and
 * onDestroy cancels the task.
 */
package cn.com.pelrara.publicinspectly.service;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.PM25LoadTask;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.ParserTool;
import cn.com.pelrara.publicinspectly.util.ReadPageByURL;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

public class PM25Activity extends BaseActivity {
	private Button backButton;
	private ViewGroup container;// 主容器
	private WebView webView;
	private AsyncTask<Object, Void, Object> loadTask;
	public static ViewGroup getContainer(PM25Activity activity) {
		return activity.container;
	}
	public static ProgressBarWithText getProgressBar(PM25Activity activity) {
		return activity.progressBar;
	}
	public static TextView getTitleText(PM25Activity activity) {
		return activity.titleText;
	}
	public static WebView getWebView(PM25Activity activity) {
		return activity.webView;
	}
	
	private ProgressBarWithText progressBar;
	
	private TextView titleText;// 显示标题

	 /**
	  * Used when the city code matches none of the branches in loadPage; loadPage overwrites this
	  * field, so the chosen address persists for later calls.
	  */
	 private String url="http://m.weather.com.cn/";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_article);

		container = (ViewGroup) findViewById(R.id.intro_article2_container);
		backButton = (Button) findViewById(R.id.intro_article2_backButton);
		progressBar = (ProgressBarWithText) findViewById(R.id.intro_article2_progressBar);
		titleText = (TextView) findViewById(R.id.intro_article2_title);
		webView = (WebView) findViewById(R.id.intro_article2_webview);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		loadTask = new PM25LoadTask(this);
		loadTask.execute();
	}
	
	/**
	 * A static bridge that lets the load task call the private loadPage.
	 */
	public static String getPageContent(PM25Activity activity) {
		return activity.loadPage();
	}


	/**
	 * 功能：按当前城市下载PM2.5页面，并隐藏页面的头部和底部
	 * 
	 * @return 页面内容，失败时为null
	 */
	private String loadPage() {
		//按当前城市选择页面地址
		if ("2927".equals(SysConfig.getNowcitycode()) ) {
			// The constant is compared against the city code, so a null code falls through to the
			// default address without throwing.
			url="http://m.cnpm25.cn/pm/nanchang.html";
		}else if ("164".equals(SysConfig.getNowcitycode()) ) {
			url="http://m.cnpm25.cn/pm/xinyu.html";
		}
		else if ("2933".equals(SysConfig.getNowcitycode()) ) {
			url="http://m.weather.com.cn/mweather/101230509.shtml";
		}
		else if ("153".equals(SysConfig.getNowcitycode()) ) {
			url="http://m.weather.com.cn/mweather/101180901.shtml";
		}
		// Stays null when the download returns nothing, and is set to null again when any step
		// throws.
		String page = null;
		try {
			page = ReadPageByURL.getPage(url);
			if (page != null) {
				// Only markup that matches these tag strings exactly, including the space inside
				// "top ", gets the display:none style; otherwise the page is returned unchanged.
				page = ParserTool.replace("<div class=\"footer\">","<div class=\"footer\" style=\"display:none;\">",page);//隐藏底部
				//隐藏头部
				page = ParserTool.replace("<div class=\"top \">","<div class=\"top \" style=\"display:none;\">",page);
			}
			
		} catch (Exception e) {
			// Any failure is only logged here, and the caller receives null.
			Logger.warn("[IntroArticleActivity]", e.toString());
			page = null;
		}
		return page;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//销毁异步任务
		if(loadTask!= null ){
			// cancel(true) also interrupts a task that is still running, and clearing the field
			// drops the reference after the screen is gone.
			loadTask.cancel(true);
			loadTask= null;
			}
	}
}
