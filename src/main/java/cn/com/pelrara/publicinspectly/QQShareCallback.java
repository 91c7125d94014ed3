/*
 * Reports the outcome of a Tencent Weibo share request with a short toast on the tool's context.
 * Any non-null ModelResult counts as success and null counts as an error; the result's contents
 * are never inspected.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

import cn.com.pelrara.publicinspectly.sharetools.QQShareTool;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public final class QQShareCallback implements HttpCallback {
	final QQShareTool tool;
	
	public QQShareCallback(QQShareTool tool) {
		this.tool = tool;
	}

	@Override
	public final void onResult(Object object) {
		ModelResult modelResult=(ModelResult) object;
		if(modelResult != null){
			Toast.makeText(tool.mContext, "成功", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(tool.mContext, "发生异常", Toast.LENGTH_SHORT).show();
		}
	}
}
