/*
 * Runs the camera screen's state changes on the handler's thread, keyed by message.what: 0 and 2
 * end the session and exit, 1 shows the saving dialog, and 5 marks a capture as finished and
 * starts PhotoSaveTask if exit or cancel was requested.
 */
package cn.com.pelrara.publicinspectly;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;

public final class CameraHandler extends Handler {

    final CameraActivity activity;

    public CameraHandler(CameraActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch(message.what) {
            case 0:
            case 2:
                this.activity.started = false;
                if (this.activity.dialog != null) {
                    this.activity.dialog.dismiss();
                }

                if (this.activity.bolist != null) {
                    this.activity.bolist.clear();
                    this.activity.bolist = null;
                }

                this.activity.exit(true);
                break;
            case 1:
                // The null check stops repeated message 1s from stacking dialogs; with no break
                // this case falls into the empty cases below, which do nothing.
                if (this.activity.dialog == null) {
                    this.activity.dialog = ProgressDialog.show(this.activity, "请稍后", "正在保存照片，请稍后...", true);
                }
            case 3:
            case 4:
            default:
                break;
            case 5:
                this.activity.started = false;
                // cameraThread is cleared first so that CameraExitListener can start a new save
                // thread later.
                this.activity.cameraThread = null;
                if (this.activity.isExit || this.activity.isCancel) {
                    this.activity.cameraThread = new Thread(new PhotoSaveTask(this.activity));
                    this.activity.cameraThread.start();
                }
        }

    }
}
