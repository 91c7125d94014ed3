/*
 * Reacts to the end of an autofocus run by hiding the camera zoom view and taking a picture,
 * handing shutter and picture handling to ShutterCallbackImpl and TakePictureCallback.
 */
package cn.com.pelrara.publicinspectly;

import android.hardware.Camera;

import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;

public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {

    final CameraActivity activity;

    private CameraAutoFocusCallback(CameraActivity activity) {
        this.activity = activity;
    }

    public CameraAutoFocusCallback(CameraActivity activity, byte unused) {
        this(activity);
    }

    /**
     * The success flag is not checked, so a picture is taken after a failed focus as well.
     */
    public final void onAutoFocus(boolean success, Camera camera) {
        this.activity.setCameraZoomView(false);
        camera.takePicture(new ShutterCallbackImpl(this), null, new TakePictureCallback(this.activity, (byte) 0));
    }
}
