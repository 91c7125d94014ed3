/*
 * Completion callback for a media scan of a sound recording. It only writes an info log with the
 * scanned path, and the returned Uri is not read.
 */
package cn.com.pelrara.publicinspectly;

import android.media.MediaScannerConnection;
import android.net.Uri;

import cn.com.pelrara.publicinspectly.multimedia.SoundRecorder;
import cn.com.pelrara.publicinspectly.util.Logger;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final SoundRecorder recorder;
    
    public MediaScanListener(SoundRecorder soundRecorder) {
        this.recorder = soundRecorder;
    }
    
    /**
     * 文件扫描完成后记录日志
     */
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        Logger.info("[SoundRecorder]", new StringBuilder().append("ExternalStorage, Scanned ").append(path)
                .append(":").toString());
    }
}
