/*
 * Called after a case attachment has downloaded. It opens the file given at construction with
 * FileUtil.openMedia in the adapter's context, so each listener opens only that one file.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask.OnDownloadSuccessListener;
import cn.com.pelrara.publicinspectly.mycase.MyCaseListAdapter;
import cn.com.pelrara.publicinspectly.util.FileUtil;

import java.io.File;

public final class MediaOpenListener implements OnDownloadSuccessListener {
	
    final MyCaseListAdapter adapter;
    private final File file;
    
    public MediaOpenListener(MyCaseListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public final void doWhenDownloadSuccess() {
        FileUtil.openMedia(adapter.context, file);
    }
}
