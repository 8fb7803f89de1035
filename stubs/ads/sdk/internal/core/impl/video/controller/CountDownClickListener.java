/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * A control of the video panel; the SDK's handling of the tap is not in this build.
 */
package ads.sdk.internal.core.impl.video.controller;

import android.view.View;

public class CountDownClickListener implements View.OnClickListener {
    public final MediaControlPanel panel;

    public CountDownClickListener(MediaControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
    }
}
