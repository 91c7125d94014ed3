package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.report.ReportActivity;

import org.robolectric.util.ReflectionHelpers;

import standin.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The report screen as the home screen opens it, after the app's own start and login. */
final class ReportScreen {
	private ReportScreen() {
	}

	static ReportActivity open(AppHost host) throws InterruptedException {
		host.start(AppHost.launcherIntent(null));
		HomeActivity home = host.runUntil(HomeActivity.class, 30000);
		assertNotNull(home);
		Intent intent = new Intent(home, ReportActivity.class);
		intent.putExtra("item", 1);
		intent.putExtra("pageType", ReportActivity.TYPE_REPORT);
		intent.putExtra("title", "问题上报");
		return (ReportActivity) host.start(intent);
	}

	/** Hands the finished screen's result back to the report, as Android does. */
	static void returnResult(ReportActivity report, Activity finished) {
		shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent,
				shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	static PublicReportBO report(ReportActivity report) {
		return ReflectionHelpers.getField(report, "report");
	}
}
