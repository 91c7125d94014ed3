/*
 * Shows the text stored under the key "MSG" in each message's data Bundle as a toast, through the
 * SohuShareTool.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspectly.sharetools.SohuShareTool;

public final class SohuShareHandler extends Handler {
	final SohuShareTool tool;

	public SohuShareHandler(SohuShareTool tool) {
		this.tool = tool;
	}

	@Override
	public final void handleMessage(Message msg) {
		final Bundle bundle = msg.getData();
		// Messages without that key give null, which is passed straight to showToast.
		final String tipMsg = bundle.getString("MSG");
		tool.showToast(tipMsg);
	}

}
