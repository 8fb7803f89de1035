/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * The presenter's media controller, under the name the compiled SDK gives its inner class.
 */
package ads.sdk.internal.core.impl.ad.interstitial;

import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

public class InterstitialAdPresenter$MediaControllerImpl implements InterstitialVideoView.MediaController {
    public final InterstitialAdPresenter this$0;

    public InterstitialAdPresenter$MediaControllerImpl(InterstitialAdPresenter presenter) {
        this.this$0 = presenter;
    }
}
