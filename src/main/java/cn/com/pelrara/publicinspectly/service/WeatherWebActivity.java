/*
 * Shows a weather web page inside the article layout. onCreate binds the views and starts a
 * WeatherWebLoadTask with this activity. The static getters and loadWebPage give code outside the
 * class the private views and the fetch step. fetchWebPage downloads pageUrl and hides the page's
 * top and footer blocks by adding an inline display:none style to their opening tags. It returns
 * the edited HTML, or null on failure. onDestroy cancels the task.
 */
package cn.com.pelrara.publicinspectly.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.WeatherWebLoadTask;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.ParserTool;
import cn.com.pelrara.publicinspectly.util.ReadPageByURL;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

/**
 * 天气选项Activity
 * 
 */
public class WeatherWebActivity extends Activity {
    private ViewGroup container;
    private Button backButton;
    private ProgressBarWithText progressBar;
    private AsyncTask<Object, Void, Object> loadTask;
    private TextView titleText;
    private WebView webView;

    /**
     * 页面地址
     */
    private String pageUrl = "http://wap.weather.com.cn/wap/weather/101240101.shtml";

    public static ViewGroup getContainer(WeatherWebActivity activity) {
        return activity.container;
    }

    public static ProgressBarWithText getProgressBar(WeatherWebActivity activity) {
        return activity.progressBar;
    }

    public static TextView getTitleText(WeatherWebActivity activity) {
        return activity.titleText;
    }

    public static WebView getWebView(WeatherWebActivity activity) {
        return activity.webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_article_layout);
        container = (ViewGroup) findViewById(R.id.intro_article_layout);
        backButton = (Button) findViewById(R.id.intro_article_layout_btn_back);
        progressBar = (ProgressBarWithText) findViewById(R.id.intro_article_progressbar);
        titleText = (TextView) findViewById(R.id.intro_article_title);
        webView = (WebView) findViewById(R.id.intro_article);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The task is kept in a field so onDestroy can cancel it.
        loadTask = new WeatherWebLoadTask(this);
        loadTask.execute();
    }

    public static String loadWebPage(WeatherWebActivity activity) {
        return activity.fetchWebPage();
    }

    private String fetchWebPage() {
        String htmlString = null;

        try {
            htmlString = ReadPageByURL.getPage(pageUrl);

            // A null page skips the edits and is returned as null.
            if (htmlString != null) {
                // The inner call rewrites the top div first, then the outer call rewrites the
                // footer div in that result. Matching uses the exact opening-tag text, including
                // the space inside "top ", so a tag written with other attributes or spacing is
                // left visible.
                htmlString = ParserTool.replace("<div class=\"footer\">",
                        "<div class=\"footer\" style=\"display:none;\">", 
                            ParserTool.replace("<div class=\"top \">",
                                    "<div class=\"top \" style=\"display:none;\">"
                                    , htmlString));
            }
        } catch (Exception ex) {
            // Any failure is logged and reported as null instead of being thrown.
            Logger.warn("[IntroArticleActivity]", ex.toString());
            return null;
        }

        return htmlString;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) lets a running fetch be interrupted. Clearing the field drops the reference
        // to the task.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
