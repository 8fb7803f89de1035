/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 * The view binding the library generates for its ad_fragment_hot_news layout: the views found in
 * it, in the layout's order.
 */
package lib.compact.core.ad.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.base.compact.ad.view.AutoRefreshAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * This stub only keeps the views passed to its public constructor. It has no inflate, bind or
 * getRoot. A generated view binding differs: its constructor is private, bind looks up each view
 * by id and throws when a required one is missing, and getRoot returns rootView.
 */
public final class AdFragmentHotNewsBinding {
    public final ConstraintLayout rootView;
    public final CardView cardAdView;
    public final ImageView completeIcon;
    public final TextView completeTextDesc;
    public final TextView completeTextNumber;
    public final CoordinatorLayout containerHotNewsFragment;
    public final FrameLayout emptyAdContainer;
    public final RelativeLayout headerTopContainer;
    public final TextView lockScreenCurrentTime;
    public final TextView lockScreenMonthDay;
    public final ImageView lockScreenSwitch;
    public final TextView lockScreenWeekDay;
    public final View mainFragmentStatusView;
    public final AutoRefreshAdView nativeAdHeaderResultPage;
    public final AppBarLayout resultPageTop;
    public final TabLayout tabLayoutHotNewsFragment;
    public final RelativeLayout topHeaderLockContainer;
    public final RelativeLayout topHeaderResultContainer;
    public final TextView txClose;
    public final ConstraintLayout layout;
    public final ViewPager viewPagerHotNewsFragment;

    public AdFragmentHotNewsBinding(ConstraintLayout rootView, CardView cardAdView, ImageView completeIcon,
            TextView completeTextDesc, TextView completeTextNumber, CoordinatorLayout containerHotNewsFragment,
            FrameLayout emptyAdContainer, RelativeLayout headerTopContainer, TextView lockScreenCurrentTime,
            TextView lockScreenMonthDay, ImageView lockScreenSwitch, TextView lockScreenWeekDay,
            View mainFragmentStatusView, AutoRefreshAdView nativeAdHeaderResultPage, AppBarLayout resultPageTop,
            TabLayout tabLayoutHotNewsFragment, RelativeLayout topHeaderLockContainer,
            RelativeLayout topHeaderResultContainer, TextView txClose, ConstraintLayout layout,
            ViewPager viewPagerHotNewsFragment) {
        this.rootView = rootView;
        this.cardAdView = cardAdView;
        this.completeIcon = completeIcon;
        this.completeTextDesc = completeTextDesc;
        this.completeTextNumber = completeTextNumber;
        this.containerHotNewsFragment = containerHotNewsFragment;
        this.emptyAdContainer = emptyAdContainer;
        this.headerTopContainer = headerTopContainer;
        this.lockScreenCurrentTime = lockScreenCurrentTime;
        this.lockScreenMonthDay = lockScreenMonthDay;
        this.lockScreenSwitch = lockScreenSwitch;
        this.lockScreenWeekDay = lockScreenWeekDay;
        this.mainFragmentStatusView = mainFragmentStatusView;
        this.nativeAdHeaderResultPage = nativeAdHeaderResultPage;
        this.resultPageTop = resultPageTop;
        this.tabLayoutHotNewsFragment = tabLayoutHotNewsFragment;
        this.topHeaderLockContainer = topHeaderLockContainer;
        this.topHeaderResultContainer = topHeaderResultContainer;
        this.txClose = txClose;
        this.layout = layout;
        this.viewPagerHotNewsFragment = viewPagerHotNewsFragment;
    }
}
