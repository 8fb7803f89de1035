/*
 * Lists the user's icon packs and handles applying and importing them. updateIconList copies the
 * repository's packs into iconPacks and switches between the loading, empty and list views; it
 * runs on every repository change. Applying goes through applyIconPack, which finds the first icon
 * matching an app. It then either installs that icon as a shortcut through ShortcutSupport or,
 * when shortcuts are unsupported, falls back to removeIconAndApply on a background thread. Import
 * keeps the picked zip uri from onActivityResult and runs importIconPackZip once the storage
 * permission is present. rootView is built once and reused across view recreations, with
 * viewDestroyed marking the gap between them.
 */
package com.jaltatia.themeiconchanger.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cache.SharedCache;
import com.applovin.impl.dt;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import app.common.IntentWithLabel;
import app.common.WaitDialog;
import ui.widget.AdDialog;
import app.dispatch.ImageApplyTask;
import app.iconpack.IconItem;
import app.iconpack.TaggedRunnable;
import install.PermissionListener;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import app.theme.widget.ThemeManager;
import app.iconpicker.DismissThenRunListener;
import app.iconpicker.ShortcutSupport;
import app.support.util.BatteryUtils;
import app.threading.BackgroundExecutor;
import app.theme.icon.DialogCancelListener;
import app.theme.icon.DismissListener;
import app.theme.icon.ShareAdapter;
import app.util.AppUtils;
import app.util.PermissionChecker;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Lists the user's icon packs from DIYIconPackageManager. The fragment is a repository listener from
 * onCreate until onDestroy.
 */
public class MainFragment extends Fragment implements DIYIconPackageManager.OnDIYIconPackagesChangedListener {
    /**
     * Matches a bracketed i or c tag, a base name, an optional "(n)" suffix and then png. The base
     * name may contain dots, so backtracking is what leaves ".png" outside group 1:
     * "[c]eco_basic.png" gives "eco_basic".
     */
    public static final Pattern ICON_FILE_PATTERN = Pattern.compile("\\[[ic]]([a-zA-Z0-9_.]+)(\\(\\d+\\))?.png");
    public View diyLoadingView;
    public View emptyView;
    public boolean hasStoragePermission;
    public RecyclerView iconListView;
    /**
     * Null means the repository has returned no package list yet, which updateIconList shows as
     * loading.
     */
    public ArrayList iconPacks;
    public final DIYIconPackageManager iconPackStore;
    public boolean loading;
    /**
     * Set from the picker result; importIconPackZip returns at once while it is null.
     */
    public Uri pendingImportUri;
    /**
     * If its dialog is still showing in onDestroy, it is dismissed there.
     */
    public WaitDialog pendingTask;
    public View rootView;
    public final FragmentHolder storeListener;
    public View useLoadingView;
    /**
     * True from onDestroyView until the next onCreateView. While true, removeIconAndApply and the
     * permission guide path skip their UI work.
     */
    public boolean viewDestroyed;

    public MainFragment() {
        this.iconPackStore = DIYIconPackageManager.getInstance();
        this.pendingImportUri = null;
        this.pendingTask = null;
        this.loading = false;
        this.storeListener = new FragmentHolder(this);
        this.viewDestroyed = false;
    }

    /**
     * From API 33 only the media permissions are required; below that, the storage permission is
     * appended to them.
     */
    public static String[] getRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return AppUtils.getMediaPermissions();
        }
        return BatteryUtils.appendStoragePermission(AppUtils.getMediaPermissions());
    }

    public final void importIconPackZip() {
        // Without a picked uri, nothing is imported.
        if (this.pendingImportUri == null) {
            return;
        }
        Context context = getContext();
        Uri zipUri = this.pendingImportUri;
        ThemeFragment callback = new ThemeFragment(this, 4);
        BackgroundExecutor.execute(new ImageApplyTask(context, zipUri, callback, 15));
    }

    public final void requestStoragePermission(boolean checkPendingImport) {
        // The same flag goes both to the callback and to the permission request.
        StoragePermissionCallback callback = new StoragePermissionCallback(this, checkPendingImport, 1);
        AppUtils.requestPermissions(getContext(), callback, checkPendingImport, getRequiredPermissions());
    }

    /**
     * Works on a copy of the pack's list. A non-null item is removed, using equals, and the
     * remaining icons are applied in the background. For example, removing one icon from a pack of
     * three passes two icons to the TaggedRunnable. If removal leaves nothing, the progress is
     * hidden after 3000 ms instead. A null item applies the whole list.
     */
    public final void removeIconAndApply(IconPackageInfo iconPackageInfo, IconItem iconItem) {
        if (this.viewDestroyed) {
            return;
        }
        ArrayList<IconItem> list = new ArrayList<>(iconPackageInfo.iconList);
        if (iconItem != null) {
            list.remove(iconItem);
            if (list.isEmpty()) {
                BackgroundExecutor.postDelayed(new HideProgressRunnable(this, 2), 3000L);
                return;
            }
        }
        BackgroundExecutor.execute(new TaggedRunnable(3, this, list));
    }

    public final void showPermissionGuide(String message, Runnable allowTask, MessageRunnable cancelTask) {
        // The close button dismisses the dialog, the allow button dismisses it and then runs
        // allowTask, and cancelling the dialog runs cancelTask.
        AdDialog dialog = new AdDialog(getContext(), 1);
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.mi_permission_guide_dialog, null);
        ((TextView) popupView.findViewById(R.id.message)).setText(message);
        popupView.findViewById(R.id.close_btn).setOnClickListener(new DismissListener(dialog, 9));
        popupView.findViewById(R.id.allow_btn).setOnClickListener(new DismissThenRunListener(allowTask, dialog, 1));
        dialog.setOnCancelListener(new DialogCancelListener(cancelTask, 6));
        dialog.addContent(popupView);
        dialog.show();
    }

    public final void showError(String message) {
        // 8 is View.GONE. The list is resynced with the repository before the toast appears.
        this.useLoadingView.setVisibility(8);
        updateIconList();
        AppUtils.showAppToast(message);
    }

    public final void applyIconPack(IconPackageInfo iconPackageInfo, boolean checkDialog) {
        ShortcutSupport shortcutSupport;
        Pair<IntentWithLabel, IconItem> firstPair = null;
        // The search stops at the first icon whose findThemeInfo result carries an intent. An
        // exception ends the search silently and keeps whatever pair was found before it.
        if (iconPackageInfo.iconList != null && !iconPackageInfo.iconList.isEmpty()) {
            try {
                for (IconItem iconItem : iconPackageInfo.iconList) {
                    IntentWithLabel componentT1AndI1 = ThemeManager.findThemeInfo(getContext(), iconItem.name);
                    if (componentT1AndI1 != null && componentT1AndI1.intent != null) {
                        firstPair = Pair.create(componentT1AndI1, iconItem);
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            // A null or empty list posts a message with null text. Because firstPair stays null,
            // the no-available-icon message below is then posted as well.
            BackgroundExecutor.runOnMain(new MessageRunnable(this, null, 3));
        }
        if (firstPair == null) {
            BackgroundExecutor.runOnMain(new MessageRunnable(this, getString(R.string.mi_no_available_icon_can_use_msg), 3));
            return;
        }
        // Where shortcuts cannot be installed, the shortcut step is skipped and the whole list
        // goes to removeIconAndApply.
        if (!ShortcutSupport.canInstallShortcut(getContext())) {
            removeIconAndApply(iconPackageInfo, null);
            return;
        }
        // Only the first matched icon is installed here. Its label, icon path and target component
        // are handed to a background task tagged "from_theme", and the PermissionListener holds
        // checkDialog, the pack and the matched pair.
        shortcutSupport = new ShortcutSupport(
                getContext(),
                new PermissionListener(
                        checkDialog,
                        this,
                        iconPackageInfo,
                        firstPair));
        String label = firstPair.first.label;
        String iconPath = firstPair.second.path;
        ComponentName componentName = firstPair.first.intent.getComponent();
        BackgroundExecutor.execute(new dt(
                shortcutSupport,
                iconPath,
                label,
                componentName,
                true,
                "from_theme"));
    }

    @Override
    public void onDIYIconPackagesChanged() {
        updateIconList();
    }

    public final void showPermissionTip(String message) {
        AppUtils.showAppToast(message);
    }

    public final void updateIconList() {
        // iconPacks is a copy of the repository's list, or null when the repository returns null.
        this.iconPacks = iconPackStore.getDIYIconPackages() == null ? null : new ArrayList<>(iconPackStore.getDIYIconPackages().size());
        if (iconPacks != null) {
            iconPacks.addAll(iconPackStore.getDIYIconPackages());
        }
        // There are three states. Null shows loading and hides the list and empty views. Empty
        // shows the empty view and hides loading. Any other list hides the empty and loading views
        // and shows the list. Here 0 is View.VISIBLE and 8 is View.GONE.
        if (this.iconPacks == null) {
            if (this.diyLoadingView != null) {
                this.diyLoadingView.setVisibility(0);
            }
            if (this.iconListView != null) {
                this.iconListView.setVisibility(8);
            }
            if (this.emptyView != null) {
                this.emptyView.setVisibility(8);
            }
        } else if (this.iconPacks.isEmpty()) {
            if (this.emptyView == null) {
                // A ViewStub can be inflated only once, so the inflated view is cached in
                // emptyView and reused.
                this.emptyView = ((ViewStub) this.rootView.findViewById(R.id.empty_view)).inflate();
            }
            this.emptyView.setVisibility(0);
            if (this.diyLoadingView != null) {
                this.diyLoadingView.setVisibility(8);
            }
        } else {
            if (this.emptyView != null) {
                this.emptyView.setVisibility(8);
            }
            if (this.diyLoadingView != null) {
                this.diyLoadingView.setVisibility(8);
            }
            // The list is shown and refreshed only once onCreateView has set its adapter.
            if (this.iconListView != null && this.iconListView.getAdapter() != null) {
                this.iconListView.setVisibility(0);
                this.iconListView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result or request code is ignored.
        if (requestCode == 4097 && resultCode == -1) {
            this.pendingImportUri = data.getData();
            Bundle bundle = new Bundle();
            bundle.putString("click_import_zip_btn", "import_data_page");
            AppUtils.reportEvent(bundle);
            // From API 34 the import starts without a permission check.
            if (Build.VERSION.SDK_INT >= 34) {
                importIconPackZip();
                return;
            }
            String[] permissionArray = getRequiredPermissions();
            boolean granted;
            // A missing context counts as not granted, which leads to a permission request.
            if (getContext() == null) {
                granted = false;
            } else {
                boolean fragmentPermGranted = PermissionChecker.hasPermissions(getContext(), permissionArray);
                granted = fragmentPermGranted;
            }
            if (granted) {
                importIconPackZip();
                return;
            }
            StoragePermissionCallback callback = new StoragePermissionCallback(this, true, 0);
            AppUtils.requestPermissions(getContext(), callback, true, getRequiredPermissions());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every attach asks for storage permission with the pending-import check on.
        requestStoragePermission(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.iconPackStore.registerIconPackagesChangedListener(this);
        // Publishes storeListener under "icon_pack" in the shared cache; onDestroyView removes it.
        SharedCache.getInstance().map.put("icon_pack", this.storeListener);
        // Takes the starting permission snapshot with the same set as getRequiredPermissions,
        // which onResume later compares against.
        if (Build.VERSION.SDK_INT >= 33) {
            this.hasStoragePermission = PermissionChecker.hasPermissions(getContext(), AppUtils.getMediaPermissions());
        } else {
            this.hasStoragePermission = PermissionChecker.hasPermissions(getContext(), BatteryUtils.appendStoragePermission(AppUtils.getMediaPermissions()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is inflated and wired only once. Later calls reuse rootView.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.mi_my_icons_fragment, viewGroup, false);
            View view = this.rootView;
            view.findViewById(R.id.diy_icons_btn).setOnClickListener(new DiyClickListener(this, 0));
            view.findViewById(R.id.import_icons_btn).setOnClickListener(new DiyClickListener(this, 1));
            this.iconListView = (RecyclerView) view.findViewById(R.id.my_icons_list);
            getContext();
            this.iconListView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            this.iconListView.setAdapter(new ShareAdapter(this));
            this.diyLoadingView = view.findViewById(R.id.diy_icons_loading);
            this.useLoadingView = view.findViewById(R.id.use_icons_loading_view);
        }
        this.viewDestroyed = false;
        // A view that still has a parent cannot be added to another container, so the reused root
        // is detached before it is returned.
        ViewGroup viewGroup2 = (ViewGroup) this.rootView.getParent();
        if (viewGroup2 != null) {
            viewGroup2.removeView(this.rootView);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.pendingTask != null && this.pendingTask.isDialogShowing()) {
            this.pendingTask.dismissDialog();
            this.pendingTask = null;
        }
        this.iconPackStore.unregisterIconPackagesChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        // Set before super so the view counts as destroyed while it is torn down.
        this.viewDestroyed = true;
        SharedCache.getInstance().map.remove("icon_pack");
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reloads the packs if media access is granted,
        // or asks for permission otherwise, and then reports the page view.
        if (!hidden) {
            if (AppUtils.hasSelectedMediaPermission(getContext())) {
                this.iconPackStore.reloadData();
            } else {
                requestStoragePermission(true);
            }
            Bundle bundle = new Bundle();
            bundle.putString("page", "my_icon_page");
            AppUtils.reportEvent(bundle);
        }
    }

    @Override
    public void onResume() {
        boolean storagePermGranted;
        super.onResume();
        // API 34 and above check only READ_MEDIA_VISUAL_USER_SELECTED, API 33 the media set, and
        // older versions the media set plus storage.
        if (Build.VERSION.SDK_INT >= 34) {
            storagePermGranted = PermissionChecker.hasPermissions(getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        } else if (Build.VERSION.SDK_INT == 33) {
            storagePermGranted = PermissionChecker.hasPermissions(getContext(), AppUtils.getMediaPermissions());
        } else {
            storagePermGranted = PermissionChecker.hasPermissions(getContext(), BatteryUtils.appendStoragePermission(AppUtils.getMediaPermissions()));
        }
        // Reloads only on the change from not granted to granted. For example, if access was
        // granted outside the app, the next resume reloads once and later resumes skip this.
        if (!this.hasStoragePermission && storagePermGranted) {
            this.hasStoragePermission = true;
            this.iconPackStore.reloadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The page view is reported here and again whenever the fragment is unhidden.
        Bundle reportBundle = new Bundle();
        reportBundle.putString("page", "my_icon_page");
        AppUtils.reportEvent(reportBundle);
    }
}
