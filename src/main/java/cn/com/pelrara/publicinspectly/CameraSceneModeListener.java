/*
 * Applies the scene mode picked in a choice dialog by saving the index under Index_SceneMode,
 * storing it in the activity and setting the camera's scene mode to the matching entry of
 * listSceneModes.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Camera;

import cn.com.pelrara.publicinspectly.multimedia.CameraActivity;

public final class CameraSceneModeListener implements DialogInterface.OnClickListener {

    final CameraActivity activity;
    private final Camera.Parameters parameters;

    public CameraSceneModeListener(CameraActivity activity, Camera.Parameters parameters) {
        this.activity = activity;
        this.parameters = parameters;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = this.activity.pref.edit();
        editor.putInt("Index_SceneMode", which);
        editor.commit();
        this.activity.indexSceneMode = which;
        this.parameters.setSceneMode((String)this.activity.listSceneModes.get(this.activity.indexSceneMode));
        // setParameters pushes the whole Parameters object passed to the constructor, so any other
        // edits already made to it take effect here as well.
        this.activity.camera.setParameters(this.parameters);
        this.activity.mAlertDialog.dismiss();
    }
}
