/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * The close button of the end page; the SDK's handling of the tap is not in this build.
 */
package media.sdk.internal.core.impl.interstitial.listener;

import android.view.View;

import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

public class EndPageCloseListener implements View.OnClickListener {
    public final InterstitialVideoView view;

    public EndPageCloseListener(InterstitialVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }
}
