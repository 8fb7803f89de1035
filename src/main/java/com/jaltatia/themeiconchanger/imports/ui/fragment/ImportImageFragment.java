/*
 * Hosts a local image picker as a child fragment and turns the images the user picked into a new
 * DIY icon package. Storage access is checked on attach and again when the import is started, with
 * a separate check-and-request path for each Android level. A grant reloads the picker and runs
 * the import. The import builds one icon per picked file, attaches an icon pattern whose name
 * equals the file's base name, enqueues the package for generation and opens the naming screen
 * with the queue id. A denial ends in a guide dialog or a toast, and onStart reloads the picker
 * when read access appeared while the fragment was stopped.
 */
package com.jaltatia.themeiconchanger.imports.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import listeners.PickerItemClickListener;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.andpermission.DynamicPermissionManager;
import com.jaltatia.themeiconchanger.base.andpermission.Permission;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.base.picker.fragment.LocalPickerFragment;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.diy.IconPatternHelper;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerateQueue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImportImageFragment extends Fragment {
    /**
     * Tag under which the picker child is added and later looked up, so a recreated host finds and
     * reuses the existing child instead of adding a second one.
     */
    public static final String TAG = "LocalPickerFragment";
    public static final int SET_ICON_PACK_NAME_AND_SAVE_REQUEST_CODE = 1000;
    public static final String IMAGE_TYPE = "import_images";
    private View mParentView = null;
    private Bundle mData = null;
    /**
     * Read access as last seen in onCreate or onStart; only a change from false to true triggers a
     * picker reload.
     */
    private boolean mHashReadStoragePermission;
    private FragmentManager mFragmentManager = null;
    private LocalPickerFragment mLocalPickerFragment = null;
    private final int minCount = 1;

    /**
     * Needs the inflated view with its content_view container, which is why it runs from
     * onViewCreated. On the first run the picker is built for multi-select in one directory with a
     * minimum selection of one. After recreation the tagged child is found and only shown. The
     * item click listener is set on both paths, but the init listener is only set on a newly built
     * picker.
     */
    private void initChildFragment() {
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        mLocalPickerFragment = (LocalPickerFragment) mFragmentManager.findFragmentByTag(TAG);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mLocalPickerFragment == null) {
            Bundle data = new Bundle();
            data.putInt("data_type", 1);
            data.putInt("function", 4);
            data.putInt("min_count", minCount);
            data.putBoolean("single_select", false);
            data.putBoolean("multiple_dir", false);
            mLocalPickerFragment = LocalPickerFragment.newInstance(data);
            mLocalPickerFragment.setPickerInitListener(this::onPickerInited);
            transaction.add(R.id.content_view, mLocalPickerFragment, TAG);
        } else {
            transaction.show(mLocalPickerFragment);
        }
        transaction.commit();

        mLocalPickerFragment.setOnItemClickListener(new PickerItemClickListener());
    }

    public void onPickerInited(ArrayList<PickerInfo> pickerInfos) {
    }

    /**
     * Routes by platform level: 34 and up asks for full plus user-selected media images, 33 asks
     * for media images, and lower levels ask for legacy external read and write. isDispatcher is
     * true for lifecycle- or user-driven requests and false only for the retry from the guide
     * dialog. The denial handlers show the dialog only when it is true, so a denied retry from the
     * dialog ends in a toast instead of reopening the dialog.
     */
    private void requestStoragePermission(boolean isDispatcher) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (Build.VERSION.SDK_INT >= 34) {
                requestStoragePermissionUDC(isDispatcher);
            } else {
                requestStoragePermissionT(isDispatcher);
            }
        } else {
            requestStoragePermissionMaxS(isDispatcher);
        }
    }

    private void requestStoragePermissionUDC(boolean isDispatcher) {
        // Both permissions must already be held to skip the request; if either is missing, both
        // are requested.
        if (AndPermission.hasPermissions(getContext(), android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
            importImagesImpl();
        } else {
            String[] permissions = new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};

            DynamicPermissionManager.requestPermission(getContext(),
                    isGranted -> onStoragePermissionUDCResult(isDispatcher, isGranted), isDispatcher, permissions);
        }
    }

    private void requestStoragePermissionT(boolean isDispatcher) {
        if (AndPermission.hasPermissions(getContext(), android.Manifest.permission.READ_MEDIA_IMAGES)) {
            importImagesImpl();
        } else {
            String[] permissions = new String[]{android.Manifest.permission.READ_MEDIA_IMAGES};

            DynamicPermissionManager.requestPermission(getContext(),
                    isGranted -> onStoragePermissionTResult(isDispatcher, isGranted), isDispatcher, permissions);
        }
    }

    private void requestStoragePermissionMaxS(boolean isDispatcher) {
        if (AndPermission.hasPermissions(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            importImagesImpl();
        } else {
            String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

            DynamicPermissionManager.requestPermission(getContext(),
                    isGranted -> onStoragePermissionMaxSResult(isDispatcher, isGranted), isDispatcher, permissions);
        }
    }

    private void onStoragePermissionUDCResult(boolean isDispatcher, boolean isGranted) {
        // Partial access, where the user allowed only some photos, counts as success here as well
        // as a full grant.
        if (isGranted || Permission.hasMediaVisualSelected(getContext())) {
            // While the picker child has not been created yet, a grant leads to neither a reload
            // nor an import.
            if (mLocalPickerFragment != null) {
                mLocalPickerFragment.reloadData();
                importImagesImpl();
            }
        } else {
            // The guide dialog appears only for dispatcher requests that hasAlwaysDeniedPermission
            // reports as permanently denied; every other denial gets the toast.
            if (isDispatcher && AndPermission.hasAlwaysDeniedPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                showNoPermissionDialog();
            } else {
                showNoPermissionToast();
            }
        }
    }

    private void onStoragePermissionTResult(boolean isDispatcher, boolean isGranted) {
        if (isGranted) {
            if (mLocalPickerFragment != null) {
                mLocalPickerFragment.reloadData();
                importImagesImpl();
            }
        } else {
            if (isDispatcher && AndPermission.hasAlwaysDeniedPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES)) {
                showNoPermissionDialog();
            } else {
                showNoPermissionToast();
            }
        }
    }

    private void onStoragePermissionMaxSResult(boolean isDispatcher, boolean isGranted) {
        if (isGranted) {
            if (mLocalPickerFragment != null) {
                mLocalPickerFragment.reloadData();
                importImagesImpl();
            }
        } else {
            // Only the read permission is checked for the permanently denied case, even though
            // read and write were both requested.
            if (isDispatcher && AndPermission.hasAlwaysDeniedPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showNoPermissionDialog();
            } else {
                showNoPermissionToast();
            }
        }
    }

    private void showNoPermissionDialog() {

        // The allow button retries without dispatcher mode and then dismisses, which does not fire
        // the cancel listener. The close button and a back press cancel, which routes through
        // onNoPermissionDialogCancel to the toast.
        MIDialog permissionDialog = new MIDialog(getContext());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.mi_permission_guide_dialog, null);

        TextView message = contentView.findViewById(R.id.message);
        message.setText(getString(R.string.mi_storage_perm_tip, getString(R.string.app_name)));

        contentView.findViewById(R.id.close_btn).setOnClickListener(v -> cancelNoPermissionDialog(permissionDialog, v));

        contentView.findViewById(R.id.allow_btn).setOnClickListener(v -> allowNoPermissionDialog(permissionDialog, v));

        permissionDialog.setOnCancelListener(this::onNoPermissionDialogCancel);
        permissionDialog.setView(contentView);
        permissionDialog.show();
    }

    private static void cancelNoPermissionDialog(MIDialog dialog, View view) {
        dialog.cancel();
    }

    private void allowNoPermissionDialog(MIDialog dialog, View view) {
        requestStoragePermission(false);
        dialog.dismiss();
    }

    private void onNoPermissionDialogCancel(DialogInterface dialogInterface) {
        showNoPermissionToast();
    }

    private void showNoPermissionToast() {
        MIToast.showShortToast(getString(R.string.mi_storage_perm_tip, getString(R.string.app_name)));
    }

    /**
     * Returns early until the picker exists and has at least one selection, so the requests
     * started from onAttach import nothing.
     */
    private void importImagesImpl() {
        List<PickerInfo> selectPickerInfos = null;
        if (mLocalPickerFragment != null) {
            selectPickerInfos = mLocalPickerFragment.getSelectedInfos();
        }
        if (selectPickerInfos == null || selectPickerInfos.isEmpty()) {
            return;
        }
        List<IconPattern> iconPatternList = IconPatternHelper.getsInstance().getIconPatternList();
        List<DIYIcon> icons = new ArrayList<>(selectPickerInfos.size());
        for (PickerInfo selectPickerInfo : selectPickerInfos) {
            DIYIcon icon = new DIYIcon();
            icon.setBgImgUri(selectPickerInfo.getUri() == null ? Uri.parse("file://" + selectPickerInfo.getPath()) : selectPickerInfo.getUri());
            icon.setSource(3);
            // An empty name skips pattern matching, but the icon is still added.
            String name = new File(selectPickerInfo.getPath()).getName();
            if (!TextUtils.isEmpty(name)) {
                // Files without an extension are not imported
                if (!name.contains(".")) {
                    continue;
                }
                // Only the last extension is dropped, so clock.png gives clock and a.b.png gives
                // a.b. The first pattern whose name equals it exactly is attached; with no match
                // the icon gets no pattern.
                name = name.substring(0, name.lastIndexOf("."));
                for (final IconPattern pattern : iconPatternList) {
                    if (TextUtils.equals(pattern.name, name)) {
                        icon.setIconPattern(pattern);
                        break;
                    }
                }
            }
            icons.add(icon);
        }
        DIYIconPackage iconPackage = new DIYIconPackage();
        iconPackage.getIcons().addAll(icons);
        // The id returned by the queue is the only link the naming screen gets to the enqueued
        // package.
        int id = DIYIconGenerateQueue.getInstance().enqueue(iconPackage);
        DIYIconsNameSetActivity.launch(getActivity(), id, IMAGE_TYPE);
    }

    /**
     * Public entry point for starting the import. On 34 and up it imports at once without checking
     * access. Lower levels go through a dispatcher request first, which imports once access is
     * present.
     */
    public void importImages() {
        if (Build.VERSION.SDK_INT >= 34) {
            importImagesImpl();
        } else {
            requestStoragePermission(true);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Asking on attach settles access before anything is picked.
        requestStoragePermission(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments();
        }
        // Snapshot compared in onStart to detect access granted while the fragment was stopped.
        mHashReadStoragePermission = hasReadImagePermission();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. Detaching it from its previous parent
        // first avoids the IllegalStateException that ViewGroup throws when a child that already
        // has a parent is added again.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.mi_fragment_import_image, container, false);
        }
        ViewParent parent = mParentView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mParentView);
        }
        return mParentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reload the picker once the read permission has been granted in the meantime
        if (!mHashReadStoragePermission && hasReadImagePermission()) {
            mHashReadStoragePermission = true;
            mLocalPickerFragment.reloadData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChildFragment();
    }

    private boolean hasReadImagePermission() {
        // On 34 and up a partial photo selection counts as read access. Otherwise the check uses
        // READ_MEDIA_IMAGES on 33 and up or READ_EXTERNAL_STORAGE below.
        if (Build.VERSION.SDK_INT >= 34 && Permission.hasMediaVisualSelected(getContext())) {
            return true;
        }
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        return AndPermission.hasPermissions(getContext(), permission);
    }

    /**
     * The arguments bundle is read back into mData in onCreate.
     */
    public static ImportImageFragment newInstance(Bundle args) {
        ImportImageFragment imageFragment = new ImportImageFragment();
        imageFragment.setArguments(args);
        return imageFragment;
    }

}
