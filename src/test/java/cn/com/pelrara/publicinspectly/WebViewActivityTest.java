package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.classification.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An in-app web page, opened with the extras the 更多 screen's 公积金查询 tile puts. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private static WebViewActivity open(String title, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra("webTitle", title);
		intent.putExtra("webUrl", url);
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	@Test
	public void loadsThePageTheCallerNamedUnderItsTitle() {
		WebViewActivity a = open("公积金查询", "http://housingfund.example/");
		assertEquals("http://housingfund.example/", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("公积金查询", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
	}

	@Test
	public void anAddressWithoutSchemeGetsHttpAndNoTitleAGenericOne() {
		WebViewActivity a = open(null, "www.city-portal.example/news");
		assertEquals("http://www.city-portal.example/news", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("网页浏览", ((TextView) a.findViewById(R.id.title_name)).getText().toString());
	}
}
