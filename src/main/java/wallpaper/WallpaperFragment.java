/*
 * Shows one category's wallpapers in a two-column grid that loads more pages when the user pulls
 * up. onCreateView reuses the root view and adapter, reads the category from the arguments, wires
 * the views and listeners, and then sends the first request. requestWallpapers pages through the
 * theme API asynchronously, and a handler processes the result. The requesting flag stops repeated
 * load-more requests. When page 1 fails, refreshWallpapers shows the network error group.
 * refreshAdState removes ad items once the subscription state differs from adsHidden, and it runs
 * on resume and when visibility changes.
 */
package wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.wallpaper.bean.Category;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.picker.AdSpanSizeLookup;

import app.util.AppUtils;

import com.jaltatia.themeiconchanger.wallpaper.fragment.BitmapLoadTask;

import app.server.callback.WallpaperCallbackAdapter;
import net.ellazo.ThemeApiProvider;

import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import com.jaltatia.themeiconchanger.tools.LanguageUtils;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import app.callback3.AccountHelper;

import request.WallpaperHandler;

import subscription.SubscriptionManager;

import util2.Converters;

import wallpaper.ui.WallpaperAdapter;

public class WallpaperFragment extends Fragment {

    public Category category;
    public AppCompatTextView hintText;
    public Group networkGroup;

    public RecyclerView recyclerView;
    public WallpaperAdapter adapter = null;

    /**
     * The page is 1-based. Both click listeners reset it to 1, and refreshWallpapers acts only on
     * page 1.
     */
    public int page = 1;
    public boolean loading = false;
    public final ArrayList wallpapers = new ArrayList();
    public View rootView;
    /**
     * Set false in onCreateView and true in onDestroyView.
     */
    public boolean destroyed = false;
    /**
     * Set true just before a request made through requestIfNeeded. While it is true, load-more
     * gestures and hint taps send nothing.
     */
    public boolean requesting = false;
    /**
     * Starts from Converters.isSwitchOn. Once it is true, refreshAdState does nothing.
     */
    public boolean adsHidden = false;
    public LottieAnimationView loadingView;
    public SmartRefreshLayout refreshLayout;

    /**
     * Any messages still queued on this handler are removed in onDestroyView.
     */
    public final EventHandler handler = new EventHandler(this, 5);

    /**
     * 获取该分类的壁纸列表
     */
    public final void requestWallpapers() {
        AccountHelper instance = AccountHelper.getInstance(getContext());
        long catId = category.getId();
        int curPage = page;
        WallpaperHandler resultHandler = new WallpaperHandler(this, 24);
        instance.getClass();
        HashMap map;
        (map = new HashMap()).put("id", catId + "");
        map.put("curPage", curPage + "");
        map.put("pageSize", "10");
        // enqueue returns at once. The callback adapter receives the result handler and the
        // category id.
        ThemeApiProvider.getThemeApi()
                .getWallpapers(LanguageUtils.getCurrentAppLanguageForAPI(), map).enqueue(new WallpaperCallbackAdapter(resultHandler, catId));
    }

    /**
     * Handles page 1 only. Calls for later pages change nothing.
     */
    public static void refreshWallpapers(final WallpaperFragment fragment) {
        if (fragment.page == 1) {
            fragment.setNetworkVisible(false);
            // Category -1 is filled by a background thread; others show the network error state.
            if (fragment.page == 1 && fragment.category.getId() == -1L) {
                // Returns right after the thread starts, so this method leaves the indicators and
                // the list as they are.
                final BitmapLoadTask loadThread = new BitmapLoadTask(fragment, 2);
                loadThread.start();
                return;
            }
            // Stops both indicators before it empties the list, so the error group takes the place
            // of the spinner.
            fragment.finishRefresh();
            fragment.finishRefreshDelayed();
            fragment.wallpapers.clear();
            fragment.adapter.setWallpapers(fragment.wallpapers);
            fragment.setNetworkVisible(true);
        }
    }

    /**
     * Ends the load-more footer, which is the only indicator in use because pull-to-refresh is
     * disabled in onCreateView.
     */
    public final void finishRefresh() {
        this.refreshLayout.finishLoadMore();
    }

    /**
     * Makes the refresh indicator stay up for at least 300 ms in all (the layout's own
     * finishRefresh(true)). Example: 120 ms since refresh started gives a delay of 180, and the
     * result is clamped to 0..300.
     */
    public final void finishRefreshDelayed() {
        refreshLayout.getClass();
        refreshLayout.finishRefresh(true);
    }

    public final void requestIfNeeded() {
        if (requesting) {
            return;
        }
        final boolean networkConnected = NetworkHelper.isNetworkConnected(getActivity());
        if (networkConnected) {
            requesting = true;
            this.requestWallpapers();
        } else {
            this.finishRefresh();
            AppUtils.showToastRes(R.string.mi_network_error);
        }
    }

    /**
     * Example: if adsHidden is false and the user is now subscribed, ad items are removed, loaded
     * ads are destroyed and the grid redraws. If adsHidden is false and the user is not
     * subscribed, nothing changes. Exceptions are swallowed, for example when visibility changes
     * before onCreateView has created the adapter.
     */
    public final void refreshAdState() {
        try {
            if (!this.adsHidden) {
                SubscriptionManager.getInstance().getClass();
                final boolean subscribed = SubscriptionManager.isSubscribed();
                if (this.adsHidden != subscribed) {
                    SubscriptionManager.getInstance().getClass();
                    this.adsHidden = SubscriptionManager.isSubscribed();
                    WallpaperAdapter adapter = this.adapter;
                    // Removing through the iterator lets items be deleted during the loop without
                    // a ConcurrentModificationException.
                    Iterator iterator = adapter.wallpapers.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next() instanceof WallpaperBean.AdWallpaper) {
                            iterator.remove();
                        }
                    }
                    adapter.adHelper.adLoader.destroyAll();
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ignored) {

        }
    }

    public final void setNetworkVisible(boolean visible) {
        if (visible) {
            networkGroup.setVisibility(View.VISIBLE);
        } else {
            networkGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept when the view is recreated. It is detached from its old parent
        // because a view can have only one parent.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.mi_fragment_wallpaper, container, false);
        }
        final ViewGroup viewGroup2;
        if ((viewGroup2 = (ViewGroup) this.rootView.getParent()) != null) {
            viewGroup2.removeView(this.rootView);
        }

        // category must be set before requestWallpapers runs at the end of this method.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            this.category = (Category) bundle.getParcelable("category");
            bundle.getString("pager");
        }

        this.destroyed = false;
        this.adsHidden = Converters.isSwitchOn();

        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
        this.hintText = rootView.findViewById(R.id.text_hint);
        this.networkGroup = rootView.findViewById(R.id.group_network);
        this.loadingView = rootView.findViewById(R.id.lottie_animate);
        this.loadingView.setVisibility(View.GONE);

        // Type 0 retries from the error view, and type 1 responds to the hint text.
        rootView.findViewById(R.id.network_error).setOnClickListener(new WallpaperFragmentClickListener(this, 0));

        this.setNetworkVisible(false);

        hintText.setOnClickListener(new WallpaperFragmentClickListener(this, 1));

        // The adapter is kept when the view is recreated, so items loaded earlier survive.
        if (adapter == null) {
            FragmentActivity fragmentActivity = getActivity();
            adapter = new WallpaperAdapter(fragmentActivity);
        }

        adapter.adState = new WallpaperRefreshListener(this);

        Context context = getContext();
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new AdSpanSizeLookup(this, 7));
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(this.adapter);

        final SmartRefreshLayout layout = this.refreshLayout;
        // Only pulling up is active, and each load-more goes through requestIfNeeded.
        layout.setEnableRefresh(false);
        layout.setEnableLoadMore(true);
        context = this.getContext();
        layout.setRefreshFooter(new ClassicsFooter(context));
        this.refreshLayout.setOnLoadMoreListener(new WallpaperRefreshListener(this));

        // The first request bypasses requestIfNeeded, so neither the network check nor the
        // requesting flag applies to it.
        this.requestWallpapers();

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing pending messages stops them from running against a destroyed view.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.loadingView.cancelAnimation();
        this.destroyed = true;
        // Errors are ignored so that super.onDestroyView always runs.
        try {
            adapter.adHelper.adLoader.destroyAll();
        } catch (Exception ignored) {

        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshAdState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.refreshAdState();
    }
}
