/*
 * Links a rewarded loader to its handler and holds its callbacks: FullScreenAdLoader passes
 * loadCallback to RewardedAd.load and rewardCallback to RewardedAd.show, while showCallback is a
 * full-screen callback built with 3.
 */
package app.ads;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import app.callback3.AccountHelper;
import adcallbacks.BaseAdListener;
import adcallbacks.FullScreenCallback;
import adcallbacks.RewardedLoadCallback;

public final class RewardedAdListener extends BaseAdListener {
    public final FullScreenAdLoader loader;
    public final ScarRewardedAdHandler handler;
    public final RewardedLoadCallback loadCallback = new RewardedLoadCallback(this, 1);
    public final AccountHelper rewardCallback = new AccountHelper(this, 24);
    public final FullScreenCallback showCallback = new FullScreenCallback(this, 3);
    public RewardedAdListener(ScarRewardedAdHandler scarRewardedAdHandler, FullScreenAdLoader fullScreenAdLoader) {
        super(1);
        handler = scarRewardedAdHandler;
        loader = fullScreenAdLoader;
    }
}
