/*
 * Called when a case attachment fails to download. It shows a short toast in the list adapter's
 * context and changes nothing else.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask.OnDownloadFailListener;
import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;

public final class MediaDownloadFailListener implements OnDownloadFailListener {
	
    final MyCaseListAdapter adapter;
    
    public MediaDownloadFailListener(MyCaseListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void doWhenDownloadFail() {
        Toast.makeText(adapter.context, "下载多媒体失败", Toast.LENGTH_SHORT).show();
    }
}
