/*
 * Runs a main-screen task chosen by type. Types 0 and 1 open the settings screen. Any other type
 * walks from MainActivity to the Me fragment, its theme page and pager, and takes the fragment for
 * the selected page. That page's items, view model and a completion callback then go to an
 * ImageApplyTask on the background executor. Every link in that chain is null-checked, so the task
 * does nothing if the screen is not fully built.
 */
package com.jaltatia.themeiconchanger.main;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.dispatch.ImageApplyTask;
import app.me.MeFragment;
import app.me.PresetAdapter;
import app.me.PresetGroupFragment;
import app.me.PresetsFragment;
import app.me.PresetsViewModel;
import app.me.WidgetSuitFragment;
import app.me.WidgetSuitViewModel;
import app.threading.BackgroundExecutor;
import androidx.core.content.ContextCompat;

import com.jaltatia.themeiconchanger.set.SettingActivity;

import java.util.ArrayList;

public final class MainTaskRunnable implements Runnable {
    public final int type;
    public final MainActivity activity;

    public MainTaskRunnable(MainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    public final void run() {
        // Stays null when the page lookup fails, which skips the rest of the default branch.
        Fragment fragment = null;
        switch (type) {
            case 0:
                ContextCompat.startActivity(activity, new Intent(activity, SettingActivity.class), null);
                return;
            case 1:
                ContextCompat.startActivity(activity, new Intent(activity, SettingActivity.class), null);
                return;
            default:
                {
                    MeFragment meFragment = activity.viewPagerController;
                    if (meFragment != null) {
                        PresetGroupFragment groupFragment = meFragment.themePage;
                        if (groupFragment != null) {
                            ViewPager2 viewPager = groupFragment.viewPager;
                            if (viewPager != null) {
                                int currentItem = viewPager.getCurrentItem();
                                // Any exception from the lookup or the cast is swallowed, leaving
                                // fragment null.
                                try {
                                    fragment = (Fragment) groupFragment.pages.get(currentItem);
                                } catch (Exception e) {}
                                if (fragment != null) {
                                    // Only PresetsFragment and WidgetSuitFragment pages are
                                    // handled; any other page type makes the task a no-op.
                                    if (fragment instanceof PresetsFragment) {
                                        PresetsFragment presetsFragment = (PresetsFragment) fragment;
                                        PresetAdapter adapter = presetsFragment.adapter;
                                        if (adapter != null) {
                                            PresetsViewModel viewModel = presetsFragment.viewModel;
                                            if (viewModel != null) {
                                                ArrayList items = adapter.items;
                                                // The callback wraps the presets page with code 1;
                                                // the widget branch wraps its own page with code 2.
                                                RunnableTask callback = new RunnableTask(presetsFragment, 1);
                                                if (items != null) {
                                                    // Queued on the background executor only when the
                                                    // items list exists; the remaining constructor
                                                    // arguments are passed as given.
                                                    BackgroundExecutor.execute(new ImageApplyTask(viewModel, items, callback, 9, 0));
                                                }
                                            }
                                        }
                                    } else if (fragment instanceof WidgetSuitFragment) {
                                        WidgetSuitFragment suitFragment = (WidgetSuitFragment) fragment;
                                        WidgetSuitViewModel viewModel = suitFragment.viewModel;
                                        if (viewModel != null) {
                                            // Here the items come from getAdapter() rather than a
                                            // field, and the view model follows the list, matching
                                            // the other ImageApplyTask constructor.
                                            ArrayList items = suitFragment.getAdapter().items;
                                            RunnableTask callback = new RunnableTask(suitFragment, 2);
                                            if (items != null) {
                                                BackgroundExecutor.execute(new ImageApplyTask(items, viewModel, callback));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
        }
    }
}
