package com.jaltatia.themeiconchanger.diy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.b_2;
import androidx.appcompat.widget.v1_2;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.common.KeyboardWatcher;
import ads.AdSlot;
import app.wrapper.CancelCollectCallback;
import app.theme.icon.AdCallback;
import app.theme.icon.ShareAdapter;
import advert.config.AdPlacement;
import ui.widget.ToolbarMenuItem;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerateQueue;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import net.NetUtils;

import ads.NativeAdLoader;

import com.base.applovin.ad.type.DiyIconsAdViewCreator;
import com.base.applovin.ad.type.NativeViewCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Editing screen for a DIY icon pack's name. The pack object arrives through DIYIconGenerateQueue, not
 * inside the Intent; only its id travels in the extras.
 */
public class DIYIconsNameSetActivity extends BaseActivity {

    public AdSlot adManager;
    public final AdPlacement adPlacement = AdPlacement.DIY_SET_NAME_AD;

    public KeyboardWatcher keyboardWatcher;
    public View contentView;
    public MIToolbar toolbar;
    public EditText nameEdit;
    public FrameLayout adContainer;
    public DIYIconPackage diyPack;
    public IconPackageInfo importedPackage;
    public String importType = "";

    public ArrayList existGroups;

    /**
     * The caller must enqueue the pack in DIYIconGenerateQueue, which hands out iconPackId, before
     * calling this, because onCreate reads it from there. The result comes back with request code
     * 1000.
     */
    public static void launch(FragmentActivity fragment, int iconPackId, String importedType){
        Intent intent = new Intent(fragment, DIYIconsNameSetActivity.class);
        intent.putExtra("diy_pack_id", iconPackId);
        intent.putExtra("import_type", importedType);
        fragment.startActivityForResult(intent, 1000);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mi_diy_icons_name_set_activity);

        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }

        int packId = intent.getIntExtra("diy_pack_id",-1);

        // getStringExtra returns null when the extra is absent, so this can replace the "" default
        // with null.
        importType = intent.getStringExtra("import_type");

        // take the pack handed over by the caller out of the shared registry
        // The entry is removed once read, so this activity can take it only once. If the activity
        // is created again with the same id, the lookup finds nothing here and diyPack is null.
        DIYIconPackage pack = DIYIconGenerateQueue.getInstance().dequeue(packId);
        diyPack = pack;
        adContainer = findViewById(R.id.name_set_ad_container);

        // The ad is requested during onCreate. onDestroy releases both the loader and the config
        // built here.
        adManager = new AdSlot(adPlacement, DiyIconsAdViewCreator.create(this));
        NativeAdLoader adLoader = new NativeAdLoader((AdPlacement) adManager.placement, this, new AdCallback(this, 1));
        adLoader.view = ((NativeViewCreator) adManager.config).createNativeAdView();
        adManager.loader = adLoader;

        adLoader.loadAd((AdPlacement) adManager.placement);

        toolbar = findViewById(R.id.toolbar);
        int titleResId;
        titleResId = R.string.mi_icon_group;
        ToolbarMenuItem menuItem = new ToolbarMenuItem(R.id.toolbar_done_btn, R.string.mi_donw, new b_2(this, 24));
        toolbar.setMenu(Collections.singletonList(menuItem));
        toolbar.setTitle(titleResId);
        toolbar.setBackButtonVisible(true);
        // Starts disabled, because the name field is empty and no package is imported yet.
        // updateDoneButton keeps this state in line afterwards.
        toolbar.setDoneButtonEnabled(false);

        nameEdit = findViewById(R.id.name_edit);
        // The watcher is created only once per instance. onDestroy clears its listener and removes
        // its layout listener.
        if(keyboardWatcher == null){
            keyboardWatcher = new KeyboardWatcher(nameEdit);
            keyboardWatcher.listener = new CancelCollectCallback(this, 22);
        }

        keyboardWatcher.attach();

        nameEdit.addTextChangedListener(new v1_2(this, 3));

        // work on a copy of the known icon groups
        List<IconPackageInfo> packages = DIYIconPackageManager.getInstance().getDIYIconPackages();
        ArrayList groups;
        // A null package list (not loaded yet) stays null rather than becoming an empty list.
        // Both cases hide the panel below.
        if(packages == null){
            groups = null;
        } else {
            groups = new ArrayList<>(packages.size());
            groups.addAll(packages);
        }
        existGroups = groups;
        Group groupPanel = findViewById(R.id.choose_icon_group_panel);
        // onCreate returns early here when there are no groups. Any setup added after this point
        // is skipped in that case.
        if(existGroups == null || existGroups.isEmpty()){
            groupPanel.setVisibility(View.GONE);
            return;
        }
        groupPanel.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = findViewById(R.id.exist_icon_groups);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ShareAdapter adapter = new ShareAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Done is allowed when a name has been typed, or when an imported package is set even with an
     * empty name.
     */
    public static void updateDoneButton(DIYIconsNameSetActivity activity) {
        activity.toolbar.setDoneButtonEnabled(activity.nameEdit.getText().length() > 0 || activity.importedPackage != null);
    }

    @Override
    public final void onDestroy() {

        if(adManager != null){
            NativeAdLoader adLoader = (NativeAdLoader) adManager.loader;
            if(adLoader != null){
                adLoader.destroy();
            }
            NativeViewCreator widgetDataModel = (NativeViewCreator) adManager.config;
            if(widgetDataModel != null){
                widgetDataModel.onDestroy();
            }
        }

        super.onDestroy();

        // Clearing the listener and removing the global layout listener stops keyboard callbacks
        // from reaching this destroyed activity.
        if(keyboardWatcher != null){
            keyboardWatcher.listener = null;
            keyboardWatcher.view.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher.layoutListener);
        }
    }

}
