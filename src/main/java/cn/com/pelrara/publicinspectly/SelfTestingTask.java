/*
 * Runs the self-test checks off the main thread and then shows their results in the activity's
 * list. The background step builds an aggregate of one network tester and two service testers. It
 * walks the aggregate with an iterator and appends each non-empty result map to the activity's
 * result list. The post step hides the progress bar and installs a fresh adapter over those
 * results.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.selftest.ConcreteAggregate;
import cn.com.pelrara.publicinspectly.selftest.ConcreteIterator;
import cn.com.pelrara.publicinspectly.selftest.NetworkTestor;
import cn.com.pelrara.publicinspectly.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspectly.selftest.ServiceTestor;
import cn.com.pelrara.publicinspectly.selftest.TestorIterator;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.util.HashMap;

public final class SelfTestingTask extends AsyncTask<Object, Object, Object> {
	final SelfTestingActivity activity;

	private SelfTestingTask(final SelfTestingActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this public constructor only forwards to the private one.
	 */
	public SelfTestingTask(final SelfTestingActivity activity, byte unused) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTests();
	}

	@Override
	protected void onPostExecute(Object result) {
		SelfTestingActivity.getProgressBar(activity).setVisibility(View.GONE);
		SelfTestingActivity.SelfTestingAdapter adapter = activity.new SelfTestingAdapter(
				activity);
		SelfTestingActivity.setAdapter(activity, adapter);
		activity.setListAdapter(SelfTestingActivity.getAdapter(activity));
		SelfTestingActivity.getAdapter(activity).notifyDataSetChanged();
	}

	private Integer runTests() {
		try {
			ConcreteAggregate aggregate = new ConcreteAggregate();
			aggregate.set(new NetworkTestor(activity));
			// The two service testers differ only in the boolean passed to their constructor.
			aggregate.set(new ServiceTestor(true));
			aggregate.set(new ServiceTestor(false));
			TestorIterator iterator = new ConcreteIterator(aggregate);
			for (iterator.first(); iterator.isDone() == false; iterator.next()) {
				HashMap<String, String> map = iterator.currentItem().doTest();
				// Null or empty result maps are skipped, so only maps with content reach the list.
				if ((map != null) && (map.size() != 0)) {
					// The shared result list is filled here on the background thread and read by
					// the adapter after onPostExecute.
					SelfTestingActivity.getResults(activity).add(map);
					Logger.debug("[SelfTestingActivity]", "add");
					Logger.info("[SelfTestingActivity]", "add");
				}
			}
		} catch (Exception e) {
			// Any exception stops the remaining tests and is only logged. Results gathered so far
			// are kept, and the post step still runs.
			Logger.error("[SelfTestingActivity]", "SelfTestingAsyncTask", e);
		}
		return 1;
	}
}
