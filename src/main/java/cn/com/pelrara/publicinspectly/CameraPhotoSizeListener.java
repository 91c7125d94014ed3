/*
 * Applies the photo size picked in a choice dialog: the index is saved under Index_PhotoSize, kept
 * in the activity and used to look up a Camera.Size in listPhotoSize, whose width and height
 * become the picture size.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Camera;

import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;

public final class CameraPhotoSizeListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;
    private final Camera.Parameters parameters;

    public CameraPhotoSizeListener(CameraActivity activity, Camera.Parameters parameters) {
        this.activity = activity;
        this.parameters = parameters;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.activity.pref.edit();
        editor.putInt("Index_PhotoSize", which);
        editor.commit();
        this.activity.indexPhotoSize = which;
        // which must index listPhotoSize in dialog order; for example which 2 picks the third
        // size, and an out-of-range index throws before the camera is changed.
        Camera.Size size = (Camera.Size)this.activity.listPhotoSize.get(this.activity.indexPhotoSize);
        int width = size.width;
        int height = size.height;
        this.parameters.setPictureSize(width, height);
        this.activity.camera.setParameters(this.parameters);
        this.activity.mAlertDialog.dismiss();
    }
}
