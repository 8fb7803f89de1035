/*
 * Seek-bar listener serving two owners, chosen by type: 0 drives a ScalePickerView and any other
 * value a MWVideoPlayerActivity. The stored owner is cast to the matching class inside each
 * callback. For the scale picker, it reports the scale on every change and logs an event when a
 * drag ends. For the video player, it seeks on user drags and holds the controller shown for the
 * duration of the drag.
 */
package app.diy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.jaltatia.themeiconchanger.widget.ui.MWVideoPlayerActivity;

import app.util.AppUtils;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int type;
    public final KeyEvent.Callback t;

    public SeekBarListener(KeyEvent.Callback t, int type) {
        this.type = type;
        this.t = t;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final var type = this.type;
        final var t = this.t;
        switch (type) {
            case 0: {
                var me = (ScalePickerView) t;
                var listener = me.listener;
                boolean checked = me.applyAllCheck.isChecked();
                // Fires for programmatic changes too, since fromUser is not checked. Progress 12
                // gives (12 + 38) / 100 = 0.5, the same formula as getSeekScale.
                listener.onScaleChanged(checked, (progress + 38) / 100.0F);
                break;
            }
            default: {
                // Only user drags seek, so progress set from code does not move the video.
                if (fromUser) {
                    var me = (MWVideoPlayerActivity) t;
                    me.videoView.seekTo(progress);
                    if (me.playState == 3) {
                        me.playState = 4;
                    }
                    MWVideoPlayerActivity.updateProgress(me);
                }
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        final var type = this.type;
        final var t = this.t;
        switch (type) {
            case 0: {
                break;
            }
            default: {
                // Shows the controller, marks it held, and drops any queued message 2 on the UI
                // handler so that message does not act during the drag.
                var me = (MWVideoPlayerActivity) t;
                me.showController(0);
                me.controllerFading = true;
                me.uiHandler.removeMessages(2);
                break;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        final var type = this.type;
        final var t = this.t;
        switch (type) {
            case 0: {
                // Logs one event per completed drag, not per progress step.
                Bundle bundle = new Bundle();
                bundle.putString("adjust_icon_size", "diy_icon_page");
                AppUtils.reportEvent(bundle);
                break;
            }
            default: {
                var me = (MWVideoPlayerActivity) t;
                me.controllerFading = false;
                // Clearing seeking before showControllerTimed restores the normal auto-hide once
                // the drag ends.
                me.showControllerTimed();
                break;
            }
        }
    }
}
