/*
 * Handles confirmation of the camera exit dialog by marking the activity as exiting and then
 * either starting the photo save at once or, while a capture is running, asking the activity's
 * handler to show the saving dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.Message;

import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;

public final class CameraExitListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;

    public CameraExitListener(CameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.isExit = true;
        // While started is set, no save begins here; case 5 of CameraHandler starts PhotoSaveTask
        // when it sees isExit already true.
        if (!this.activity.started) {
            // A non-null cameraThread means a save is already running, so a repeated tap starts no
            // second thread.
            if (this.activity.cameraThread == null) {
                this.activity.cameraThread = new Thread(new PhotoSaveTask(this.activity));
                this.activity.cameraThread.start();
            }
        } else {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }
}
