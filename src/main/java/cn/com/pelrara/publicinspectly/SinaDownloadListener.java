/*
 * Reacts to the user cancelling the Sina Weibo client download with a short toast on the tool's
 * context; it handles no other download event.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

import cn.com.pelrara.publicinspectly.sharetools.SinaShareTool;

import com.sina.weibo.sdk.api.IWeiboDownloadListener;

public final class SinaDownloadListener implements IWeiboDownloadListener {
	final SinaShareTool tool;
	
	public SinaDownloadListener(SinaShareTool tool) {
		this.tool = tool;
	}

	@Override
	public final void onCancel() {
		Toast.makeText(tool.mContext, "取消下载", Toast.LENGTH_SHORT).show();
	}

}
