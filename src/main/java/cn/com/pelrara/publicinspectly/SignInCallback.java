/*
 * Starts a sign-in background task when called as a done callback, using the activity reached
 * through the callback host's adapter. Each call creates a new task, because an AsyncTask instance
 * can only be executed once.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.XGridViewAdapter;
import cn.com.pelrara.publicinspectly.home.XGridViewAdapter.Callback;
import cn.com.pelrara.publicinspectly.infopersonal.V2.SignInAysnTask;
import cn.com.pelrara.publicinspectly.itf.IDone;

public final class SignInCallback implements IDone {

	final Callback callbackHost;

	public SignInCallback(Callback callbackHost) {
		this.callbackHost = callbackHost;
	}

	@Override
	public void doCallBack() {
		SignInAysnTask signInAysnTask = new SignInAysnTask(
				XGridViewAdapter.getActivity(Callback.getAdapter(callbackHost)));
		signInAysnTask.execute();
	}
}
