/*
 * Links an interstitial loader to its handler and holds its callbacks: FullScreenAdLoader passes
 * loadCallback to InterstitialAd.load, and showCallback is a full-screen callback built with 2.
 */
package app.ads;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

import adcallbacks.BaseAdListener;
import adcallbacks.FullScreenCallback;
import adcallbacks.InterstitialLoadCallback;

public final class InterstitialAdListener extends BaseAdListener {
    public final FullScreenAdLoader loader;
    public final ScarInterstitialAdHandler handler;
    public final InterstitialLoadCallback loadCallback = new InterstitialLoadCallback(this, 1);
    public final FullScreenCallback showCallback = new FullScreenCallback(this, 2);
    public InterstitialAdListener(ScarInterstitialAdHandler scarInterstitialAdHandler, FullScreenAdLoader fullScreenAdLoader) {
        super(1);
        handler = scarInterstitialAdHandler;
        loader = fullScreenAdLoader;
    }
}
