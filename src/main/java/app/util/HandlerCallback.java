package app.util;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;

/**
 * Main-thread side of ThrottledDispatcher.dispatch: message 1 carries a Glide Resource whose
 * recycling was put off (requested while another one was being recycled, or forced to the next
 * frame), and recycles it now.
 */
public final class HandlerCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message message) {
        // Only message 1 is consumed. Returning false lets the Handler's own handleMessage see any
        // other.
        if (message.what == 1) {
            ((Resource) message.obj).recycle();
            return true;
        }
        return false;
    }
}
