/*
 * Hands out native ads for RecyclerView rows, with one RecycleViewNativeAdLoader per list position
 * kept in mAdDatas. Callers register a position and a listener through loadAd. Loading only starts
 * while the attached list is idle, and the scroll listener retries every recorded position once
 * scrolling settles. For the HOME_THEME_CATEGORY ad type, a ready ad held by NativeAdCacheManager
 * is used before any network request. Results reach callers by position through their
 * OnRecycleViewAdListener, after which the adapter fetches the view with getLocalAdView;
 * destroyAds releases the ads and resets all three collections.
 */
package com.base.applovin.ad.adloader;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.base.applovin.ad.listener.OnAdLoadResultListener;
import com.base.applovin.ad.listener.OnRecycleViewAdListener;
import com.base.applovin.ad.type.NativeViewCreator;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * 管理适配器广告
 *
 */
public class RecycleViewAdLoad {
    public static final String TAG = "RecycleViewAdLoad";

    private Activity mActivity;
    /**
     * Maps each position to its loader. A position gets an entry as soon as a load starts, so
     * later requests for it are skipped whether that load succeeds or fails, until destroyAds
     * clears the map; 100 is only the starting capacity.
     */
    private HashMap<Integer, RecycleViewNativeAdLoader> mAdDatas = new HashMap<>(100);

    private RecyclerView mRecycleView;
    /**
     * Every requested position, without duplicates and in request order, replayed by the scroll
     * listener when the list comes to rest.
     */
    private ArrayList<Integer> positions = new ArrayList<>();
    private MIAdAttrManager.AdType mAdType;
    private NativeViewCreator viewCreator;
    /**
     * One listener per position; a second loadAd for the same position replaces the first, and
     * callbacks look it up only when they fire, so the newest listener gets the result.
     */
    private HashMap<Integer, OnRecycleViewAdListener> mListens = new HashMap<>();
    /**
     * Starts idle, so with no RecyclerView attached, loads are never held back.
     */
    private int mRecyclerViewState = RecyclerView.SCROLL_STATE_IDLE;

    public RecycleViewAdLoad(Activity activity, MIAdAttrManager.AdType adType, NativeViewCreator viewCreator) {
        this(activity, null, adType, viewCreator);
    }

    public RecycleViewAdLoad(Activity activity, RecyclerView recyclerView, MIAdAttrManager.AdType adType, NativeViewCreator viewCreator) {
        mActivity = activity;
        mAdType = adType;
        this.viewCreator = viewCreator;
        mRecycleView = recyclerView;
        initRecycleView();

    }

    /**
     * Each loader frees its ad before the map is emptied. With positions and mListens cleared,
     * callbacks arriving later find no listener and are dropped, and the next idle scroll retries
     * nothing.
     */
    public void destroyAds() {
        if (mAdDatas != null) {
            Collection<RecycleViewNativeAdLoader> values = mAdDatas.values();
            if (values != null) {
                for (AdLoaderHelper adLoader : values) {
                    if (adLoader != null) {
                        adLoader.destroyAd();
                    }
                }
            }
            LogHelper.e(TAG,"destroyAds");
            mAdDatas.clear();
        }

        positions.clear();
        mListens.clear();
    }

    /**
     * Null both when no load was started for the position and while its loader holds no ad; e.g.
     * right after loadAd(3, l) during a scroll, getLocalAdView(3) stays null until the list
     * settles and the ad arrives.
     */
    public MaxNativeAdView getLocalAdView(int position) {
        RecycleViewNativeAdLoader adLoader = mAdDatas.get(position);
        LogHelper.e(TAG,"getLocalAdView:"+position+adLoader);
        if (adLoader != null && adLoader.adIsReady())
            return adLoader.getMaxNativeAdView();
        return null;
    }

    /**
     * 根据位置加载广告,在需要加载广告的界面需要调用这个方法
     *
     * @param position 列表中的广告位置
     */
    public void loadAd(int position, OnRecycleViewAdListener adListener) {
        if (!positions.contains(position)) {
            positions.add(position);
        }
        // Stored before the load attempt because the cache path reports success synchronously
        // through parseListener, which must already find this listener.
        mListens.put(position, adListener);
        loadAdScrollIdle(position);
    }

    private void loadAdScrollIdle(int position) {
        // 如果在滑动  返回
        LogHelper.e(TAG,"loadAdScrollIdle mRecyclerViewState : "+mRecyclerViewState);
        // The request stays recorded in positions; e.g. loadAd(3, l) mid-fling returns here, and
        // when the state returns to idle, the scroll listener calls this again for 3.
        if (mRecyclerViewState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if (mAdDatas.get(position) == null) {
            RecycleViewNativeAdLoader remove = mAdDatas.get(position);
            if (remove == null || !remove.mIsLoading) {
                // Only this ad type may take the ad held by NativeAdCacheManager.
                if(mAdType.getType().equals("HOME_THEME_CATEGORY")){
                    NativeAdCacheManager cacheInstance=NativeAdCacheManager.INSTANCE;
                    if (cacheInstance.getMView()!=null) {
                        // Wraps the cached loader, view and ad without starting a new request.
                        RecycleViewNativeAdLoader adLoader = new RecycleViewNativeAdLoader(
                                cacheInstance.getMNativeAdLoader(),
                                cacheInstance.getMView(), cacheInstance.getMMaxAd(), mAdType, new OnAdLoadResultListener() {
                            @Override
                            public void onNativeAdLoaded(MaxNativeAdView adView, MaxAd ad) {
                                OnRecycleViewAdListener adListener = mListens.get(position);
                                if (adListener != null) {
                                    adListener.onNativeAdLoaded(position);
                                }
                            }

                            @Override
                            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                                LogHelper.e(TAG,"onNativeAdLoadFailed->position:"+position+"\nadUnitId:"+adUnitId+"\nerrorMsg:"+error.getMessage());
                                OnRecycleViewAdListener adListener = mListens.get(position);
                                if (adListener != null) {
                                    adListener.onNativeAdLoadFailed(position, error);
                                }
                            }

                        });
                        LogHelper.e("NativeAdCacheManager","load-cache:"+adLoader);
                        mAdDatas.put(position, adLoader);
                        // Fires onNativeAdLoaded right away for the cached view, so the row can
                        // show it within this same call.
                        adLoader.parseListener();

                        return;
                    }
                    // With the cache empty, asks it to refill for later calls, then falls through
                    // to an ordinary network load for this position.
                    cacheInstance.loadCacheNativeAd(MyIconBaseApplication.getInstance());
                }

                LogHelper.e("NativeAdCacheManager","load-net");
                RecycleViewNativeAdLoader adLoader = new RecycleViewNativeAdLoader(mAdType, mActivity, new OnAdLoadResultListener() {
                    @Override
                    public void onNativeAdLoaded(MaxNativeAdView adView, MaxAd ad) {
                        OnRecycleViewAdListener adListener = mListens.get(position);
                        if (adListener != null) {
                            adListener.onNativeAdLoaded(position);
                        }
                    }

                    @Override
                    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                        LogHelper.e(TAG,"onNativeAdLoadFailed->position:"+position+"\nadUnitId:"+adUnitId+"\nerrorMsg:"+error.getMessage());
                        OnRecycleViewAdListener adListener = mListens.get(position);
                        if (adListener != null) {
                            adListener.onNativeAdLoadFailed(position, error);
                        }
                    }

                });
                adLoader.addView(viewCreator);
                // Registered before loadAd, so a repeat call for this position, even before the ad
                // arrives, finds the entry and starts no second request.
                mAdDatas.put(position, adLoader);
                adLoader.loadAd(mAdType);
            }
        }
    }

    private void initRecycleView() {
        if (mRecycleView == null) {
            return;
        }
        // Each call adds a new listener without removing the previous one. Only the first of them
        // sees the change to idle, so the idle retry still runs once.
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Updated before the retries run, so loadAdScrollIdle sees the idle state.
                int oldState = mRecyclerViewState;
                mRecyclerViewState = newState;
                // 静止
                if (oldState != RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    for (Integer integer : positions) {
                        loadAdScrollIdle(integer);
                    }
                }
            }
        });
    }

    /**
     * Lets a list be attached after the constructor that takes none, so loads start being held
     * back during scrolling.
     */
    public void setRecycleView(RecyclerView recycleView) {
        mRecycleView = recycleView;
        initRecycleView();
    }
}
