/*
 * Shows news channels as tabs over a swipeable pager, plus optional extras set by the fragment
 * arguments: a tinted status bar spacer, a result header with cleaning text and a native ad, and a
 * lock-screen header with date and a live clock. onCreate reads the arguments and attaches a
 * lifecycle observer. onCreateView binds and configures the headers, and onViewCreated builds the
 * tabs and pager from the shared channels array. onResume and onPause time the visible period and
 * load the header ad. onDestroyView reports the static page counters, destroys ads and stops the
 * clock. A local broadcast, received only between start and stop, lights the red dot on the
 * recommend tab.
 */
package com.base.compact.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.base.compact.ad.view.AutoRefreshAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import lib.common.text.outline.StringBuilders;
import lib.compact.core.ad.AdManager;
import lib.compact.core.ad.AdPosition;
import lib.compact.core.ad.EventReporter;
import lib.compact.core.ad.NativeAdLoader;
import com.jaltatia.themeiconchanger.R;
import lib.compact.core.ad.databinding.AdFragmentHotNewsBinding;
import lib.compact.core.ad.util.ScreenUtils;
import lib.compact.core.news.NewsTabSelectedListener;
import lib.compact.core.news.adapter.NewsPagerAdapter;
import lib.compact.core.news.channel.NewsChannel;
import lib.compact.core.storage.AppPreferences;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HotNewsFragment extends Fragment {

    /**
     * Order matters: tabs are added in this order and the same array goes to the pager adapter, so
     * tab index i and page index i name the same channel; showRecommendRedDot also relies on this
     * index match.
     */
    public static final NewsChannel[] channels = new NewsChannel[]{NewsChannel.CHANNEL_RECOMMEND, NewsChannel.CHANNEL_SHORT_VIDEO, NewsChannel.CHANNEL_HOTSPOT, NewsChannel.CHANNEL_LOCAL, NewsChannel.CHANNEL_BEAUTYGIRL,
            NewsChannel.CHANNEL_LAUGH, NewsChannel.CHANNEL_ENTERTAINMENT, NewsChannel.CHANNEL_LIFE, NewsChannel.CHANNEL_FINANCE,
            NewsChannel.CHANNEL_CAR, NewsChannel.CHANNEL_MILITARY, NewsChannel.CHANNEL_TECHNOLOGY, NewsChannel.CHANNEL_GAME};

    public AdFragmentHotNewsBinding binding;
    public NewsPagerAdapter pagerAdapter;
    public Runnable clockRunnable;

    /**
     * Static, so shared by every instance; onDestroyView reports both values and resets them to 0.
     */
    public static int newsPageShowCount = 0;
    public static int newsPageShowTimeCount = 0;
    public boolean needStatusBar = false;
    public boolean needAddAd = false;
    public boolean fromLock = false;
    public boolean reportLiveTime = false;
    /**
     * Set in onResume and read in onPause, only when reportLiveTime is true.
     */
    public long resumeTimeMillis;
    public int pendingIndex;

    /**
     * These defaults hold only when no arguments exist; onCreate replaces them with getString
     * results, which are null for absent keys.
     */
    public String resultCleanText = "";
    public String resultCleanDesc = "";

    public String pageFrom = "";

    /**
     * Colors the tab title and hides its red dot if shown. It does nothing when the tab has no
     * custom view, and each subview lookup may fail on its own without error.
     */
    public static void styleTab(HotNewsFragment fragment, TabLayout.Tab tab, int color) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView title = customView.findViewById(R.id.tv_tab_title);
            if (title != null) title.setTextColor(color);

            View dot = customView.findViewById(R.id.view_red_dot);
            boolean dotVisible = dot != null && dot.getVisibility() == View.VISIBLE;
            if (dotVisible) dot.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the recommend channel's position in channels and treats it as the tab index. It only
     * turns a GONE dot VISIBLE, so repeated calls are harmless, and the loop stops at the first
     * match. It needs binding to be set, which holds while the observer is registered after the
     * view exists.
     */
    public static void showRecommendRedDot(HotNewsFragment fragment) {
        int index = 0;
        for (NewsChannel value : channels) {
            if (value == NewsChannel.CHANNEL_RECOMMEND) {
                TabLayout.Tab tab = fragment.binding.tabLayoutHotNewsFragment.getTabAt(index);
                if (tab != null && tab.getCustomView() != null) {
                    View view = tab.getCustomView().findViewById(R.id.view_red_dot);
                    if (view != null && view.getVisibility() == View.GONE) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            index++;
        }
    }

    /**
     * The action string must match the filter in NewsRefreshObserver, or the red dot never
     * appears.
     */
    public static void sendRecommendUpdated(@NonNull Context context) {
        Intent intent = new Intent("com.base.compact.news.internal.action.NEWS_RECOMMEND_UPDATED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Ties receiver registration to the fragment lifecycle, so broadcasts arrive only between
     * ON_START and ON_STOP.
     */
    public class NewsRefreshObserver extends BroadcastReceiver implements LifecycleObserver {

        /**
         * Never reset, so only the first broadcast for this observer shows the dot; the observer
         * lives as long as the fragment instance that created it in onCreate.
         */
        public boolean received = false;
        public final IntentFilter filter;
        /**
         * The same context is used to register and unregister, so both calls reach the same
         * LocalBroadcastManager instance.
         */
        public final Context context;

        public NewsRefreshObserver(@NonNull Context context) {
            filter = new IntentFilter("com.base.compact.news.internal.action.NEWS_RECOMMEND_UPDATED");
            this.context = context;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (received) {
                return;
            }
            received = true;
            showRecommendRedDot(HotNewsFragment.this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }

    /**
     * Flags keep their false or empty defaults when the fragment has no arguments; all header and
     * ad choices later depend on them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            needStatusBar = arguments.getBoolean("is_need_status_bar");
            fromLock = arguments.getBoolean("is_from_lock");
            needAddAd = arguments.getBoolean("is_need_add_ad");
            resultCleanText = arguments.getString("result_show_clean_text");
            resultCleanDesc = arguments.getString("result_show_clean_desc");
            pageFrom = arguments.getString("page_from");
            reportLiveTime = arguments.getBoolean("report_live_time");
        }
        // Added here, before any start event, so the receiver is registered on the first ON_START.
        getLifecycle().addObserver(new NewsRefreshObserver(requireContext()));
    }

    /**
     * Each required view is looked up in turn. The first null leaves the labeled block with id
     * still holding that view's ID, which the code after the block turns into a resource name for
     * the exception message.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        View root = inflater.inflate(R.layout.ad_fragment_hot_news, container, false);

        // Bind the layout's views; a missing one ends in the exception below
        int id;
        missingId:
        {
            id = R.id.cardAdView;
            CardView cardAdView = root.findViewById(id);
            if (cardAdView == null) {
                break missingId;
            }
            id = R.id.completeIcon;
            ImageView completeIcon = root.findViewById(id);
            if (completeIcon == null) {
                break missingId;
            }
            id = R.id.completeTextDesc;
            TextView completeTextDesc = root.findViewById(id);
            if (completeTextDesc == null) {
                break missingId;
            }
            id = R.id.completeTextNumber;
            TextView completeTextNumber = root.findViewById(id);
            if (completeTextNumber == null) {
                break missingId;
            }
            id = R.id.containerHotNewsFragment;
            CoordinatorLayout containerHotNewsFragment = root.findViewById(id);
            if (containerHotNewsFragment == null) {
                break missingId;
            }
            id = R.id.emptyAdContainer;
            FrameLayout emptyAdContainer = root.findViewById(id);
            if (emptyAdContainer == null) {
                break missingId;
            }
            id = R.id.headerTopContainer;
            RelativeLayout headerTopContainer = root.findViewById(id);
            if (headerTopContainer == null) {
                break missingId;
            }
            id = R.id.lock_screen_current_time;
            TextView lockScreenCurrentTime = root.findViewById(id);
            if (lockScreenCurrentTime == null) {
                break missingId;
            }
            id = R.id.lock_screen_month_day;
            TextView lockScreenMonthDay = root.findViewById(id);
            if (lockScreenMonthDay == null) {
                break missingId;
            }
            id = R.id.lock_screen_switch;
            ImageView lockScreenSwitch = root.findViewById(id);
            if (lockScreenSwitch == null) {
                break missingId;
            }
            id = R.id.lock_screen_week_day;
            TextView lockScreenWeekDay = root.findViewById(id);
            if (lockScreenWeekDay == null) {
                break missingId;
            }
            id = R.id.main_fragment_status_view;
            View mainFragmentStatusView = root.findViewById(id);
            if (mainFragmentStatusView == null) {
                break missingId;
            }
            id = R.id.nativeAdHeaderResultPage;
            AutoRefreshAdView nativeAdHeaderResultPage = root.findViewById(id);
            if (nativeAdHeaderResultPage == null) {
                break missingId;
            }
            id = R.id.resultPageTop;
            AppBarLayout resultPageTop = root.findViewById(id);
            if (resultPageTop == null) {
                break missingId;
            }
            id = R.id.tabLayoutHotNewsFragment;
            TabLayout tabLayoutHotNewsFragment = root.findViewById(id);
            if (tabLayoutHotNewsFragment == null) {
                break missingId;
            }
            id = R.id.topHeaderLockContainer;
            RelativeLayout topHeaderLockContainer = root.findViewById(id);
            if (topHeaderLockContainer == null) {
                break missingId;
            }
            id = R.id.topHeaderResultContainer;
            RelativeLayout topHeaderResultContainer = root.findViewById(id);
            if (topHeaderResultContainer == null) {
                break missingId;
            }
            id = R.id.tx_close;
            TextView txClose = root.findViewById(id);
            if (txClose == null) {
                break missingId;
            }
            // The layout root must be a ConstraintLayout or this cast throws; the binding receives
            // it both as root and as a named child.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            id = R.id.viewPagerHotNewsFragment;
            ViewPager viewPagerHotNewsFragment = root.findViewById(id);
            if (viewPagerHotNewsFragment == null) {
                break missingId;
            }
            binding = new AdFragmentHotNewsBinding(rootLayout, cardAdView, completeIcon, completeTextDesc,
                    completeTextNumber, containerHotNewsFragment, emptyAdContainer, headerTopContainer,
                    lockScreenCurrentTime, lockScreenMonthDay, lockScreenSwitch, lockScreenWeekDay,
                    mainFragmentStatusView, nativeAdHeaderResultPage, resultPageTop, tabLayoutHotNewsFragment,
                    topHeaderLockContainer, topHeaderResultContainer, txClose, rootLayout, viewPagerHotNewsFragment);

            // Both headers start hidden, and only the flags below make one visible again.
            binding.topHeaderResultContainer.setVisibility(View.GONE);
            binding.topHeaderLockContainer.setVisibility(View.GONE);

            if (needStatusBar) {
                binding.mainFragmentStatusView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = binding.mainFragmentStatusView.getLayoutParams();
                Resources resources = context.getResources();
                // The height comes from the platform's own status_bar_height dimension, so the
                // spacer matches the real status bar.
                int statusBarHeight = resources.getDimensionPixelSize(
                        resources.getIdentifier("status_bar_height", "dimen", "android"));
                layoutParams.height = statusBarHeight;
                View statusView = binding.mainFragmentStatusView;
                int color = ContextCompat.getColor(context, R.color.color_FF4278F8);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                // Darken the color as if covered by a translucent black layer
                float factor = 1 - Color.alpha(520093696) / 255.0F;
                statusView.setBackgroundColor(Color.argb(255,
                        (int) (red * factor + 0.5),
                        (int) (green * factor + 0.5),
                        (int) (blue * factor + 0.5)));
            } else {
                binding.mainFragmentStatusView.setVisibility(View.GONE);
            }

            if (needAddAd) {
                binding.topHeaderResultContainer.setVisibility(View.VISIBLE);
                int screenWidth = ScreenUtils.getScreenWidth(context);
                // This is the same card that the binding holds, looked up again. Its width is 92%
                // of the screen, truncated; for example, 1080 px gives (int)(993.6) = 993.
                CardView cardView = root.findViewById(R.id.cardAdView);
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = (int) ((float) screenWidth * 0.92f);
                cardView.setLayoutParams(layoutParams);
                binding.completeTextDesc.setText(resultCleanDesc);
                // isEmpty treats null as empty, so a missing result_show_clean_text argument hides
                // the number view rather than showing blank text.
                if (TextUtils.isEmpty(resultCleanText)) {
                    binding.completeTextNumber.setVisibility(View.GONE);
                } else {
                    binding.completeTextNumber.setVisibility(View.VISIBLE);
                    binding.completeTextNumber.setText(resultCleanText);
                }
            } else {
                binding.topHeaderResultContainer.setVisibility(View.GONE);
            }

            // 锁屏新闻
            if (fromLock) {
                // Saves the time this lock-screen page was shown in AppPreferences under the key
                // l_s_l_s_t.
                long t = System.currentTimeMillis();
                StringBuilders.putLong(AppPreferences.preferences, "l_s_l_s_t", t);

                binding.topHeaderLockContainer.setVisibility(View.VISIBLE);
                // In lock mode the drawable replaces the tinted color set above; it is visible
                // only if needStatusBar also made the spacer visible.
                binding.mainFragmentStatusView.setBackgroundResource(R.drawable.status_bar_background);
                long t2 = System.currentTimeMillis();
                // DateUtils formats for the device locale, giving an abbreviated month with day
                // and year, and separately the weekday name.
                String d = DateUtils.formatDateTime(getContext(), t2,
                        DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
                String w = DateUtils.formatDateTime(getContext(), t2, DateUtils.FORMAT_SHOW_WEEKDAY);
                binding.lockScreenMonthDay.setText(d);
                binding.lockScreenWeekDay.setText(w);
                // Starts the self-reposting clock loop; it starts only in lock mode.
                updateClock();
            }

            return root;
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows the time in 24-hour form with two-digit fields, for example 9:05 as "09:05".
     * Locale.ENGLISH keeps the digits ASCII. It then posts a new ClockRunnable after 1000 ms,
     * which calls back here, so exactly one callback is pending at a time. clockRunnable always
     * points at that pending one, which lets onDestroyView stop the loop.
     */
    public void updateClock() {
        Calendar cal = Calendar.getInstance();
        String time = String.format(Locale.ENGLISH, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        binding.lockScreenCurrentTime.setText(time);
        clockRunnable = new ClockRunnable();
        binding.lockScreenCurrentTime.postDelayed(clockRunnable, 1000);
    }

    private class ClockRunnable implements Runnable {
        @Override
        public void run() {
            updateClock();
        }
    }

    /**
     * Cleanup runs before super.onDestroyView while binding still points at live views, which
     * removeCallbacks needs.
     */
    @Override
    public void onDestroyView() {
        // JSONObject.put declares JSONException; if it fails, the event is still reported with
        // whatever fields were added, and the counters are still reset.
        JSONObject o = new JSONObject();
        try {
            o.put("n_m_s_p", "" + newsPageShowCount);
            o.put("n_m_s_t_p", "" + newsPageShowTimeCount);
        } catch (JSONException e) {
            // Ignore
        }
        EventReporter.report("n_m_s_p", o);
        newsPageShowCount = 0;
        newsPageShowTimeCount = 0;

        AdPosition position = AdPosition.NEWS_NATIVE;
        AdManager ad = NativeAdLoader.adManager;
        if (ad != null) {
            ad.destroyAd(position);
        }
        // The list ad position follows fromLock, the same flag handed to the pager adapter in
        // onViewCreated.
        AdPosition p = fromLock ? AdPosition.NEWS_LIST_NATIVE_OUTER : AdPosition.NEWS_LIST_NATIVE_INNER;
        AdManager p_ = NativeAdLoader.adManager;
        if (p_ != null) {
            p_.destroyAd(p);
        }
        binding.lockScreenCurrentTime.removeCallbacks(clockRunnable);
        super.onDestroyView();
    }

    /**
     * In lock mode the close text is hidden when the page leaves the foreground. With
     * reportLiveTime, the seconds since the last onResume are reported; for example, resuming at
     * 10000 ms and pausing at 75500 ms sends 65500 / 1000 = 65, since integer division truncates.
     */
    @Override
    public void onPause() {
        if (fromLock && binding.txClose.getVisibility() == View.VISIBLE) {
            binding.txClose.setVisibility(View.GONE);
        }
        super.onPause();
        if (reportLiveTime) {
            try {
                long t = System.currentTimeMillis();
                long r = t - resumeTimeMillis;
                JSONObject o = new JSONObject();
                o.put("dr_t", r / 1000);
                EventReporter.report("mhn", o);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Runs on every resume, so with needAddAd a fresh header ad load is started each time the page
     * returns. preloadOnly = false and the container let the loader show the ad in
     * nativeAdHeaderResultPage.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (reportLiveTime) {
            resumeTimeMillis = System.currentTimeMillis();
        }
        if (needAddAd) {
            NativeAdLoader loader = NativeAdLoader.create(requireActivity(), AdPosition.NEWS_NATIVE, pageFrom);
            loader.preloadOnly = false;
            loader.adContainer = binding.nativeAdHeaderResultPage;
            loader.load();
        }
    }

    /**
     * Runs after onCreateView, so binding is already set. removeAllTabs keeps a recreated view
     * from stacking a second set of tabs.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 创建 Tab
        binding.tabLayoutHotNewsFragment.removeAllTabs();
        for (int i = 0; i < channels.length; i++) {
            final NewsChannel channel = channels[i];
            TabLayout tabLayout = binding.tabLayoutHotNewsFragment;
            String tabTitle = channel.title;
            TabLayout.Tab tabLayoutItem = tabLayout.newTab();
            tabLayoutItem.setCustomView(R.layout.layout_news_tab);
            TextView tabName = tabLayoutItem.getCustomView().findViewById(R.id.tv_tab_title);
            tabName.setText(tabTitle);
            // Tab 1 is marked selected as it is added, before the selection listener below exists.
            boolean selected = i == 1;
            tabLayout.addTab(tabLayoutItem, selected);
        }
        binding.tabLayoutHotNewsFragment.scrollTo(0, 0);

        // 创建 ViewPager
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, channels);
        pagerAdapter.fromLock = fromLock;
        // The adapter's pageFrom is formed from this fragment's pageFrom and "_news" through
        // StringBuilders.concat.
        pagerAdapter.pageFrom = StringBuilders.concat(this.pageFrom, "_news");
        binding.viewPagerHotNewsFragment.setAdapter(pagerAdapter);
        // This listener keeps the tab strip in step when the user swipes the pager.
        binding.viewPagerHotNewsFragment.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayoutHotNewsFragment));
        binding.viewPagerHotNewsFragment.setOffscreenPageLimit(1);

        // 关联 ViewPager 和 Tab
        TabLayout tabLayout = binding.tabLayoutHotNewsFragment;
        // The listener gets this fragment and is added only after all tabs exist, so building the
        // tabs fires no events through it.
        NewsTabSelectedListener listener = new NewsTabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(listener);
        // 设置当前 Tab
        binding.tabLayoutHotNewsFragment.getTabAt(0).select();
    }
}
