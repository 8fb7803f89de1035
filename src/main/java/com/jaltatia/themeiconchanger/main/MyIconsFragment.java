/*
 * Lists the user's own icon packs and applies a tapped pack to the home screen as shortcuts, and
 * also imports icons from a picked zip file. The singleton package manager supplies the list: each
 * change calls back into onDIYIconPackagesChanged, which stores the list in mMyIconsList for the
 * adapter and switches between the loading, empty and list views. Storage permission is requested
 * when the fragment is attached or shown again, and granting it triggers a reload. Applying a pack
 * first asks for shortcut permission and may install one probe shortcut. The remaining icons are
 * then added on a pool thread, and the result is reported back on the UI thread, where
 * mIsViewDestroy is checked before views are touched.
 */
package com.jaltatia.themeiconchanger.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.andpermission.DynamicPermissionManager;
import com.jaltatia.themeiconchanger.base.andpermission.Permission;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import com.jaltatia.themeiconchanger.diy.report.MIDiyIconsReporter;
import com.jaltatia.themeiconchanger.icon.ShortcutHelper;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import app.iconpack.IconItem;
import iconpage.ShareSession;
import com.jaltatia.themeiconchanger.imports.ui.dialog.ImportBottomDialog;
import com.jaltatia.themeiconchanger.main.listener.IconPackManager;
import app.theme.widget.ProductDetailsParamsBuilder;
import com.jaltatia.themeiconchanger.theme.data.ThemeInfoManager;
import com.jaltatia.themeiconchanger.tools.IconUIUtilsKt;
import com.jaltatia.themeiconchanger.tools.MIZipManager;
import com.jaltatia.themeiconchanger.tools.PackageUtils;
import com.jaltatia.themeiconchanger.tools.WaitDialog;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyIconsFragment extends Fragment implements DIYIconPackageManager.OnDIYIconPackagesChangedListener {
    /**
     * Log tag used when formatIconPack records how each icon name was rewritten.
     */
    private static final String TAG = MyIconsFragment.class.getSimpleName();
    /**
     * Matches names like "[i]com.example.app(2).png": group 1 is the dotted name and the optional
     * "(n)" suffix is dropped, so copies of one app's icon reduce to one name. The dot before
     * "png" is unescaped and matches any character.
     */
    private static final Pattern ICON_WITH_INDEX_PATTERN = Pattern.compile("\\[[ic]]([a-zA-Z0-9_.]+)(\\(\\d+\\))?.png");
    /**
     * Process-wide manager shared with other screens; this fragment registers on it in onCreate
     * and unregisters in onDestroy.
     */
    private DIYIconPackageManager mDIYIconPackageManager = DIYIconPackageManager.getInstance();
    private View mEntireView;
    private RecyclerView mMyIconsRecyclerView;
    /**
     * Storage permission state seen at creation; onResume compares against it so a grant made
     * outside the app reloads data only once.
     */
    private boolean mHashReadStoragePermission;
    private View mGetDIYIconsLoadingView;
    private View mUseIconsLoadingView;
    private View mEmptyView;
    /**
     * Zip picked by the user; it stays null until onImportZip runs, and importZipImpl does nothing
     * while it is null.
     */
    private Uri mSelectUri = null;
    /**
     * Only ever dismissed in onDestroy; nothing in this class assigns it.
     */
    private WaitDialog mWaitDialog = null;
    private List<IconPackageInfo> mMyIconsList;
    /**
     * Reset to false by useIconPack so that the listener below shows the success toast at most
     * once per apply, however many times it fires.
     */
    private boolean mIsShowSuc = false;
    /**
     * Set in onDestroyView and cleared in onCreateView; asynchronous callbacks check it before
     * touching views or resources.
     */
    private boolean mIsViewDestroy = false;
    /**
     * Registered under the key "icon_pack" in onCreate and removed by that key in onDestroyView.
     */
    private IconPackManager.IOnIconPackListener listener = () -> {
        if (!mIsShowSuc) {
            MIToast.showShortToast(R.string.mi_set_success);
        }
        mIsShowSuc = true;
    };

    public static MyIconsFragment newInstance() {
        MyIconsFragment fragment = new MyIconsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any view exists means a change can arrive early; updateDataAndUI
        // null-checks every view it uses for that reason.
        mDIYIconPackageManager.registerIconPackagesChangedListener(this);
        IconPackManager.getInstance().addListener("icon_pack", listener);

        // From API 33 only the read permission set is checked; older levels check the read and
        // write sets together, the same split used by storagePermission and getPermission.
        if (Build.VERSION.SDK_INT >= 33) {
            mHashReadStoragePermission = AndPermission.hasPermissions(getContext(), Permission.getReadStoragePermission());
        } else {
            mHashReadStoragePermission = AndPermission.hasPermissions(getContext(),
                    IconUIUtilsKt.plusStr(Permission.getReadStoragePermission(), Permission.getWriteStoragePermission()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports that the group was shown; onHiddenChanged reports it again each time the
        // fragment becomes visible.
        MIDiyIconsReporter.reportMyIconGroupShow();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs in onAttach, which comes before onCreate, so the permission prompt can appear
        // before the fragment's view is created.
        requestStoragePermission(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code that a zip pick returns with; other codes and cancelled results are
        // ignored.
        final int IMPORT_ZIP_REQUEST_CODE = 4097;
        if (requestCode == IMPORT_ZIP_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The returned content Uri is handed to onImportZip, which stores it and then checks
            // permission before reading it.
            Uri uri = data.getData();
            onImportZip(uri);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreations, so initViews and its listeners run
        // only once per fragment instance.
        if (mEntireView == null) {
            mEntireView = inflater.inflate(R.layout.mi_my_icons_fragment, container, false);
            initViews(mEntireView);
        }
        mIsViewDestroy = false;
        // A reused view may still sit in its previous container; it must be detached before being
        // returned, or adding it to the new parent would throw.
        ViewGroup parent = (ViewGroup) mEntireView.getParent();
        if (parent != null) {
            parent.removeView(mEntireView);
        }
        return mEntireView;
    }

    private void initViews(View view) {
        // Opens the DIY editor, tagging both the launch and the click report with the source
        // "my_icon_page".
        view.findViewById(R.id.diy_icons_btn).setOnClickListener(v -> {
            DIYActivity.launch(getContext(), "my_icon_page");
            MIDiyIconsReporter.reportDIYIconBtnClick("my_icon_page");
        });
        view.findViewById(R.id.import_icons_btn).setOnClickListener(v -> onImportIconsClick(v));

        mMyIconsRecyclerView = view.findViewById(R.id.my_icons_list);
        mMyIconsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter reads the fragment's mMyIconsList directly, so it shows nothing until
        // updateDataAndUI sets that list.
        mMyIconsRecyclerView.setAdapter(new IconListAdapter(this));

        mGetDIYIconsLoadingView = view.findViewById(R.id.diy_icons_loading);
        mUseIconsLoadingView = view.findViewById(R.id.use_icons_loading_view);
    }

    /**
     * Opens the import bottom sheet, hosted by this fragment's activity and given this fragment.
     */
    private void onImportIconsClick(View v) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= 29 && sdkInt == 29) {
            PackageUtils.getMetaBoolean(getContext(), "isRequestLegacyExternalStorage");
        }
        new ImportBottomDialog(getActivity(), this).show();
    }

    private void onImportZip(Uri uri) {
        mSelectUri = uri;
        MIDiyIconsReporter.reportImportZipClick();
        requestStoragePermissionForImportZip(true);
    }

    /**
     * isFirst is true on the first attempt and false on the retry from the dialog; the handler
     * uses it to limit the guide dialog to one showing. From API 34 the import runs without any
     * storage check.
     */
    private void requestStoragePermissionForImportZip(boolean isFirst) {
        if (Build.VERSION.SDK_INT >= 34) {
            importZipImpl();
            return;
        }
        if (AndPermission.hasPermissions(this, storagePermission())) {
            importZipImpl();
        } else {
            DynamicPermissionManager.requestPermission(getContext(),
                    granted -> handleZipPermissionResult(isFirst, granted), isFirst, storagePermission());
        }
    }

    /**
     * Partial photo access on API 34 counts as granted. When refused, the guide dialog appears
     * only on a first attempt whose permission is marked as always denied; any other refusal ends
     * with a toast. The dialog's allow path retries with isFirst false, so a second refusal cannot
     * loop back into the dialog.
     */
    private void handleZipPermissionResult(boolean sysHasDeny, boolean hasRead) {
        if (hasRead || hasMediaVisualSelected()) {
            // Reloads the package list before importing, so packs that became readable after the
            // grant show up in the list.
            DIYIconPackageManager.getInstance().reloadData();
            importZipImpl();
        } else {
            // The refusal path uses getString and shows dialogs, which need an attached fragment,
            // so it stops once the view is gone.
            if (mIsViewDestroy) {
                return;
            }
            String tip = getString(R.string.mi_storage_perm_tip, getString(R.string.app_name));
            if (!sysHasDeny || !hasAlwaysPermission()) {
                showNoPermissionToast(tip);
                return;
            }
            showNoPermissionDialog(
                    tip,
                    //dialog--allow
                    () -> {
                        requestStoragePermissionForImportZip(false);
                    },
                    //dialog--deny
                    () -> {
                        showNoPermissionToast(tip);
                    }
            );
        }
    }

    private void importZipImpl() {
        if (mSelectUri == null) {
            return;
        }
        // Reads images out of the zip; on success each image becomes an icon item built from its
        // background image path, with a last-modified time of 0.
        MIZipManager.getImageFromZip(getContext(), mSelectUri, new ZipImportCallback() {
            @Override
            public void onSuccess(List icons) {
                List<IconItem> items = new ArrayList<>();
                // Elements arrive in a raw list and are cast to DIYIcon; any other element type
                // would throw a ClassCastException here.
                for (Object icon : icons) items.add(new IconItem(((DIYIcon) icon).getBgImgUri().getPath(), 0L));
                // Moved to a pool thread because setIconsFromList starts the shortcut work and
                // decides how the result is shown.
                ThreadPool.runOnPool(() -> setIconsFromList(items));
            }

            @Override
            public void onFailed() {
                setFailed("import zip failed");
            }
        });
    }

    /**
     * Same flow as the zip request, but a grant only reloads the package list; this runs from
     * onAttach and whenever the fragment is shown while lacking partial media access.
     */
    private void requestStoragePermission(boolean isFirst) {
        DynamicPermissionManager.requestPermission(getContext(),
                granted -> handleStoragePermissionResult(isFirst, granted), isFirst, storagePermission());
    }

    private void handleStoragePermissionResult(boolean sysHasDeny, boolean hasRead) {
        if (hasRead || hasMediaVisualSelected()) {
            mDIYIconPackageManager.reloadData();
        } else {
            if (mIsViewDestroy) {
                return;
            }
            String tip = getString(R.string.mi_storage_perm_tip, getString(R.string.app_name));
            if (!sysHasDeny || !hasAlwaysPermission()) {
                showNoPermissionToast(tip);
                return;
            }
            showNoPermissionDialog(
                    tip,
                    //dialog--allow
                    () -> {
                        requestStoragePermission(false);
                    },
                    //dialog--deny
                    () -> {
                        showNoPermissionToast(tip);
                    }
            );
        }
    }

    /**
     * Storage permission set for this API level: the read set alone from 33, otherwise read and
     * write combined through plusStr.
     */
    private String[] storagePermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            return com.jaltatia.themeiconchanger.base.andpermission.Permission.getReadStoragePermission();
        } else {
            return IconUIUtilsKt.plusStr(Permission.getReadStoragePermission(), Permission.getWriteStoragePermission());
        }
    }

    /**
     * Returns whether the storage permission set is marked always denied, not whether it is held;
     * the handlers show the guide dialog only when this is true.
     */
    private boolean hasAlwaysPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            return AndPermission.hasAlwaysDeniedPermission(this, Permission.getReadStoragePermission());
        }
        return AndPermission.hasAlwaysDeniedPermission(this,
                IconUIUtilsKt.plusStr(Permission.getReadStoragePermission(), Permission.getWriteStoragePermission()));
    }

    /**
     * Reports the API 34 partial photo selection grant; it returns false below API 34 because that
     * permission does not exist there.
     */
    private boolean hasMediaVisualSelected() {
        if (Build.VERSION.SDK_INT >= 34) {
            return AndPermission.hasPermissions(getContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
        return false;
    }

    /**
     * Checks the same storage permission set as storagePermission for this API level; onResume
     * uses it on every level except 34.
     */
    private boolean getPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            return AndPermission.hasPermissions(getContext(), com.jaltatia.themeiconchanger.base.andpermission.Permission.getReadStoragePermission());
        } else {
            return AndPermission.hasPermissions(getContext(),
                    IconUIUtilsKt.plusStr(Permission.getReadStoragePermission(), Permission.getWriteStoragePermission()));
        }
    }

    @Override
    public void onDIYIconPackagesChanged() {
        // Invoked by the package manager after each reload, including the reloads this fragment
        // triggers after a permission grant.
        updateDataAndUI();
    }

    /**
     * Holds one row: four preview thumbnails, the pack title, a share button and a details button.
     */
    private class IconViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView0;
        private ImageView imageView1;
        private ImageView imageView2;
        private ImageView imageView3;
        private TextView titleView;
        private View nextView;
        private ImageView shareView;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView0 = itemView.findViewById(R.id.image_0);
            imageView1 = itemView.findViewById(R.id.image_1);
            imageView2 = itemView.findViewById(R.id.image_2);
            imageView3 = itemView.findViewById(R.id.image_3);
            titleView = itemView.findViewById(R.id.title);
            nextView = itemView.findViewById(R.id.next);
            shareView = itemView.findViewById(R.id.share);
        }

        /**
         * Loads thumbnails 0 to 3 of the pack, each center-cropped to 60 dp with 16 dp rounded
         * corners, and then rebinds the click handlers to this pack. Rebinding on every bind
         * matters because recycled rows would otherwise act on the previously shown pack.
         */
        public void update(IconPackageInfo iconPackageInfo) {
            Context context = itemView.getContext();
            // A pack with fewer icons still requests all four indexes; whatever the manager
            // returns for an index that does not exist then decides between the error image and a
            // blank slot.
            Glide.with(context)
                    .load(mDIYIconPackageManager.getThumbnailUri(iconPackageInfo, 0))
                    .apply(new RequestOptions() {{
                        transform(new CenterCrop(), new RoundedCorners(DeviceUtil.dp2px(context, 16)));
                        override(DeviceUtil.dp2px(context, 60));
                        placeholder(R.drawable.mi_place_holder);
                        error(R.drawable.icon_load_failed);
                    }})
                    .into(imageView0);
            Glide.with(context)
                    .load(mDIYIconPackageManager.getThumbnailUri(iconPackageInfo, 1))
                    .apply(new RequestOptions() {{
                        transform(new CenterCrop(), new RoundedCorners(DeviceUtil.dp2px(context, 16)));
                        override(DeviceUtil.dp2px(context, 60));
                        placeholder(R.drawable.mi_place_holder);
                        error(R.drawable.icon_load_failed);
                    }})
                    .into(imageView1);
            Glide.with(context)
                    .load(mDIYIconPackageManager.getThumbnailUri(iconPackageInfo, 2))
                    .apply(new RequestOptions() {{
                        transform(new CenterCrop(), new RoundedCorners(DeviceUtil.dp2px(context, 16)));
                        override(DeviceUtil.dp2px(context, 60));
                        placeholder(R.drawable.mi_place_holder);
                        error(R.drawable.icon_load_failed);
                    }})
                    .into(imageView2);
            Glide.with(context)
                    .load(mDIYIconPackageManager.getThumbnailUri(iconPackageInfo, 3))
                    .apply(new RequestOptions() {{
                        transform(new CenterCrop(), new RoundedCorners(DeviceUtil.dp2px(context, 16)));
                        override(DeviceUtil.dp2px(context, 60));
                        placeholder(R.drawable.mi_place_holder);
                        error(R.drawable.icon_load_failed);
                    }})
                    .into(imageView3);
            titleView.setText(iconPackageInfo.getName());
            shareView.setOnClickListener((view)-> {
                if (iconPackageInfo == null) {
                    return;
                }
                // Shares the pack from the fragment's context, not the row's.
                new ShareSession(getContext(), iconPackageInfo).share();
            });
            nextView.setOnClickListener((view) -> {
                if (iconPackageInfo == null) {
                    return;
                }
                try {
                    // Opens the package's details as a DIY package whose icons can be deleted.
                    MIIconDetailsActivity.launch(view.getContext(), iconPackageInfo.id, null, true, true, "Mine");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Tapping the row itself applies the whole pack through useIconPack.
            itemView.setOnClickListener(view -> {
                useIconPack(iconPackageInfo);

            });
        }
    }

    /**
     * Adapter over the fragment's shared mMyIconsList; it keeps no copy, so every notify reads the
     * list last stored by updateDataAndUI.
     */
    private class IconListAdapter extends RecyclerView.Adapter<IconViewHolder> {
        private MyIconsFragment fragment;

        public IconListAdapter(MyIconsFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_my_icons_fragment_icon_item, parent, false);
            return new IconViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull IconViewHolder holder, int position) {
            // Position is valid only if notifyDataSetChanged ran after mMyIconsList was last
            // replaced; updateDataAndUI keeps that order.
            holder.update(mMyIconsList.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list means loading is still in progress and shows zero rows.
            return mMyIconsList == null ? 0 : mMyIconsList.size();
        }
    }

    @Override
    public void onDestroyView() {
        // Set before the view is torn down so that pending dialog callbacks and delayed success
        // posts skip their UI work.
        mIsViewDestroy = true;
        IconPackManager.getInstance().removeListener("icon_pack");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here prevents a window leak when the fragment dies while the dialog is
        // showing.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
        // Unregistered in onDestroy, matching onCreate, so list changes still arrive while the
        // view is gone; updateDataAndUI tolerates that because it null-checks its views.
        mDIYIconPackageManager.unregisterIconPackagesChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean hasPermission;
        // On API 34 only the partial photo selection grant is checked; every other level uses
        // getPermission.
        if (Build.VERSION.SDK_INT == 34) {
            hasPermission = AndPermission.hasPermissions(getContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        } else {
            hasPermission = getPermission();
        }
        // Reloads only on the transition from not permitted to permitted, for example after the
        // user grants access in system settings and returns.
        if (!mHashReadStoragePermission && hasPermission) {
            mHashReadStoragePermission = true;
            mDIYIconPackageManager.reloadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // With partial media access the list is reloaded directly; otherwise the storage
            // request runs again as a first attempt.
            if (Permission.hasMediaVisualSelected(getContext())) {
                mDIYIconPackageManager.reloadData();
            } else {
                requestStoragePermission(true);
            }

            MIDiyIconsReporter.reportMyIconGroupShow();
        }
    }

    /**
     * Three states drive the views: a null list shows the loading view, an empty list shows the
     * empty view, and a non-empty list shows the rows. The list is stored before any notify so
     * that the adapter reads the new data.
     */
    private void updateDataAndUI() {
        List<IconPackageInfo> myIconsList = mDIYIconPackageManager.getDIYIconPackages();
        mMyIconsList = myIconsList;
        if (myIconsList == null) {
            if (mGetDIYIconsLoadingView != null) {
                mGetDIYIconsLoadingView.setVisibility(View.VISIBLE);
            }
            if (mMyIconsRecyclerView != null) {
                mMyIconsRecyclerView.setVisibility(View.GONE);
            }
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        } else {
            // The adapter is notified even though the list is hidden, so its item count drops to
            // zero and stale rows are not shown later.
            if (myIconsList.isEmpty()) {
                if (mGetDIYIconsLoadingView != null) {
                    mGetDIYIconsLoadingView.setVisibility(View.GONE);
                }
                if (mMyIconsRecyclerView != null) {
                    mMyIconsRecyclerView.setVisibility(View.GONE);
                    if (mMyIconsRecyclerView.getAdapter() != null) {
                        mMyIconsRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
                showEmptyView();
            } else {
                if (mEmptyView != null) {
                    mEmptyView.setVisibility(View.GONE);
                }
                if (mGetDIYIconsLoadingView != null) {
                    mGetDIYIconsLoadingView.setVisibility(View.GONE);
                }
                if (mMyIconsRecyclerView != null) {
                    if (mMyIconsRecyclerView.getAdapter() != null) {
                        // The list becomes visible only when an adapter is attached, which
                        // initViews guarantees once the view exists.
                        mMyIconsRecyclerView.setVisibility(View.VISIBLE);
                        mMyIconsRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * The stub inflates once: later calls reuse mEmptyView, since a stub cannot be inflated twice.
     */
    private void showEmptyView() {
        if (mEmptyView == null) {
            ViewStub viewStub = (ViewStub) mEntireView.findViewById(R.id.empty_view); 
            mEmptyView = viewStub.inflate(); 
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading view, which each outcome path later hides, and works on a de-duplicated
     * copy of the pack rather than the original.
     */
    private void useIconPack(IconPackageInfo iconPackageInfo) {
        mUseIconsLoadingView.setVisibility(View.VISIBLE);
        mIsShowSuc = false;
        IconPackageInfo tmp = formatIconPack(iconPackageInfo);

        checkPermission(tmp);
    }

    /**
     * Without shortcut permission a guide dialog is shown, and its allow button requests the
     * permission; with it, the probe step runs directly as a first attempt.
     */
    private void checkPermission(IconPackageInfo iconPackageInfo) {
        if (!AndPermission.hasPermissions(this, Manifest.permission.INSTALL_SHORTCUT)) {
            if (mIsViewDestroy) {
                return;
            }
            String tip = getString(R.string.mi_install_shortcut_perm_tip, getString(R.string.app_name));
            showNoPermissionDialog(
                    tip,
                    //dialog--allow
                    () -> {
                        requestShortcutPermission(iconPackageInfo, tip);
                    },
                    //dialog--deny
                    () -> {
                        showNoPermissionToast(tip);
                    }
            );
        } else {
            tryFirstIconIfNecessary(iconPackageInfo, true);
        }
    }

    /**
     * Builds a new pack whose icon names have the "[i]"/"[c]" prefix and "(n)" suffix stripped,
     * keeping the first icon for each resulting name. For example "[i]com.a.b.png" and
     * "[c]com.a.b(1).png" both become "com.a.b", and only the first is kept. Only the icon list is
     * set on the new pack.
     */
    private IconPackageInfo formatIconPack(IconPackageInfo iconPackageInfo) {
        List<String> names = new ArrayList<>(iconPackageInfo.iconList.size());
        List<IconItem> list = new ArrayList<>(iconPackageInfo.iconList.size());
        for (IconItem iconTmp : iconPackageInfo.iconList) {
            Matcher matcher = ICON_WITH_INDEX_PATTERN.matcher(iconTmp.name);
            String finalName;
            // find alone could match a substring, so the whole match is compared with the full
            // name; "x[i]a.png" finds "[i]a.png" but is kept unchanged.
            if (matcher.find() && TextUtils.equals(matcher.group(0), iconTmp.name)) {
                finalName = matcher.group(1);
            } else {
                finalName = iconTmp.name;
            }
            LogHelper.i(TAG, "formatIconPack " + iconTmp.name + " to " + finalName);
            // contains is a linear scan, making de-duplication quadratic in the number of icons.
            if (!names.contains(finalName)) {
                list.add(new IconItem(iconTmp.path, iconTmp.uri, finalName, iconTmp.lastModified));
                names.add(finalName);
            }
        }
        IconPackageInfo tmp = new IconPackageInfo();
        tmp.iconList = list;
        return tmp;
    }

    private void requestShortcutPermission(IconPackageInfo iconPackageInfo, final String tip) {
        DynamicPermissionManager.requestPermission(getContext(),
                hasPermission -> handleShortcutPermissionResult(iconPackageInfo, tip, hasPermission),
                new String[]{Manifest.permission.INSTALL_SHORTCUT});
    }
    /**
     * A grant continues to the probe step as a first attempt; a refusal hides the loading view and
     * shows the tip.
     */
    private void handleShortcutPermissionResult(IconPackageInfo iconPackageInfo, String tip, boolean hasPermission) {
        if (hasPermission) {
            tryFirstIconIfNecessary(iconPackageInfo, true);
        } else {
            showNoPermissionToast(tip);
        }
    }

    /**
     * Starts adding the icons as shortcuts; reports a failure when the list is empty.
     *
     * @param icons
     */
    private void setIconsFromList(final List icons) {
        if(!icons.isEmpty()){
            // The application context is passed because this runs on a pool thread and the work
            // may outlive the fragment.
            ProductDetailsParamsBuilder.getInstance().resetAndStart(getContext().getApplicationContext(), icons);
            // Below API 26 success is announced after a fixed 3 s delay; from 26 the loading view
            // is only hidden after 2 s and the success toast is left to the icon pack listener.
            if (Build.VERSION.SDK_INT < 26) {
                setSuccessful();
            } else {
                hideIconLoad();
            }
        }else{
            setFailed("icons list is empty");
        }
    }

    /**
     * Hides the loading view, then shows the given text, or the generic failure string when it is
     * null.
     */
    private void showSetFailedToast(String message) {
        mUseIconsLoadingView.setVisibility(View.GONE);
        if (message != null) {
            MIToast.showShortToast(message);
        } else {
            MIToast.showShortToast(R.string.mi_set_failed);
        }
    }

    private void setSuccessful() {
        // Posted to the UI thread after 3 s; onSetSuccessful checks mIsViewDestroy because the
        // view may be gone by then.
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                onSetSuccessful();
            }
        }, 3000L);
    }
    private void onSetSuccessful() {
        if (!mIsViewDestroy) {
            mUseIconsLoadingView.setVisibility(View.GONE);
            MIToast.showShortToast(R.string.mi_set_success);
        }
    }

    private void setFailed(String cause) {
        setFailed(cause, null);
    }
    /**
     * Only ms reaches the toast; cause is not shown. Posting to the UI thread lets this be called
     * from pool threads such as the zip callback.
     */
    private void setFailed(String cause, String ms) {
        ThreadPool.runOnUi(new Runnable() {
            @Override
            public void run() {
                showSetFailedToast(ms);
            }

        });
    }

    /**
     * Refreshes the list as well as hiding the loading view, so a refusal during loading still
     * shows the current state.
     */
    private void showNoPermissionToast(String msg) {
        mUseIconsLoadingView.setVisibility(View.GONE);
        updateDataAndUI();
        MIToast.showShortToast(msg);
    }

    /**
     * The close button calls cancel(), which routes through the cancel listener to the cancel
     * runnable; allow runs confirm and then dismisses the dialog.
     */
    private void showNoPermissionDialog(String message, @NonNull Runnable confirm, @NonNull Runnable cancel) {
        MIDialog dialog = new MIDialog(getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.mi_permission_guide_dialog, null);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dialog.cancel());
        view.findViewById(R.id.allow_btn).setOnClickListener(v -> {
            runAndDismissDialog(confirm, dialog, v);
        });

        dialog.setOnCancelListener(v -> runOnDialogCancel(cancel, v));
        dialog.setView(view);

        dialog.show();
    }

    /**
     * The confirm action runs before the dismiss, so any dialog or request it starts is already
     * underway when this dialog closes.
     */
    private void runAndDismissDialog(Runnable runnable, MIDialog dialog, View v) {
        runnable.run();
        dialog.dismiss();
    }
    private void runOnDialogCancel(Runnable runnable, DialogInterface v) {
        runnable.run();
    }

    /**
     * Posted to the UI thread after 2 s so the loading view stays up while shortcut creation
     * starts.
     */
    private void hideIconLoad() {
        ThreadPool.postOnUiDelayed(new Runnable() {
            @Override
            public void run() {
                hideUseIconsLoadingImpl();
            }
        }, 2000);
    }
    private void hideUseIconsLoadingImpl() {
        // The delayed post may run after detach; a null context means there is no view to update.
        if (getContext() != null) {
            mUseIconsLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the first icon that maps to a launchable app. Where the helper says permission can
     * only be confirmed by a callback, it installs that one icon as a probe and continues from the
     * result. Otherwise it adds all icons directly, with nothing excluded.
     */
    private void tryFirstIconIfNecessary(final IconPackageInfo iconPackageInfo, boolean isFirst) {
        Pair<PackageUtils.AppPackageInfo, IconItem> firstAvailableIcon = getFirstAvailableIcon(iconPackageInfo.iconList);
        // Covers an empty list, no launchable app for any icon, or a lookup that threw; the
        // message explains that no icon can be used.
        if (firstAvailableIcon == null) {
            setFailed("no available icon pkg", getString(R.string.mi_no_available_icon_can_use_msg));
            return;
        }
        if (ShortcutHelper.needCheckCallbackToEnsurePermission(getContext())) {
            ShortcutHelper shortcutHelper = new ShortcutHelper(getContext(),
                    result -> handleFirstIconResult(isFirst, iconPackageInfo, firstAvailableIcon, result));
            // The probe shortcut uses the app's name, the icon's file path and the component from
            // the app's launcher intent.
            shortcutHelper.installShortcut(
                    firstAvailableIcon.first.appName, firstAvailableIcon.second.path, null,
                    firstAvailableIcon.first.launcherIntent.getComponent(),
                    true, "from_theme");
        } else {
            setIcons(iconPackageInfo, null);
        }
    }

    /**
     * Returns the first icon whose app has a launcher intent, or null if there is none.
     *
     * @param iconList
     * @return
     */
    private Pair<PackageUtils.AppPackageInfo, IconItem> getFirstAvailableIcon(List<IconItem> iconList) {
        // Icon names are looked up as package names, so this depends on formatIconPack having
        // stripped the prefix and suffix. The first icon whose app has a launcher intent wins; a
        // lookup that throws ends the scan and returns whatever was found up to that point.
        Pair<PackageUtils.AppPackageInfo, IconItem> pair = null;
        // Reports the failure itself before returning null; the caller then reports its own
        // failure as well.
        if (iconList == null || iconList.isEmpty()) {
            setFailed("icon list is null or empty");
            return pair;
        }
        try {
            for (IconItem icon : iconList) {
                PackageUtils.AppPackageInfo appPackageInfo = ThemeInfoManager.getPackageInfo(getContext(), icon.name);

                if (appPackageInfo != null && appPackageInfo.launcherIntent != null) {
                    pair = Pair.create(appPackageInfo, icon);
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        return pair;
    }

    /**
     * Handles the probe result: success adds the rest of the pack without the probed icon, and
     * failure reports an error. Missing permission shows the guide dialog only on the first
     * attempt; its allow button opens settings, and the retry passes isFirst false so a second
     * refusal only shows a toast.
     */
    private void handleFirstIconResult(boolean isFirst, IconPackageInfo iconPackageInfo, Pair<PackageUtils.AppPackageInfo, IconItem> pair, int result) {
        if (mIsViewDestroy) {
            return;
        }
        // The loading view is hidden for every result; setIcons does not show it again.
        mUseIconsLoadingView.setVisibility(View.GONE);

        if (result == ShortcutHelper.NO_PERMISSION) {
            String tip = getString(R.string.mi_install_shortcut_perm_tip, getString(R.string.app_name));
            if (isFirst) {
                showNoPermissionDialog(
                        tip,
                        //dialog--allow
                        () -> {
                            goToPermissionSettings(iconPackageInfo);
                        },
                        //dialog--deny
                        () -> {
                            showNoPermissionToast(tip);
                        }
                );
            } else {
                showNoPermissionToast(tip);
            }
        } else if (result == ShortcutHelper.SUCCESS) {
            setIcons(iconPackageInfo, pair.second);
        } else if (result == ShortcutHelper.FAILED) {
            setFailed("try first icon failed");
        }

    }

    /**
     * The settings callback ignores whether permission was granted and always retries; the retry's
     * own probe decides the outcome.
     */
    private void goToPermissionSettings(IconPackageInfo iconPackageInfo) {
        DynamicPermissionManager.goToSettingPage(getContext(),
                granted -> retryFirstIcon(iconPackageInfo, false),
                Manifest.permission.INSTALL_SHORTCUT);
    }
    private void retryFirstIcon(IconPackageInfo iconPackageInfo, boolean isFirst) {
        tryFirstIconIfNecessary(iconPackageInfo, isFirst);
    }

    /**
     * Copies the pack's list, drops the icon already installed by the probe, and adds the rest on
     * a pool thread. If the probe icon was the only one, the pack is already applied, so only the
     * delayed success message is shown.
     */
    private void setIcons(IconPackageInfo iconPackageInfo, IconItem excludeIcon) {
        if (mIsViewDestroy) {
            return;
        }
        // the icon already installed while checking the permission is not added again
        List<IconItem> list = new ArrayList(iconPackageInfo.iconList);
        if (excludeIcon != null) {
            // The excluded icon is the same object taken from this pack's list by
            // getFirstAvailableIcon, so the copy contains it and remove finds it.
            list.remove(excludeIcon);
            if (list.isEmpty()) {
                setSuccessful();
                return;
            }
        }
        // setIconsFromList runs off the UI thread, and every UI update it triggers is posted back
        // through ThreadPool.
        ThreadPool.runOnPool(new Runnable() {
            @Override
            public void run() {
                setIconsFromList(list);
            }
        });
    }
}
