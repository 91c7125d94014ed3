/*
 * Runnable that posts the share tool's message and picture as one multipart request to a microblog
 * upload endpoint, using an account stored in private preferences. If no account is stored, it
 * sends a prompt through the share tool's handler instead. Other problems end the run early, and
 * only a failed request shows a toast. It reads mContext, mMsg, mPicPath and mHttpClient from the
 * share tool, so these must be set before it runs.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import cn.com.pelrara.publicinspectly.sharetools.SohuShareTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public final class SohuUploadRunnable2 implements Runnable {

	final SohuShareTool shareTool;

	public SohuUploadRunnable2(SohuShareTool sohuShareTool) {
		shareTool = sohuShareTool;
	}

	public final void run() {
		SharedPreferences prefs = shareTool.mContext.getSharedPreferences("sohu_account_setting",
				Context.MODE_PRIVATE);

		String username = prefs.getString("sohu_user_name", "");
		String password = prefs.getString("sohu_password", "");

		// 如果没有搜狐微博的账号，进行设置
		if (username.equals("") && password.equals("")) {
			Message m = new Message();
			Bundle b = new Bundle();
			b.putString("MSG", "你还没有设置默认搜狐微博账号，请先设置微博账号");
			m.setData(b);
			SohuShareTool.getHandler(shareTool).sendMessage(m);
			return;
		}

		String msg = shareTool.mMsg;

		// 进行HTTP认证
		shareTool.mHttpClient.getParams().setAuthenticationPreemptive(true);
		shareTool.mHttpClient.getState().setCredentials(
				new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT, AuthScope.ANY_REALM),
				new UsernamePasswordCredentials(username, password));

		// 新建HTTP请求
		PostMethod post = new PostMethod("http://api.t.sohu.com/statuses/upload.xml");
		post.setDoAuthentication(true);
		String msg2 = null;

		try {
			// The status text is URL-encoded before it goes into the multipart body. An encoding
			// failure ends the run silently.
			msg2 = URLEncoder.encode(msg, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			return;
		}
		File file = null;
		// mPicPath is resolved against external storage; without mounted storage the run stops
		// with no message.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory(), shareTool.mPicPath);
		}
		if (file == null) {
			return;
		}

		// 传递微博内容的参数
		StringPart statusPart = new StringPart("status", msg2);

		// 传递图片的参数
		FilePart fp = null;
		try {
			// A missing picture file also ends the run silently.
			fp = new FilePart("pic", file.getName(), file, "application/octet-stream", "UTF-8");
		} catch (FileNotFoundException e) {
			return;
		}
		fp.setTransferEncoding("binary");
		post.setRequestEntity(new MultipartRequestEntity(new Part[] { statusPart, fp }, post.getParams()));

		//发送HTTP请求
		try {
			// Only exceptions from executeMethod count as failure, and both kinds show the same
			// toast.
			shareTool.mHttpClient.executeMethod(post);
		} catch (HttpException e) {
			shareTool.showToast("发送失败");
			return;
		} catch (IOException e) {
			shareTool.showToast("发送失败");
			return;
		}
		
		post.releaseConnection();
	}

}
