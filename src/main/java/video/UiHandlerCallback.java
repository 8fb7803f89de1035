package video;

import android.os.Handler;
import android.os.Message;

import com.jaltatia.themeiconchanger.widget.ui.MWVideoPlayerActivity;

/**
 * Handler callbacks of the app's players; the id picks the owner.
 * <ul>
 * <li>2: MWVideoPlayerActivity's uiHandler. Message 1 hides the controller; message 2 refreshes
 * the seek bar and time labels, and repeats on the next whole second while the controller is shown
 * and the video plays.</li>
 * </ul>
 */
public final class UiHandlerCallback implements Handler.Callback {
    private final Object target;
    private final int id;

    public UiHandlerCallback(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (id) {
            case 2: {
                MWVideoPlayerActivity activity = (MWVideoPlayerActivity) target;
                // A finishing activity or missing video view swallows the message, so no repeat is
                // scheduled.
                if (activity.isFinishing() || activity.videoView == null) {
                    return true;
                }
                if (msg.what == 1) {
                    activity.hideController();
                } else if (msg.what == 2) {
                    MWVideoPlayerActivity.updateProgress(activity);
                    if (activity.controllerVisible && activity.videoView.isPlaying()) {
                        int position = activity.videoView.getCurrentPosition();
                        // Cleared first so only one refresh stays pending. Delay example: at 2300
                        // ms it is 700, landing on 3000.
                        activity.uiHandler.removeMessages(2);
                        activity.uiHandler.sendEmptyMessageDelayed(2, 1000 - (position % 1000));
                    }
                }
                return true;
            }
            default:
                // false lets the Handler's own handleMessage take the message.
                return false;
        }
    }
}
