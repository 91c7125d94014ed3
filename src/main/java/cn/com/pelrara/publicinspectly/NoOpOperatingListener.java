/*
 * A download progress listener whose callback ignores the downloaded length and the file size. The
 * adapter it holds is not read here.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.XGridViewAdapter;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint.OnOperating;

/** 空操作监听器  */
public final class NoOpOperatingListener implements OnOperating {
	
	final XGridViewAdapter adapter;
	public NoOpOperatingListener(XGridViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void doWhenOperating(long downloadLen, long fileSize) {
	}

}
