/*
 * Stops and releases a MediaPlayer when playback completes, so that player cannot be used again
 * after this callback.
 */
package cn.com.pelrara.publicinspectly;

import android.media.MediaPlayer;

final class MediaPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final ShutterCallbackImpl callback;

    MediaPlayerCompletionListener(ShutterCallbackImpl callback) {
        this.callback = callback;
    }

    public final void onCompletion(MediaPlayer player) {
        player.stop();
        player.release();
    }
}
