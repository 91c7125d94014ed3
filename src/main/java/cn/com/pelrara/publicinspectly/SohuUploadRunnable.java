/*
 * Posts the tool's mMsg as a Sohu Weibo status over a blocking HTTP call, so it belongs on a
 * worker thread. It sets preemptive basic credentials on the tool's shared HttpClient. It then
 * sends a multipart POST whose only part is the URL-encoded status.
 */
package cn.com.pelrara.publicinspectly;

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
	final SohuShareTool tool;

	public SohuUploadRunnable(SohuShareTool tool) {
		this.tool = tool;
	}

	@Override
	public final void run() {
		final String status = tool.mMsg;
		// Preemptive authentication sends the credentials with the first request instead of
		// waiting for a challenge; the scope matches any host, port and realm.
		tool.mHttpClient.getParams().setAuthenticationPreemptive(true);
		tool.mHttpClient.getState().setCredentials(
				new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT,
						AuthScope.ANY_REALM),
				new UsernamePasswordCredentials("share.user@mail.example",
						"YOUR_PASSWORD"));
		final String uri = "http://api.t.sohu.com/statuses/upload.xml";
		final PostMethod postMethod = new PostMethod(uri);
		postMethod.setDoAuthentication(true);
		String encStatus = null;
		try {
			// The status is URL-encoded as UTF-8 before it is placed in the part, so a space
			// becomes + and a non-ASCII character becomes %-escapes.
			encStatus = URLEncoder.encode(status,
					"UTF-8");
		} catch (UnsupportedEncodingException e2) {
			// Encoding failure ends the upload quietly; nothing is sent or reported.
			return;
		}
		final String strStatus = encStatus;
		final StringPart statusPart = new StringPart("status", strStatus);
		final MultipartRequestEntity mre = new MultipartRequestEntity(
				new Part[] { statusPart }, postMethod.getParams());
		postMethod.setRequestEntity(mre);
		try {
			// HTTP and I/O failures also return without telling the user or the tool.
			tool.mHttpClient.executeMethod(postMethod);
		} catch (HttpException e1) {
			return;
		} catch (IOException e1) {
			return;
		}
		// Reached only after executeMethod completes without throwing.
		postMethod.releaseConnection();
	}
}
