/*
 * Base for ad loaders: holds the context, metadata, request source and adapter listener, and turns
 * metadata.adString into an AdRequest before handing it to the subclass's load. adType picks how
 * the request is built, and subclasses must assign listener in their constructors because loadAd
 * uses it whenever a load callback is given.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AbstractAdRequestBuilder;
import com.google.android.gms.ads.AdRequest;

import adagent.AgentRequestFactory;
import adcallbacks.BaseAdListener;
import adinfo.AdLoadListener;
import adinfo.AdMetadata;
import adrequests.AdRequestFactory;

public abstract class BaseAdLoader {
    public final Context context;
    public final AdMetadata metadata;
    /**
     * An AdRequestFactory when adType is 0 and an AgentRequestFactory otherwise; a mismatch fails
     * with ClassCastException in loadAd.
     */
    public final Object adSource;
    public final com.unity3d.scar.adapter.common.c_2 adapterListener;
    public BaseAdListener listener;
    public Object loadedAd;
    public final int adType;
    public BaseAdLoader(Context context, AdMetadata metadata, Object adSource, com.unity3d.scar.adapter.common.c_2 adapterListener, int adType) {
        this.adType = adType;
        this.context = context;
        this.metadata = metadata;
        this.adSource = adSource;
        this.adapterListener = adapterListener;
    }
    public final void loadAd(AdLoadListener adLoadCallback) {
        switch (adType) {
            case 0:
                AdRequest adRequest = ((AdRequestFactory) adSource).createRequest(metadata.adString);
                // A null callback skips this, leaving the listener's current load listener in
                // place.
                if (adLoadCallback != null) {
                    listener.setLoadListener(adLoadCallback);
                }
                load(adRequest);
                return;
            default:
                AgentRequestFactory agentFactory = (AgentRequestFactory) adSource;
                String adString = metadata.adString;
                // Builds the request by hand from the agent in the factory's config, an AdMob
                // extras bundle and the ad string.
                AbstractAdRequestBuilder builder = new AdRequest.Builder()
                        .setRequestAgent(agentFactory.config.requestAgent);
                Bundle bundle = new Bundle();
                bundle.putString("query_info_type", "requester_type_5");
                AdRequest agentRequest = ((AdRequest.Builder) builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle))
                        .setAdString(adString).build();
                if (adLoadCallback != null) {
                    listener.setLoadListener(adLoadCallback);
                }
                load(agentRequest);
                return;
        }
    }
    public abstract void load(AdRequest adRequest);

    /**
     * Both branches store the value alike, so adType does not change the result.
     */
    public final void setLoadedAd(Object loadedAd) {
        switch (adType) {
            case 0:
                this.loadedAd = loadedAd;
                return;
            default:
                this.loadedAd = loadedAd;
                return;
        }
    }
}
