/*
 * Shows the widget suits in a two-column grid, with ad placeholders mixed in. The first view
 * creation builds the root view, loading view, adapter and grid once. onViewCreated fills the
 * shared SuitStore list with built-in suits if it is empty, copies it with AdWidgetSuit entries
 * inserted at the view model's spacing, and hands the result to the adapter. onResume removes
 * those placeholders and their loaded ads once the switch read from Converters turns on after
 * starting off. Showing the view and unhiding the fragment each log a suit-tab event.
 */
package app.suit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.SuitStore;

import kotlin.jvm.internal.Intrinsics;
import app.support.util.BatteryUtils;

import app.me.WidgetSuitClickHandler;
import app.me.ProgressDefaults;

import app.picker.AdSpanSizeLookup;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.module.suit.AdWidgetSuit;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;
import com.jaltatia.themeiconchanger.widget.view.LoadingView;

import kotlin.LazyKt;

import util2.Converters;

import net.NetUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;

import subscription.SubscriptionManager;

import kotlin.collections.CollectionsKt;

public final class SuitListFragment extends Fragment {
    /**
     * Created once with the root view and kept across view re-creation; every later step checks it
     * for null before use.
     */
    public ThemeAdapter adapter;
    public LoadingView loadingView;
    public View rootView;
    /**
     * Set from the subscription state in onViewCreated and compared in onResume to decide whether
     * ads must be stripped.
     */
    public boolean vipStatus;
    public final Lazy viewModel = LazyKt.lazy(ProgressDefaults.viewModelInitializer);

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup viewGroup2;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The root view is built only once; later calls reuse the same view, adapter and grid, so
        // the list keeps its items when the view is re-created.
        if (this.rootView == null) {
            View inflate = layoutInflater.inflate(R.layout.mw_widget_suit, viewGroup, false);
            this.rootView = inflate;
            this.loadingView = inflate != null ? (LoadingView) inflate.findViewById(R.id.mw_loading_view) : null;
            FragmentActivity activity = getActivity();
            WidgetSuitClickHandler callback = new WidgetSuitClickHandler(this, 1);
            this.adapter = new ThemeAdapter(activity, callback);
            getContext();
            // Two spans per row; the span-size lookup decides how wide each item is, including the
            // ad placeholders.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new AdSpanSizeLookup(this, 5));
            if (inflate != null) {
                RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(this.adapter);
                }
            }
        }
        View view = this.rootView;
        ViewParent parent = view != null ? view.getParent() : null;
        // A reused root view may still be attached to its old container, and Android rejects
        // adding a view that already has a parent, so it is detached before being returned.
        if (parent instanceof ViewGroup) {
            viewGroup2 = (ViewGroup) parent;
        } else {
            viewGroup2 = null;
        }
        if (viewGroup2 != null) {
            viewGroup2.removeView(this.rootView);
        }
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown logs the event; hiding the fragment logs nothing.
        if (!hidden) {
            Bundle bundle = new Bundle();
            bundle.putString("params_suit_tab_show", "value_suit_tab_show");
            BatteryUtils.logEvent(bundle);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        List<WidgetSuitData> widgets;
        super.onResume();
        // Runs only when the stored status was false and the switch now reads true, and it records
        // the new value. For example, false then true strips the ads once, while a later true then
        // true does nothing.
        if (!this.vipStatus && this.vipStatus != Converters.isSwitchOn()) {
            this.vipStatus = Converters.isSwitchOn();
            ThemeAdapter themeAdapter = this.adapter;
            ArrayList arrayList = null;
            if (themeAdapter != null) {
                widgets = themeAdapter.getWidgets();
            } else {
                widgets = null;
            }
            // Only an ArrayList backing list is edited in place; any other list type or a null
            // adapter skips the whole clean-up.
            if (widgets instanceof ArrayList) {
                arrayList = (ArrayList) widgets;
            }
            if (arrayList != null) {
                // Remove the ad placeholders from the list
                Iterator it = arrayList.iterator();
                Intrinsics.checkNotNullExpressionValue(it, "lists.iterator()");
                while (it.hasNext()) {
                    if (((WidgetSuitData) it.next()) instanceof AdWidgetSuit) {
                        it.remove();
                    }
                }
                ThemeAdapter themeAdapter2 = this.adapter;
                if (themeAdapter2 != null) {
                    try {
                        // Ads are destroyed after their placeholders are removed, and any
                        // exception is swallowed so the list is still refreshed below.
                        themeAdapter2.adManager.destroyAll();
                    } catch (Exception ignored) {
                    }
                }
                RecyclerView.Adapter recyclerAdapter = this.adapter;
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Bundle bundle2;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle bundle3 = new Bundle();
        bundle3.putString("params_suit_tab_show", "value_suit_tab_show");
        // Logs the same suit-tab event as onHiddenChanged, so the first display is counted too.
        BatteryUtils.logEvent(bundle3);
        SubscriptionManager.getInstance();
        // The subscription state is stored here and later compared against the Converters switch
        // in onResume.
        this.vipStatus = SubscriptionManager.isSubscribed();
        LoadingView loadingView = this.loadingView;
        if (loadingView != null) {
            // The loader is shown only if it is not visible already.
            if (loadingView.getVisibility() == View.VISIBLE) {
                bundle2 = bundle3;
            } else {
                bundle2 = null;
            }
            if (bundle2 == null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        // Read before the list is built because its adType and adSpacing decide where placeholders
        // go.
        SuitViewModel model = (SuitViewModel) this.viewModel.getValue();
        // The built-in suits are added only when the shared store is empty, so re-creating the
        // view does not add them twice.
        if (SuitStore.getSuits().isEmpty()) {
            // Fill the shared suit list with the built-in suits
            List<WidgetSuitData> suits = SuitStore.getSuits();
            // Each built-in suit pairs one wallpaper with a style and no widgets; its vip flag is
            // 1 or 0 from the style's fixedSize flag.
            WidgetSuitData suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/lukygirl.png");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/lukygirl.png");
            suit.setStyle(14);
            // The vip flag depends only on the style chosen just above, so setStyle must run
            // before it.
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            List noWidgets = CollectionsKt.emptyList();
            suit.setWidgetList(noWidgets);
            suits.add(suit);

            suits = SuitStore.getSuits();
            suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/Christmas.jpeg");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/Christmas.jpeg");
            suit.setStyle(10);
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            suit.setWidgetList(noWidgets);
            // Only the second and third built-in suits set an order weight; the others keep
            // whatever WidgetSuitData starts with.
            suit.setOrderWeight(1);
            suits.add(suit);

            suits = SuitStore.getSuits();
            suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/Christmas_red.png");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/Christmas_red.png");
            suit.setStyle(12);
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            suit.setWidgetList(noWidgets);
            suit.setOrderWeight(1);
            suits.add(suit);

            suits = SuitStore.getSuits();
            suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/Christmas_green.jpeg");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/Christmas_green.jpeg");
            suit.setStyle(11);
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            suit.setWidgetList(noWidgets);
            suits.add(suit);

            suits = SuitStore.getSuits();
            suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/yuhangyuan.png");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/yuhangyuan.png");
            suit.setStyle(9);
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            suit.setWidgetList(noWidgets);
            suits.add(suit);

            suits = SuitStore.getSuits();
            suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/mathematics.png");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/mathematics.png");
            suit.setStyle(8);
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            suit.setWidgetList(noWidgets);
            suits.add(suit);

            suits = SuitStore.getSuits();
            suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/xiaobaimao.png");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/xiaobaimao.png");
            suit.setStyle(6);
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            suit.setWidgetList(noWidgets);
            suits.add(suit);

            suits = SuitStore.getSuits();
            suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/keai.png");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/keai.png");
            suit.setStyle(4);
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            suit.setWidgetList(noWidgets);
            suits.add(suit);

            suits = SuitStore.getSuits();
            suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/dafanglian.png");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/dafanglian.png");
            suit.setStyle(5);
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            suit.setWidgetList(noWidgets);
            suits.add(suit);

            suits = SuitStore.getSuits();
            suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/xiaoxiongtang.png");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/xiaoxiongtang.png");
            suit.setStyle(7);
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            suit.setWidgetList(noWidgets);
            suits.add(suit);

            suits = SuitStore.getSuits();
            suit = new WidgetSuitData();
            suit.setWallpagerPreUrl("https://assets.example/widgets/Widget_set/wallpaper/douyamei.png");
            suit.setWallpaperUrl("https://assets.example/widgets/Widget_set/wallpaper/douyamei.png");
            suit.setStyle(13);
            suit.setVipWidget(suit.getWidgetStyle().fixedSize ? 1 : 0);
            suit.setWidgetList(noWidgets);
            suits.add(suit);
            // The setting server.url points this host at another machine, as it does the app's server.
            String host = System.getProperty("server.url", "https://assets.example/");
            // This walks the store's list after all eleven suits are added. When the property is
            // unset, the default equals the replaced prefix, so each URL stays unchanged.
            for (WidgetSuitData builtIn : suits) {
                builtIn.setWallpaperUrl(builtIn.getWallpaperUrl().replace("https://assets.example/", host));
                builtIn.setWallpagerPreUrl(builtIn.getWallpagerPreUrl().replace("https://assets.example/", host));
            }
        }
        // A copy of the store list is taken, so adding placeholders to the display list never
        // changes the shared suits.
        List<WidgetSuitData> suitList = CollectionsKt.toList(SuitStore.getSuits());
        ArrayList<WidgetSuitData> arrayList = new ArrayList<>();
        if (!suitList.isEmpty()) {
            int size = suitList.size();
            for (int position = 0; position < size; position++) {
                arrayList.add(suitList.get(position));
                // Insert an ad placeholder after every adSpacing suits
                if (NetUtils.isAdEnabled("mi_theme_adapter", model.adType) && (position + 1) % model.adSpacing == 0) {
                    arrayList.add(new AdWidgetSuit());
                }
            }
        }
        // An empty store gives an empty list, and the adapter is still cleared and refreshed
        // below.
        List<WidgetSuitData> displayList = CollectionsKt.toList(arrayList);
        LoadingView loadingView2 = this.loadingView;
        if (loadingView2 != null) {
            // The loader is hidden only if it is visible.
            if (loadingView2.getVisibility() == View.VISIBLE) {
                bundle3 = null;
            }
            if (bundle3 == null) {
                loadingView2.setVisibility(View.GONE);
            }
        }
        ThemeAdapter themeAdapter = this.adapter;
        if (themeAdapter != null) {
            // The adapter's list is replaced in place, not swapped, so onResume can later remove
            // placeholders from that same list.
            themeAdapter.getWidgets().clear();
            themeAdapter.getWidgets().addAll(displayList);
            themeAdapter.notifyDataSetChanged();
        }
    }
}
