/*
 * When playback ends, sets the activity's playState to 3 and shows the player controls through
 * showControllerTimed.
 */
package app.widget.ui;

import android.media.MediaPlayer;

import com.jaltatia.themeiconchanger.widget.ui.MWVideoPlayerActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final MWVideoPlayerActivity activity;

    public VideoCompletionListener(MWVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        MWVideoPlayerActivity activity = this.activity;
        activity.playState = 3;
        activity.showControllerTimed();
    }
}
