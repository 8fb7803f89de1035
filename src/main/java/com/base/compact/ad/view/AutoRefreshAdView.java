/*
 * Hosts a rotating ad slot: a FrameLayout that keeps at most two ad containers, puts a fresh
 * container for the next ad at index 0, and slides the new one in while the old one slides out.
 * Refreshes run through refreshHandler: sendRefreshMessage posts a delayed message, the handler
 * asks AdLoader for another ad with this view as container, and refreshAndAnimate animates the
 * pair and schedules the next message until the remaining count reaches zero. Refresh settings
 * come from AdConfigHelper through setInnerData2, which reloads only when refreshCycle is 0.
 * Visibility and window focus changes reload settings, drop pending messages or restart the cycle.
 */
package com.base.compact.ad.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.IBasicCPUData;

import lib.ads.sdk.core.AdConfig;
import lib.ads.sdk.core.AdConfigHelper;
import lib.ads.sdk.core.AdLoader;
import lib.ads.sdk.core.AdLogger;
import com.jaltatia.themeiconchanger.R;
import lib.ads.sdk.core.SceneKey;
import lib.ads.sdk.core.view.AdSlotView;
import lib.ads.sdk.core.view.ListHost;
import lib.ads.sdk.feed.ListFragment;
import lib.ads.sdk.feed.model.DMAdSendInfo;

/**
 * 广告view 及其父ViewGroup都是FrameLayout
 */
public class AutoRefreshAdView extends FrameLayout implements AdSlotView {

    public static final String TAG = "AdLoadHelper+" + AutoRefreshAdView.class.getSimpleName();
    /**
     * 当前广告所处页面时候处于前台
     */
    public boolean windowFocused = true;
    /**
     * An empty sid stops refreshAndAnimate and onWindowFocusChanged early and makes setInnerData2
     * skip the config load.
     */
    public String sid;
    public String adUnitId;
    public int position;
    /**
     * 广告类型
     */
    public String adType;
    /**
     * 广告刷新时间间隔 单位(S)
     */
    public int refreshCycle;
    /**
     * 广告刷新最大次数
     */
    public int refreshMaxTimes;
    /**
     * 广告刷新总次数
     */
    public int refreshTimesTotal;
    /**
     * Called by refreshAndAnimate whenever it finds a first child, before any of its refresh
     * checks.
     */
    public OnVisibleChangeListener visibleChangeListener;
    /**
     * 广告刷新总开关
     */
    public boolean refreshEnabled;
    /**
     * 广告总开关
     */
    public boolean adSwitch;
    /**
     * 广告位未展示过 | 广告view 状态
     */
    public int newState;

    /**
     * 动画当前显示的ADView
     */
    public ViewGroup adView;
    /**
     * 动画即将显示的ADView
     */
    public ViewGroup nextAdView;
    /**
     * 动画： slide In/out
     */
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    /**
     * 百度自渲染广告资源
     */
    public IBasicCPUData cpuData;
    /**
     * Cast to ListFragment in getFirstItemPosition and getLastItemPosition, so any other ListHost
     * type makes them throw ClassCastException.
     */
    public ListHost listFragment;

    public AutoRefreshAdView(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Both animations last 1500 ms and use fillAfter so each container stays at its end
        // offset: the incoming one slides from one parent width left to its place, the outgoing
        // one from its place to one width right.
        if (slideInAnimation == null) {
            // From left to right
            slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            slideInAnimation.setDuration(1500);
            slideInAnimation.setFillAfter(true);
        }

        if (slideOutAnimation == null) {
            //From left to right
            slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            slideOutAnimation.setDuration(1500);
            slideOutAnimation.setFillAfter(true);
        }
    }

    /**
     * 刷新广告对应的Handler
     *
     * @see AutoRefreshAdView#sendRefreshMessage()
     */
    public Handler refreshHandler = new Handler(new Handler.Callback() {
        // Each queued message is one refresh and uses up one of refreshMaxTimes before loading, so
        // the count written into DMAdSendInfo already includes it: with 3 allowed, the first
        // message leaves 2 and writes 1.
        @Override
        public boolean handleMessage(Message msg) {
            refreshMaxTimes--;
            // 触发新的广告请求, 一定会刷新进Message --> 广告达到设置的最大次数, 再不刷新
            if (cpuData != null) {
                if (cpuData instanceof DMAdSendInfo) {
                    ((DMAdSendInfo) cpuData).adRefreshCount = getRefreshCounts();
                }
            }
            AdLogger.debug(TAG, "refresh times is :" + refreshMaxTimes + "--> postion:" + position);
            AdLoader loader = AdLoader.obtain(getContext(), sid, adUnitId);
            loader.firstLoad = false;
            loader.adContainer = AutoRefreshAdView.this;
            loader.load();
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    public interface OnVisibleChangeListener {

        void onVisibleChange();
    }

    /**
     * 本地显示位刷新广告
     */
    public synchronized void refreshAndAnimate() {

        // With no children nothing happens, not even the listener call.
        final View firstView = getChildAt(0);
        if (null == firstView) {
            return;
        }
        if (null != visibleChangeListener) {
            visibleChangeListener.onVisibleChange();
        }

        // Tagging the first child AD_SHOW before the guards lets prepareAdView treat it as a shown
        // ad even when no refresh follows.
        firstView.setTag(AdState.AD_SHOW);
        if (TextUtils.isEmpty(sid)) {
            AdLogger.info(TAG, "cycleRefresh mSID is null");
            return;
        }

        if (!refreshEnabled) {
            AdLogger.info(TAG, "mADRefreshSw is false");
            return;
        }
        // Only newState 0 allows refreshing; any other value set through setNewState pauses the
        // cycle.
        if (getNewState() != 0) {
            AdLogger.info(TAG, "getNewState()  != 0");
            return;
        }
        // isShown requires this view and its ancestors to be VISIBLE and attached; it does not
        // check whether the view is on screen.
        if (!isShown()) {
            AdLogger.debug(TAG, "refreshAndAnimator mAdRefreshCycle !isShown:" + isShown() + ",mSID:"
                    + sid + ",position" + position);
            return;
        }
        // Child 0 is the container prepareAdView inserted last and child 1 the one shown before
        // it.
        if (getChildCount() >= 2) {
            adView = (ViewGroup)getChildAt(0);
            nextAdView = (ViewGroup)getChildAt(1);
            AdLogger.info(TAG + "cycleRefresh()", "First getChildCount" + adView.getChildCount() + ",Second getChildCount" + nextAdView.getChildCount());
            // If either container holds no ad view there is nothing to swap, so empty ones are
            // removed and the next refresh is queued directly.
            if (adView.getChildCount() == 0 || nextAdView.getChildCount() == 0) {
                //firstView中的子View 为空，直接移除View
                if (adView.getChildCount() == 0 && getChildAt(0) != null) {
                    //移除第一个
                    removeViewAt(0);
                }
                if (nextAdView.getChildCount() == 0 && getChildAt(1) != null) {
                    //移除第二个
                    removeViewAt(1);
                }
                sendRefreshMessage();
                return;
            }
            // Resetting lets the same animation instances start again on every cycle.
            slideOutAnimation.reset();
            slideInAnimation.reset();
            if (adView != null) {
                adView.startAnimation(slideInAnimation);
            }
            if (nextAdView != null) {
                nextAdView.startAnimation(slideOutAnimation);
            }

            //动画完成之后只保留第一个View
            slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AdLogger.debug(TAG, "refreshAndAnimator onAnimationEnd:" + sid);
                    // Keeps only child 0, the new ad, and then queues the next refresh.
                    while (getChildCount() > 1) {
                        //移除第二个
                        removeViewAt(1);
                    }
                    sendRefreshMessage();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // With a single container there is no pair to swap, so only the next refresh is
            // queued.
            sendRefreshMessage();
        }
    }

    /**
     * Children are removed from index 0 until fewer than two remain, so an add through this
     * overload, including prepareAdView's, leaves at most two.
     */
    @Override
    public void addView(View child, int index) {
        AdLogger.debug(TAG, "refreshAndAnimator addView:" + sid);
        // 防止view的子View超过2个
        while (getChildCount() >= 2) {
            removeViewAt(0);
        }
        super.addView(child, index);
    }

    /**
     * Returns the container the next ad goes into. With one child, it is reused when facebookAd is
     * true or when it is not yet a shown ad with content; otherwise, including with zero or two
     * children, a new AD_LOAD container is added at index 0. Example: one child tagged AD_SHOW
     * holding an ad gives a second container, so refreshAndAnimate can later slide between them.
     */
    public final ViewGroup prepareAdView(boolean facebookAd) {

        if (facebookAd && getChildCount() == 1) {
            return (ViewGroup) getChildAt(0);
        }
        if (getChildCount() == 1) {
            ViewGroup group = (ViewGroup) getChildAt(0);
            // A child with no tag casts to null and is reused like a loading one.
            AdState state = (AdState) group.getTag();
            if (state == AdState.AD_SHOW && group.getChildCount() != 0) {
                AdLogger.debug(TAG, "generalAdView AdLoadStep:" + true);
            } else {
                AdLogger.debug(TAG, "generalAdView AdLoadStep:" + false);
                return (ViewGroup) getChildAt(0);
            }
        }
        ViewGroup adView = new FrameLayout(getContext());
        adView.setBackgroundResource(R.drawable.bg_white3);
        adView.setTag(AdState.AD_LOAD);
        addView(adView, 0);
        return adView;
    }

    /**
     * Counts as visible when the rect from getLocalVisibleRect has a positive bottom and the view
     * has a height.
     */
    public boolean isVisibleOnScreen() {
        final Rect rect = new Rect();
        getLocalVisibleRect(rect);
        AdLogger.debug(TAG, "isVisible rect.bottom: " + rect.bottom + "getHeight():" + getHeight() + "," + sid);
        return rect.bottom > 0 && getHeight() > 0;
    }

    /**
     * Zeroing refreshCycle forces setInnerData2 to reload the config, and every pending refresh
     * message is dropped.
     */
    public void reset() {
        AdLogger.debug(TAG, "reset: getChildCount:" + getChildCount() + "," + sid);
        refreshCycle = 0;
        setInnerData2();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(null);
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 将刷新消息加入队列
     */
    public final void sendRefreshMessage() {
        AdLogger.debug(TAG, "sendRefreshMassage:" + sid + "mAdRefreshMaxTimes:" + refreshMaxTimes);
        // refreshCycle is in seconds: a cycle of 30 posts the message 30000 ms later, and a cycle
        // of 0 posts it with no delay.
        if (refreshMaxTimes <= 0) {
            return;
        }
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessageDelayed(0, refreshCycle * 1000);
        }
    }

    /**
     * Runs only when sid is set and refreshCycle is 0, so callers zero refreshCycle to force a
     * reload; a config cycle of 0 keeps it reloading on every call. refreshTimesTotal starts equal
     * to refreshMaxTimes, which the handler counts down.
     */
    public final void setInnerData2() {

        if (!TextUtils.isEmpty(sid) && refreshCycle == 0) {

            AdConfig config = AdConfigHelper.getConfig(sid, adUnitId);
            refreshCycle = config.refreshCycle;
            refreshMaxTimes = config.refreshMaxTimes;
            refreshTimesTotal = config.refreshMaxTimes;
            refreshEnabled = config.refreshSwitch;

            adSwitch = config.adSwitch;
            AdLogger.info(TAG + "setInnerData()", "mAdRefreshCycle:" + refreshCycle +
                    "-->mAdRefreshMaxTimes:" + refreshMaxTimes +
                    "-->mADRefreshSw:" + refreshEnabled + "-->mADSw:" + adSwitch);
        }
    }

    public String getAdType() {
        return this.adType;
    }

    /**
     * Caches child 0 on first call; with no children it caches a new FrameLayout that is not added
     * to this view.
     */
    public ViewGroup getAdView() {
        if (adView == null) {
            View childAt = getChildAt(0);
            if (childAt != null) {
                adView = (ViewGroup) childAt;
            } else {
                adView = new FrameLayout(getContext());
            }
        }
        return adView;
    }

    /**
     * 流广告使用 当前界面显示第一个Item位置
     */
    public int getFirstItemPosition() {
        // Returns 0 when no list host is set, the same value as a real first item.
        if (listFragment != null) {
            return ((ListFragment) listFragment).layoutManager
                    .findFirstVisibleItemPosition();
        } else {
            return 0;
        }
    }

    /**
     * 百度自渲染使用
     */
    public IBasicCPUData getIBasicCPUData() {
        return cpuData;
    }

    /**
     * 流广告使用 当前界面显示最后一个Item位置
     */
    public int getLastItemPosition() {

        if (listFragment != null) {
            return ((ListFragment) listFragment).layoutManager
                    .findLastVisibleItemPosition();
        } else {
            return 0;
        }
    }

    public int getNewState() {
        return newState;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    @Override
    public int getRefreshCounts() {
        // Refreshes done so far: with 5 allowed and 3 remaining this returns 2.
        return refreshTimesTotal - refreshMaxTimes;
    }

    /**
     * 自渲染的广告展示布局
     */
    public int getSelfRenderingLayout() {
        int adLayout;
        // An empty sid or adUnitId picks the scene layout before any config lookup; otherwise sid
        // is matched against the configured sids of specific scenes, with the general layout as
        // fallback.
        if (TextUtils.isEmpty(sid) || TextUtils.isEmpty(adUnitId)) {
            adLayout = R.layout.ad_layout_scene_self;
        } else if (AdConfigHelper.getSid(SceneKey.RECHARGE_SCREEN_SAVER).equals(sid)) {
            adLayout = R.layout.ad_layout_recharge_self;
        } else if (AdConfigHelper.getSid(SceneKey.NEWS_LEFT_IMAGE_RIGHT_TEXT_MAIN).equals(sid)
                || AdConfigHelper.getSid(SceneKey.NEWS_LEFT_IMAGE_RIGHT_TEXT_OUTER).equals(sid)
                || AdConfigHelper.getSid(SceneKey.NEWS_LEFT_IMAGE_RIGHT_TEXT_OUTER_FIRST).equals(sid)) {
            adLayout = R.layout.ad_layout_left_image_right_text;
        } else {
            adLayout = R.layout.ad_layout_self;
        }
        return adLayout;
    }

    public String getSid() {
        return this.sid;
    }

    public int getVisibilePercent() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        int height = getHeight();
        if (height == 0) { //prevent division by zero
            height = 1;
        }
        // A 150 px visible rect on a 300 px view gives 50; with height 0 the divisor becomes 1.
        int visible = rect.height() * 100 / height;
        return visible;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (slideOutAnimation != null) {
            slideOutAnimation.cancel();
        }
        if (slideInAnimation != null) {
            slideInAnimation.cancel();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Every visibility change zeroes refreshCycle and reloads the config, which also resets
        // the remaining refresh count when sid is set; pending messages are cleared only when not
        // VISIBLE.
        refreshCycle = 0;
        setInnerData2();
        if (visibility != VISIBLE) {
            if (refreshHandler != null) {
                refreshHandler.removeCallbacks(null);
                refreshHandler.removeCallbacksAndMessages(null);
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The news list outer native slot is left out of focus-driven refresh.
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        if (sid.equals(AdConfigHelper.getSid(SceneKey.NEWS_LIST_NATIVE_OUTER))) {
            return;
        }
        // windowFocused starts true, so only regaining focus after a loss restarts the cycle;
        // losing focus drops every pending refresh.
        if (hasWindowFocus) {
            if (!windowFocused) {
                AdLogger.debug(TAG, "onWindowFocusChanged hasWindowFocus: " + hasWindowFocus);
                refreshAndAnimate();
            }
        } else {
            AdLogger.debug(TAG, "onWindowFocusChanged hasWindowFocus : " + hasWindowFocus);
            if (refreshHandler != null) {
                refreshHandler.removeCallbacks(null);
                refreshHandler.removeCallbacksAndMessages(null);
            }
        }
        windowFocused = hasWindowFocus;
    }

    @Override
    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * 百度自渲染 数据设置
     *
     * @param cpuData 百度自渲染data
     */
    public void setIBasicCPUData(Object cpuData) {
        // The argument must be an IBasicCPUData or null, or the cast throws ClassCastException.
        this.cpuData = (IBasicCPUData) cpuData;
    }

    public void setListFragment(ListHost listFragment) {
        this.listFragment = listFragment;
    }


    public void setNewsInfo(boolean b) {
    }


    public void setNewState(int newState) {
        this.newState = newState;
    }

    public void setOnLineVisibleChangeListener(OnVisibleChangeListener l) {
        this.visibleChangeListener = l;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Tag values on the child containers: prepareAdView sets AD_LOAD on new ones and
     * refreshAndAnimate sets AD_SHOW on child 0.
     */
    public enum AdState {
        /**
         * 广告位刚创建 或者 广告view处于加载中
         */
        AD_LOAD,

        AD_SHOW;

        AdState() {
        }
    }
}
