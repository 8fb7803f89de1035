/*
 * Runs when a MediaPlayer finishes preparing, in one of two modes chosen by action. With 0 it
 * sizes the subscription page's video surface to the video once and then starts playback from
 * position 0. Any other value sets an MWVideoPlayerActivity's seek bar maximum and duration text
 * and shows its controller. The target's type depends on action, so constructor arguments must
 * match.
 */
package app.subscription;

import android.media.MediaPlayer;
import android.view.ViewGroup;


import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.widget.ui.MWVideoPlayerActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int action;
    public final Object target;

    public VideoPreparedListener(Object obj, int opcode) {
        this.action = opcode;
        this.target = obj;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int finalWidth;
        switch (this.action) {
            case 0:
                SubVipActivity subVipActivity = ((VideoSurfaceCallback) this.target).activity;
                int widgetWidth = subVipActivity.widgetSurface.getWidth();
                int widgetHeight2 = subVipActivity.widgetSurface.getHeight();
                // The active flag, set below, limits sizing to the first prepare; later prepares
                // only restart playback.
                if (!subVipActivity.active) {
                    int videoWidth = subVipActivity.mediaPlayer.getVideoWidth();
                    int videoHeight = subVipActivity.mediaPlayer.getVideoHeight();
                    // Orientation 1 is portrait: the ratio is surface width over height there, and
                    // height over width otherwise.
                    float screenRatio = subVipActivity.getResources().getConfiguration().orientation == 1 ? ((float) widgetWidth) / ((float) widgetHeight2) : ((float) widgetHeight2) / ((float) widgetWidth);
                    // For landscape video, height fills the surface plus retryLimit, and width
                    // follows the video aspect. If that width falls short of the surface, width is
                    // set to the surface width and height is scaled up to match. Example: surface
                    // 1080x600, video 1920x1080, retryLimit 0 gives width 1066 < 1080, so height
                    // becomes 1080/1066*600 = 607 and width 1080.
                    if (videoWidth > videoHeight) {
                        float scale = ((float) widgetHeight2) / ((float) videoHeight);
                        int paddedHeight = widgetHeight2 + subVipActivity.retryLimit;
                        finalWidth = (int) (((float) videoWidth) * scale);
                        if (finalWidth < widgetWidth) {
                            widgetHeight2 = (int) ((((float) widgetWidth) / ((float) finalWidth)) * ((float) paddedHeight));
                            finalWidth = widgetWidth;
                        } else {
                            widgetHeight2 = paddedHeight;
                        }
                    } else if (subVipActivity.getResources().getConfiguration().orientation == 1) {
                        finalWidth = widgetWidth;
                        if (!(Math.abs((((float) videoWidth) / ((float) videoHeight)) - screenRatio) < 0.05d)) {
                            widgetHeight2 = (int) (((float) videoHeight) * (((float) finalWidth) / ((float) videoWidth)));
                        }
                    } else {
                        // In the remaining case the width is the surface height times the
                        // height-over-width ratio, and the height is kept.
                        finalWidth = (int) (((float) widgetHeight2) * screenRatio);
                    }
                    ViewGroup.MarginLayoutParams aspectLayoutParams = (ViewGroup.MarginLayoutParams) subVipActivity.widgetSurface.getLayoutParams();
                    aspectLayoutParams.width = finalWidth;
                    aspectLayoutParams.height = widgetHeight2;
                    subVipActivity.active = true;
                }
                subVipActivity.mediaPlayer.start();
                MediaPlayer mediaPlayer2 = subVipActivity.mediaPlayer;
                int position = 0;
                // Seeking to 0 right after start makes each prepare play from the beginning.
                mediaPlayer2.seekTo(position);
                return;
            default:
                MWVideoPlayerActivity mWVideoPlayerActivity = (MWVideoPlayerActivity) this.target;
                // getDuration is in milliseconds, so seek bar progress maps directly to player
                // positions.
                mWVideoPlayerActivity.seekBar.setMax(mediaPlayer.getDuration());
                mWVideoPlayerActivity.durationText.setText(mWVideoPlayerActivity.formatTime(mediaPlayer.getDuration()));
                mWVideoPlayerActivity.showControllerTimed();
                return;
        }
    }
}
