package cn.com.pelrara.publicinspectly;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays the shutter click once when the picture is taken.
 */
public final class ShutterCallbackImpl implements Camera.ShutterCallback {

	final CameraAutoFocusCallback callback;

	public ShutterCallbackImpl(CameraAutoFocusCallback callback) {
		this.callback = callback;
	}

	public final void onShutter() {
		MediaPlayer player = MediaPlayer.create(callback.activity, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayerCompletionListener(this));
			player.start();
		}
	}
}
