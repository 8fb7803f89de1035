/*
 * Shows themes in a two-column grid, loaded in a coroutine and switched between loading, list,
 * empty and network-error panels. The root view is inflated once per view lifecycle. onViewCreated
 * finds the panels, registers three change listeners and sets up paging, and onDestroyView
 * unregisters them and drops the view. onResume calls loadIfFirst, which loads page 1 or shows the
 * error panel when offline. loadThemes cancels any running load job before it launches a new one,
 * passing user id values taken from the stored account.
 */
package app.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.SignThemeInfo;
import com.jaltatia.themeiconchanger.main.MainCallback;
import com.jaltatia.themeiconchanger.sub.data.UserInfo;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.holder.ItemCache;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.MyICONConfig;
import app.common.DeviceUtils;
import timing.TimingConfig;
import kotlinx.coroutines.Job;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.NetworkHelper;
import ui.widget.LoadingMoreFooter;
import app.events.EmptyConfigHolder;
import app.events.ListenerRegistryHolder;
import androidx.lifecycle.LifecycleOwnerKt;
import app.theme.list.ThemeAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MineThemeFragment extends Fragment {
    private static final String TAG = "MineThemeFragment";

    public View rootView;
    /**
     * Starts true so the first onResume loads. It is cleared once the load starts and set again in
     * onDestroyView, so a recreated view, which starts in its loading state, loads again.
     */
    public boolean firstLoad = true;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public View loadRoot;
    public View netErrRoot;
    public View emptyRoot;
    public ThemeAdapter themeAdapter;

    /**
     * Leaves only the network-error panel visible. Each panel is null-checked because the panels
     * stay null until onViewCreated finds them.
     */
    public final void showNetError() {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
        if (loadRoot != null) {
            loadRoot.setVisibility(View.GONE);
        }
        if (emptyRoot != null) {
            emptyRoot.setVisibility(View.GONE);
        }
        if (netErrRoot != null) {
            netErrRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page number used by loads; loadIfFirst and a refreshing loadThemes both reset it to 1.
     */
    public int currentPage = 1;
    /**
     * Handle of the running load, kept so the next loadThemes can cancel it.
     */
    public Job loadJob;

    /**
     * Each listener is created once per fragment, so the same instance added in onViewCreated can
     * be removed in onDestroyView.
     */
    public final FragmentTabHolder dataChangeListener = new FragmentTabHolder(this, 0);

    public final PageStateListener stateListener = new PageStateListener(this);

    public final MainCallback immediateListener = new MainCallback(this, 2);

    /**
     * Converts each SignThemeInfo into a ThemeInfo with the matching fields, turning the numeric
     * id into its decimal text (id 42 becomes "42"). Null entries are skipped, so the result can
     * be shorter than the input and its indexes need not line up with it.
     */
    public static ArrayList toThemeInfoList(List list) {
        ArrayList result = new ArrayList<>();
        for (SignThemeInfo info : (List<SignThemeInfo>) list) {
            ThemeInfo themeInfo;
            if (info == null) {
                themeInfo = null;
            } else {
                themeInfo = new ThemeInfo();
                themeInfo.setId("" + info.getId());
                themeInfo.setName(info.getThemeName());
                themeInfo.setIconCount(info.getIconCountAndroid());
                themeInfo.setLockScreenWallpaper(info.getLockScreenWallpaper());
                themeInfo.setPreview(info.getPreviewLauncherEnAndroid(), info.getPreviewLauncherZhAndroid());
                themeInfo.setPreviewZh(info.getPreviewLauncherZhAndroid());
                themeInfo.setWallpaperPreview(info.getWallpaper());
                themeInfo.setZipUrl(info.getZipUrlAndroid());
                themeInfo.setIsCharge(0);
                themeInfo.widgetUrls = info.getWidgetUrls();
                themeInfo.actTime = info.actTime;
                themeInfo.actYear = info.actYear;
                themeInfo.actMonth = info.actMonth;
                themeInfo.setIsCollected(info.getIsCollected());
                themeInfo.setProductCode(info.getProductCode());
                themeInfo.setIsCharge(info.getIsCharge());
                themeInfo.setIsSign(info.getIsSign());
                themeInfo.isReceive = info.isReceive;
                // isLimited arrives as text: "1" gives 1, and null gives 0.
                try {
                    String isLimited = info.isLimited;
                    themeInfo.isLimited = isLimited != null ? Integer.parseInt(isLimited) : 0;
                } catch (Exception e) {
                    // an unparsable limit flag counts as not limited
                    themeInfo.isLimited = 0;
                }
            }
            if (themeInfo != null) {
                result.add(themeInfo);
            }
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The inflated view is cached in rootView until onDestroyView clears it, so repeated calls
        // within one view lifecycle return the same view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.frag_mine_layout, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes each registration made in onViewCreated. The "immediate" key must match the one
        // used there, or the listener stays registered and keeps a reference to this fragment.
        List list = (List) ListenerRegistryHolder.REGISTRY.listeners.get("immediate");
        if (list != null) {
            list.remove(this.immediateListener);
        }
        EmptyConfigHolder.EMPTY.listeners.remove(this.stateListener);
        ItemCache.getInstance().items.remove(this.dataChangeListener);

        // Cleared so the next onCreateView inflates a fresh layout instead of returning the old
        // one.
        this.rootView = null;
        // Set so that returning to this fragment lets loadIfFirst fill the recreated view.
        this.firstLoad = true;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        LogHelper.debug(TAG, "onResume");
        super.onResume();

        // On every resume, before the load check, sends a bundle with the tab-show key and an
        // empty value.
        Bundle bundle = new Bundle();
        bundle.putString("params_theme_tab_show", "");
        BatteryUtils.sendBundle(bundle);

        // Loads on the first resume and after the view was recreated. Other resumes rely on
        // explicit refreshes.
        loadIfFirst();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // These listeners are active only while the view exists. Only stateListener is checked for
        // a duplicate before it is added.
        ItemCache.getInstance().items.add(this.dataChangeListener);
        ListenerRegistryHolder.REGISTRY.addListener("immediate", this.immediateListener);
        TimingConfig holder = EmptyConfigHolder.EMPTY;
        List items = holder.listeners;
        if (!items.contains(this.stateListener)) {
            holder.listeners.add(this.stateListener);
        }

        // Each lookup gives null when rootView is null, and the setup below skips whatever is
        // missing.
        this.refreshLayout = this.rootView == null ? null : (SmartRefreshLayout) this.rootView.findViewById(R.id.refresh_layout);
        this.recyclerView = this.rootView == null ? null : (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        this.loadRoot = this.rootView == null ? null : this.rootView.findViewById(R.id.load_root);
        this.netErrRoot = this.rootView == null ? null : this.rootView.findViewById(R.id.net_err_root);
        TextView netErrMsg = this.rootView == null ? null : (TextView) this.rootView.findViewById(R.id.tv_msg);
        if (netErrMsg != null) {
            netErrMsg.setOnClickListener(new OptionClickListener(this, 0));
        }

        this.emptyRoot = this.rootView == null ? null : this.rootView.findViewById(R.id.empty_root);
        // netErrMsg is reused here for the empty panel's message view, which gets handler kind 1
        // and the not-available text.
        netErrMsg = emptyRoot == null ? null : (TextView) emptyRoot.findViewById(R.id.tv_msg);
        ImageView imageView = emptyRoot == null ? null : (ImageView) emptyRoot.findViewById(R.id.image);
        if (imageView != null) {
            imageView.setImageResource(R.drawable.mi_icon_not_ava_theme);
        }
        if (netErrMsg != null) {
            netErrMsg.setOnClickListener(new OptionClickListener(this, 1));
        }
        if (netErrMsg != null) {
            netErrMsg.setText(R.string.mi_str_not_ava_theme);
        }

        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshFooter(new LoadingMoreFooter(getContext()));
            // Pull-to-refresh is off. Only loading more at the bottom is enabled, and it is
            // reported to RefreshListener.
            this.refreshLayout.setEnableRefresh(false);
            this.refreshLayout.setOnLoadMoreListener(new RefreshListener(this));
        }

        if (recyclerView != null) {
            getContext();
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter outlives view recreation because it is created only when null, so a new
            // RecyclerView gets the same adapter and whatever it already holds.
            if (this.themeAdapter == null) {
                this.themeAdapter = new ThemeAdapter(requireActivity(), new RefreshListener(this));
            }
            recyclerView.setAdapter(this.themeAdapter);
        }
    }

    public final void loadIfFirst() {
        if (this.firstLoad) {
            // Cleared before the network check. An offline first resume therefore shows the error
            // panel once, and later resumes do not retry on their own.
            this.firstLoad = false;
            this.currentPage = 1;
            if (NetworkHelper.isNetworkConnected(getContext())) {
                this.loadThemes(true);
            } else {
                showNetError();
            }
        }
    }

    public final void loadThemes(boolean refresh) {
        // A refresh restarts from page 1. Otherwise currentPage and the visible panels stay as
        // they are.
        if (refresh) {
            this.currentPage = 1;
        }
        UserInfo userInfo = MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).getUserInfo();
        // The previous load is cancelled before the next is launched, so loadJob only refers to
        // the latest one.
        if (this.loadJob != null) {
            this.loadJob.cancel(null);
        }
        // Only a refresh switches to the loading panel, hiding the list, error and empty panels.
        if (refresh) {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.GONE);
            }
            if (netErrRoot != null) {
                netErrRoot.setVisibility(View.GONE);
            }
            if (emptyRoot != null) {
                emptyRoot.setVisibility(View.GONE);
            }
            if (loadRoot != null) {
                loadRoot.setVisibility(View.VISIBLE);
            }
        }
        // without a logged-in account the device id identifies the user
        String string = (userInfo == null || TextUtils.isEmpty(userInfo.openId)) ? DeviceUtils.getUdid() : "";
        // Examples: with no stored user, the values are the device id and an empty openId. A user
        // with openId "u1" gives an empty first value and "u1".
        String openId = userInfo != null ? userInfo.openId : "";
        // The job runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
        // destroyed.
        this.loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadThemesAction(MineThemeFragment.this, string, openId, null));
    }
}
