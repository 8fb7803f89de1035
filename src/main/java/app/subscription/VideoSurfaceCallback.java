/*
 * Owns the subscription page's background video. When the surface is created it builds a
 * MediaPlayer for the bundled sub_video.mp4 asset, loops it on the surface and prepares it
 * asynchronously. VideoPreparedListener and VideoInfoListener in mode 0 finish the setup. When the
 * surface is destroyed the player is stopped and released. The player lives in the activity's
 * mediaPlayer field, which those listeners also read.
 */
package app.subscription;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.jaltatia.themeiconchanger.sub.SubVipActivity;

import java.io.IOException;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final SubVipActivity activity;

    public VideoSurfaceCallback(SubVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int n, int n2, int n3) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        SubVipActivity activity = this.activity;
        activity.mediaPlayer = new MediaPlayer();
        // 3 is AudioManager.STREAM_MUSIC.
        activity.mediaPlayer.setAudioStreamType(3);
        try {
            AssetFileDescriptor afd = activity.getAssets().openFd("sub_video.mp4");
            activity.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (IOException | IllegalStateException e) {
            // If the asset cannot be opened, the error is dropped and the player is left with no
            // data source, no listeners and no prepare call.
            return;
        }
        activity.mediaPlayer.setLooping(true);
        activity.mediaPlayer.setDisplay(surfaceHolder);
        activity.mediaPlayer.prepareAsync();
        activity.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, 0));
        activity.mediaPlayer.setOnInfoListener(new VideoInfoListener(this, 0));
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        SubVipActivity activity = this.activity;
        MediaPlayer mediaPlayer = activity.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // The field still holds the released player until the next surfaceCreated replaces it.
            activity.mediaPlayer.release();
        }
    }
}
