/*
 * Applies the flash mode picked in a choice dialog: the chosen index is stored in preferences
 * under Index_FlashMode, kept in the activity and used to set the camera's flash mode before the
 * dialog closes.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Camera;

import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;

public final class CameraFlashModeListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;
    private final Camera.Parameters parameters;

    public CameraFlashModeListener(CameraActivity activity, Camera.Parameters parameters) {
        this.activity = activity;
        this.parameters = parameters;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.activity.pref.edit();
        editor.putInt("Index_FlashMode", which);
        editor.commit();
        this.activity.indexFlashMode = which;
        // which indexes the supported-modes list, so the dialog must list the modes in that same
        // order; an index past its end throws.
        this.parameters.setFlashMode((String)this.parameters.getSupportedFlashModes().get(this.activity.indexFlashMode));
        this.activity.camera.setParameters(this.parameters);
        this.activity.mAlertDialog.dismiss();
    }
}
