/*
 * Presents the import screen as a ViewPager with a TabLayout. It holds an image-import fragment
 * and, unless the intent asks for images only, a package-import fragment. onCreate builds the
 * fragment list, wires the toolbar done button, and sets up the tabs and the pager adapter. While
 * the "k_import_guide" preference is true, it also shows an introduction dialog. A RESULT_OK that
 * comes back on request 1000 is passed on to this activity's own caller, and the activity then
 * finishes.
 */
package com.jaltatia.themeiconchanger.imports.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.b_2;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;

import callback.CallbackHolder;

import ui.widget.AdDialog;
import ui.widget.ToolbarMenuItem;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.imageimport.ImageImportFragment;
import app.imageimport.ImportPackageFragment;

import app.theme.list.TabPagerAdapter;

import pagechange.ImportPageListener;

import com.jaltatia.themeiconchanger.splash.CACConfig;

import app.picker2.MultiTypeClickListener;

public class ImportActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;
    /**
     * Titles by tab position; the order must match the fragments list, with images first and
     * packages second.
     */
    public final int[] tabTitleRes = new int[]{
            R.string.mi_tab_images,
            R.string.mi_tab_packages
    };
    public boolean onlyImages = false;
    /**
     * Created in onCreate only if not already set, and reused otherwise.
     */
    public ImageImportFragment imagesFragment = null;
    public ImportPackageFragment packagesFragment = null;
    public ArrayList fragments = null;

    public TabLayout tabLayout = null;
    public ViewPager viewPager = null;
    public MIToolbar toolbar = null;
    public View doneButton = null;

    /**
     * Opens the import screen with extras (e.g. "only_images"); it reports RESULT_OK for request
     * 1000 once a package was imported and named.
     */
    public static void launch(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, ImportActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful request 1000 passes through. Its result is set before finish so that
        // it reaches whoever started this screen.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mi_activity_import);

        // 获取是否仅导入图片
        Intent intent = getIntent();
        // Defaults to false, which gives both the images page and the packages page.
        onlyImages = intent.getBooleanExtra("only_images", false);

        // Init Fragments
        if (this.fragments == null) {
            this.fragments = new ArrayList();
        }
        // Cleared before adding so the list holds exactly the fragments for this mode, at most
        // two.
        this.fragments.clear();
        if (this.imagesFragment == null) {
            Bundle arguments = new Bundle();
            this.imagesFragment = new ImageImportFragment();
            this.imagesFragment.setArguments(arguments);
        }
        this.fragments.add(this.imagesFragment);

        // With only_images set, there is one page and the packages fragment is never created.
        if (!onlyImages) {
            if (this.packagesFragment == null) {
                Bundle arguments = new Bundle();
                this.packagesFragment = new ImportPackageFragment();
                this.packagesFragment.setArguments(arguments);
            }
            this.fragments.add(this.packagesFragment);
        }

        // Init Toolbar
        this.toolbar = (MIToolbar) this.findViewById(R.id.toolbar);
        this.toolbar.setTitle(R.string.mi_import_title);
        this.toolbar.setBackButtonVisible(true);
        this.toolbar.setMenu(Collections.singletonList(
                new ToolbarMenuItem(
                        R.id.toolbar_done_btn,
                        R.string.mi_import, new b_2(this, 29))
        ));
        this.doneButton = this.findViewById(R.id.toolbar_done_btn);

        // Init Tabs Layout
        this.tabLayout = this.findViewById(R.id.tab_layout);
        // A null ripple color turns off the touch ripple on the tabs.
        this.tabLayout.setTabRippleColor(null);
        this.viewPager = this.findViewById(R.id.view_pager);
        // Linked before the adapter is set. TabLayout follows the pager's adapter changes, so its
        // tabs are filled once setAdapter runs below.
        this.tabLayout.setupWithViewPager(this.viewPager);

        // Init TabPagerAdapter
        String[] pageTitles = new String[tabTitleRes.length];
        // The titles array always has two slots. In images-only mode its entries stay null, and
        // the tab bar is hidden so they are never shown.
        if (onlyImages) {
            // 只导入图片时不用设置Tab Title
            this.tabLayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < pageTitles.length; ++i) {
                pageTitles[i] = getString(tabTitleRes[i]);
            }
        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pageTitles, this.fragments);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.addOnPageChangeListener(new ImportPageListener(this, 0));

        // 显示导入介绍
        if (CACConfig.getInstance(this).getBoolean("k_import_guide", true)) {
            // Reached while k_import_guide is true, which is also its value when never stored.
            CallbackHolder guideCallback = new CallbackHolder(this, 29);
            View guideView = LayoutInflater.from(this).inflate(R.layout.mi_dialog_import_guide, null);
            AdDialog guideDialog = new AdDialog(this, 1);
            guideDialog.setCanceledOnTouchOutside(false);
            guideDialog.addContent(guideView);
            // These views are looked up on the dialog after addContent, so they must exist in
            // mi_dialog_import_guide.
            TextView contentView = (TextView) guideDialog.findViewById(R.id.tv_content);
            Button gotItButton = (Button) guideDialog.findViewById(R.id.bt_got_it);
            String appName = getResources().getString(R.string.app_name);
            contentView.setText(getResources().getString(R.string.mi_import_dialog_content_text, appName));
            gotItButton.setOnClickListener(new MultiTypeClickListener(11, guideCallback, guideDialog));
            guideDialog.show();
        }
    }
}
