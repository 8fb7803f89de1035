package app.theme.icon;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.concurrent.TimeUnit;

import adlistener.AdListenerBase;
import ads.InterstitialAdManager;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import app.media.loader.MediaSource;
import media.MediaScanListener;

/**
 * One listener object for several owners; kind picks the role:
 * 7 is the ad listener of InterstitialAdManager's MaxInterstitialAd (target the manager, arg the
 * Activity the ad was built with), 24 titles the home tabs of a SignHomeFragment (arg the titles,
 * one per page), 23 runs a media loader (target the MediaSource, arg the MediaScanListener that gets
 * the items read from the cursor).
 */
public final class UploadRequest implements MaxAdListener, TabLayoutMediator.TabConfigurationStrategy,
        LoaderManager.LoaderCallbacks<Cursor> {
    public final int kind;
    public final Object target;
    public final Object arg;

    public UploadRequest(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 24: each tab gets the two-text layout that the tab animation switches between, both
     * showing the page title.
     */
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (kind) {
            case 24: {
                // arg must hold at least as many titles as there are pages, or indexing throws
                // ArrayIndexOutOfBoundsException.
                String[] titles = (String[]) arg;
                // Both texts get the same title so the tab animation can switch between them
                // without the label changing.
                tab.setCustomView(R.layout.tablayout_item_text_me);
                TextView text = tab.getCustomView().findViewById(R.id.tab_text);
                TextView textExpand = tab.getCustomView().findViewById(R.id.tab_text_expand);
                text.setText(titles[position]);
                textExpand.setText(titles[position]);
                return;
            }
            default:
                return;
        }
    }

    // Kind 7 below: the interstitial's events. A finished or failed load ends the load timeout; a
    // failure retries after 2^n s (n = failures so far, at most 6); after the ad is hidden or
    // fails to show, the next one is loaded.

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        InterstitialAdManager manager = (InterstitialAdManager) target;
        // Clearing the count means the next failure waits 2 s again.
        manager.retryCount = 0;
        manager.loading = false;
        manager.handler.removeCallbacks(manager.timeoutTask);
        LogHelper.log("InterstitialsManager", "onAdLoaded");
        AdListenerBase listener = manager.listener;
        if (listener != null) {
            listener.onAdLoaded(maxAd);
        }
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
        InterstitialAdManager manager = (InterstitialAdManager) target;
        LogHelper.log("InterstitialsManager", "onAdLoadFailed -> adUnitId:" + adUnitId + " code:" + maxError.getCode() + " msg:" + maxError.getMessage());
        AdListenerBase listener = manager.listener;
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, maxError);
        }
        // Both the timeout and the failure end this load, so the timeout must not fire on top of
        // it.
        manager.handler.removeCallbacks(manager.timeoutTask);
        manager.loading = false;
        manager.retryCount++;
        // The delay doubles with each failure and stops growing after six. For example, 1 failure
        // waits 2000 ms, 3 wait 8000 ms, and 6 or more wait 64000 ms.
        long delay = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, Math.min(6, manager.retryCount)));
        manager.handler.postDelayed(manager.retryTask, delay);
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        AdListenerBase listener = ((InterstitialAdManager) target).listener;
        if (listener != null) {
            listener.onAdDisplayed(maxAd);
        }
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        InterstitialAdManager manager = (InterstitialAdManager) target;
        AdListenerBase listener = manager.listener;
        if (listener != null) {
            listener.onAdHidden(maxAd);
        }
        // The next ad is built with the same Activity that this listener's arg holds. The listener
        // therefore keeps that Activity alive as long as it exists.
        manager.loadAd((Activity) arg);
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
        AdListenerBase listener = ((InterstitialAdManager) target).listener;
        if (listener != null) {
            listener.onAdClicked(maxAd);
        }
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        InterstitialAdManager manager = (InterstitialAdManager) target;
        AdListenerBase listener = manager.listener;
        if (listener != null) {
            listener.onAdDisplayFailed(maxAd, maxError);
        }
        manager.loadAd((Activity) arg);
    }

    // Kind 23 below: the media source configures its loader from the arguments, and the items it
    // reads from the finished cursor go to the listener.

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        MediaSource source = (MediaSource) target;
        // The arguments are applied before the loader is created, so the new loader sees them.
        source.applyArguments(args);
        return source.createLoader();
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        MediaScanListener listener = (MediaScanListener) arg;
        // The cursor belongs to the loader. Only the items parsed from it reach the listener.
        listener.onMediaLoaded(((MediaSource) target).parseCursor(data));
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {
    }
}
