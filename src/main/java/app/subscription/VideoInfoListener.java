/*
 * A MediaPlayer info listener with two modes chosen by action. With 0 the target is a
 * VideoSurfaceCallback, and its activity's widgetView is hidden once video rendering starts. With
 * any other value the target is an MWVideoPlayerActivity whose controller is shown. Both modes
 * return false, reporting the info as not handled.
 */
package app.subscription;

import android.media.MediaPlayer;

import com.jaltatia.themeiconchanger.widget.ui.MWVideoPlayerActivity;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final int action;
    public final Object target;

    public VideoInfoListener(Object obj, int opcode) {
        this.action = opcode;
        this.target = obj;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.action) {
            case 0:
                VideoSurfaceCallback surfaceCallback = (VideoSurfaceCallback) this.target;
                // 3 is MEDIA_INFO_VIDEO_RENDERING_START, the first video frame; 8 is View.GONE.
                if (what == 3) {
                    surfaceCallback.activity.widgetView.setVisibility(8);
                }
                return false;
            default:
                MWVideoPlayerActivity activity = (MWVideoPlayerActivity) this.target;
                int versionCode = MWVideoPlayerActivity.VERSION_CODE;
                activity.showControllerTimed();
                return false;
        }
    }
}
