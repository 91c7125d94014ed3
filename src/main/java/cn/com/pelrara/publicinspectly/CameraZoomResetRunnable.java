/*
 * Runnable that calls setCameraZoomView(false) on the camera activity, the same call
 * CameraAutoFocusCallback makes before it takes a picture.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;

public final class CameraZoomResetRunnable implements Runnable {

    final CameraActivity activity;

    public CameraZoomResetRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.setCameraZoomView(false);
    }
}
