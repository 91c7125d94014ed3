/*
 * Posts the share tool's message as a new Sohu microblog status, using the account saved in the
 * app's private preferences. It sets HTTP basic credentials on the tool's shared HttpClient, wraps
 * the URL-encoded text in a single multipart "status" part, and executes one POST. It shows a
 * toast when no account is saved and returns silently on any encoding or transport failure.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.pelrara.publicinspectly.sharetools.SohuShareTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public final class SohuUploadRunnable implements Runnable {
	/**
	 * Supplies the message text, the Android context, the shared HttpClient and the toast helper.
	 */
	final SohuShareTool tool;

	public SohuUploadRunnable(SohuShareTool tool) {
		this.tool = tool;
	}

	@Override
	public final void run() {
		final String status = tool.mMsg;
		// The user's own Sohu account, as SohuUploadRunnable2 reads it.
		SharedPreferences prefs = tool.mContext.getSharedPreferences("sohu_account_setting", Context.MODE_PRIVATE);
		String username = prefs.getString("sohu_user_name", "");
		String password = prefs.getString("sohu_password", "");
		// Only aborts when both values are empty; a saved name with an empty password still goes
		// on to post.
		if (username.equals("") && password.equals("")) {
			tool.showToast("你还没有设置默认搜狐微博账号，请先设置微博账号");
			return;
		}
		// Preemptive mode sends the credentials with the first request instead of waiting for a
		// challenge.
		tool.mHttpClient.getParams().setAuthenticationPreemptive(true);
		tool.mHttpClient.getState().setCredentials(
				new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT,
						AuthScope.ANY_REALM),
				new UsernamePasswordCredentials(username, password));
		final String uri = "http://api.t.sohu.com/statuses/upload.xml";
		final PostMethod postMethod = new PostMethod(uri);
		postMethod.setDoAuthentication(true);
		String encStatus = null;
		try {
			// Percent-encodes the text before it enters the part, so a space becomes "+".
			encStatus = URLEncoder.encode(status,
					"UTF-8");
		} catch (UnsupportedEncodingException e2) {
			return;
		}
		final String strStatus = encStatus;
		final StringPart statusPart = new StringPart("status", strStatus);
		final MultipartRequestEntity mre = new MultipartRequestEntity(
				new Part[] { statusPart }, postMethod.getParams());
		postMethod.setRequestEntity(mre);
		try {
			tool.mHttpClient.executeMethod(postMethod);
		} catch (HttpException e1) {
			return;
		} catch (IOException e1) {
			return;
		}
		// Reached only after a successful execute.
		postMethod.releaseConnection();
	}
}
