/*
 * Builds the widget home list: a vertical list whose sections are integer view types rendered by
 * MultiTypeAdapter, with an optional banner and an optional native ad section. The view is
 * inflated once and kept in rootView, so later onCreateView calls detach and return the same view
 * instead of rebuilding it. The ad slot and its loader are created with the view and released in
 * onDestroy, and onResume drops the ad section after the switch turns on.
 */
package com.jaltatia.themeiconchanger.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diy.MultiTypeAdapter;
import ads.AdSlot;
import app.template.TemplateViewModel;
import androidx.lifecycle.ViewModelProvider;
import advert.config.AdPlacement;
import app.startup.AppInitializer;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import net.NetUtils;
import ads.NativeAdLoader;
import util2.Converters;
import com.base.applovin.ad.type.HomeAdViewCreator;
import com.base.applovin.ad.type.NativeViewCreator;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.bean.WidgetBannerBean;
import com.jaltatia.themeiconchanger.main.bean.WidgetBannerUtil;

import java.util.ArrayList;
import java.util.List;

public class WidgetFragment extends Fragment {
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public View rootView;
    /**
     * Created only when the fragment has an activity on the first build; it holds the placement,
     * the view creator in config and the ad loader.
     */
    public AdSlot presenter;

    public TemplateViewModel viewModel;

    /**
     * The fixed types make 9 entries, and the banner and the ad add one each, so a size of 10 or
     * 11 means at least one optional entry is present for onResume to act on.
     */
    public final int maxSize = 10;
    public boolean wasVip = false;

    public final AdPlacement adPlacement = AdPlacement.WIDGET_TEMPLATE_AD;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init viewmodel
        wasVip = Converters.isSwitchOn();
        viewModel = new ViewModelProvider(this).get(TemplateViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view; rootView outlives view recreation, so the adapter
        // and ad slot are not rebuilt.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mi_fragment_widget, container, false);

            recyclerView = rootView.findViewById(R.id.home_recyclerview);

            // setup recyclerview
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            if (getActivity() != null) {
                presenter = new AdSlot(
                    adPlacement,
                    HomeAdViewCreator.create(getActivity())
                );

                // create builder
                NativeAdLoader builder = new NativeAdLoader((AdPlacement) presenter.placement, getActivity(), null);
                // The view binder is attached before the builder is stored in presenter.loader;
                // onDestroy releases it from there.
                builder.view = ((NativeViewCreator) presenter.config).createNativeAdView();
                presenter.loader = builder;
            }

            // setup adapter
            if (getContext() != null) {
                List<Integer> types = new ArrayList<>(9);
                types.add(0);
                // banner
                WidgetBannerBean bean = WidgetBannerUtil.mWidgetBannerBean;
                if (bean != null) {
                    boolean result = AppInitializer.getInstance().initialized && !TextUtils.isEmpty(bean.bannerCnUrl);
                    LogHelper.log("WidgetFragment", "result:" + result);
                    LogHelper.log("WidgetFragment", "cn:" + bean.bannerCnUrl);
                    LogHelper.log("WidgetFragment", "gp:" + bean.bannerGpUrl);
                    // After the initializer has finished, the banner needs bannerCnUrl, otherwise
                    // bannerGpUrl; an empty URL leaves type 10 out.
                    if (AppInitializer.getInstance().initialized) {
                        if (!TextUtils.isEmpty(bean.bannerCnUrl)) {
                            types.add(10);
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.bannerGpUrl)) {
                            types.add(10);
                        }
                    }
                }
                types.add(4);
                types.add(1);
                types.add(7);
                types.add(8);
                // Type 9 is added only if the slot and its loader exist and NetUtils enables ads
                // for the loader's tag and placement, so a fragment built without an activity
                // never gets it.
                boolean hasAdTop = presenter != null && presenter.loader != null && NetUtils.isAdEnabled(((NativeAdLoader) presenter.loader).tag, (AdPlacement) presenter.placement);
                if (hasAdTop) {
                    types.add(9);
                }
                types.add(2);
                types.add(6);
                types.add(5);
                types.add(3);
                adapter = new MultiTypeAdapter(this, (ArrayList) types);
                recyclerView.setAdapter(adapter);
            }
        }

        // A retained rootView may still sit in the previous container; it is removed first because
        // a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            if (presenter.loader != null) {
                ((NativeAdLoader) presenter.loader).destroy();
            }
            if (presenter.config != null) {
                ((NativeViewCreator) presenter.config).onDestroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 我们关注如果从非VIP变换到了VIP，则移除广告
        if (!wasVip && wasVip != Converters.isSwitchOn()) {
            // 移除广告
            if (((List) adapter.items).size() >= maxSize) {
                // Integer.valueOf(9) makes remove drop the value 9, the ad section, rather than
                // the entry at index 9; wasVip is not updated here, so later resumes repeat this,
                // and once 9 is gone the removal changes nothing.
                if (Converters.isSwitchOn()) {
                    ((List) adapter.items).remove(Integer.valueOf(9));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
