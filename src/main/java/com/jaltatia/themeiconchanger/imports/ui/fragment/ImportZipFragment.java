/*
 * Lists zip files found on the device and, when the user taps one, extracts icon images from it
 * after making sure storage access is held. initView sets up the list and asks the media provider
 * for all files, and onResultCallback either fills the list or shows an empty view. A tap stores
 * the chosen entry and runs the level-specific permission request. A held or newly granted
 * permission leads to importZipImpl, which hands the file to MIZipManager with a result listener
 * bound to this fragment. The wait dialog field is exposed through static accessors and is
 * dismissed when the view is destroyed.
 */
package com.jaltatia.themeiconchanger.imports.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ZipImportResultListener;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.andpermission.DynamicPermissionManager;
import com.jaltatia.themeiconchanger.base.andpermission.Permission;
import com.jaltatia.themeiconchanger.base.picker.data.MediaPickerDateProvider;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.base.ui.LinearLayoutDivider;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.base.ui.MIToast;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;
import com.jaltatia.themeiconchanger.diy.report.MIDiyIconsReporter;
import com.jaltatia.themeiconchanger.imports.adapter.ZipAdapter;
import com.jaltatia.themeiconchanger.tools.MIZipManager;
import com.jaltatia.themeiconchanger.tools.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImportZipFragment extends Fragment {
    private View mParentView = null;
    private Bundle mData = null;
    /**
     * This same list object is handed to the adapter, and onResultCallback changes its contents in
     * place rather than assigning a new list.
     */
    private List<PickerInfo> mZipInfos = new ArrayList<>();
    private RecyclerView mRecyclerView = null;
    private ZipAdapter mZipAdapter = null;
    /**
     * Entry of the last tapped row. It stays null until a tap, so the permission flow started on
     * attach imports nothing.
     */
    private PickerInfo mSelectPickerInfo = null;
    private View mEmptyView;
    private WaitDialog mWaitDialog = null;
    public static final int SET_ICON_PACK_NAME_AND_SAVE_REQUEST_CODE = 1000;
    public static final String ZIP_TYPE = "import_zip";

    public static ImportZipFragment newInstance(Bundle args) {
        ImportZipFragment zipFragment = new ImportZipFragment();
        zipFragment.setArguments(args);
        return zipFragment;
    }

    /**
     * The adapter is built only once and survives view recreation, but the layout manager, divider
     * and file query run again for every new view. The click listener is reattached each time.
     */
    private void initView() {
        mRecyclerView = mParentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        LinearLayoutDivider divider = new LinearLayoutDivider.Builder(getContext())
                .setOrientation(RecyclerView.VERTICAL)
                .setColorResId(R.color.mi_divider_color)
                .setShowFirst(true)
                .setShowLast(true).builder();
        mRecyclerView.addItemDecoration(divider);

        if (null == mZipAdapter) {
            mZipAdapter = new ZipAdapter(getContext(), mZipInfos);
        }

        mZipAdapter.setmOnClickItemListener(this::onImportZip);
        mRecyclerView.setAdapter(mZipAdapter);

        // Results arrive in onResultCallback.
        MediaPickerDateProvider.getAllFiles(getActivity(), this::onResultCallback);
    }

    /**
     * The selection is stored before the request, so importZipImpl knows which file to open
     * whether it runs at once or from the permission result.
     */
    private void onImportZip(PickerInfo pickerInfo, int position) {
        this.mSelectPickerInfo = pickerInfo;

        MIDiyIconsReporter.reportImportZipClick();
        requestStoragePermission(true);
    }

    /**
     * Same routing as the image import, with separate paths for 34 and up, 33, and lower levels.
     * isDispatcher is false only for the retry from the guide dialog's allow button, and with
     * false a denial shows a toast instead of reopening the dialog.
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

    private void requestStoragePermissionMaxS(boolean isDispatcher) {
        if (AndPermission.hasPermissions(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            importZipImpl();
        } else {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            DynamicPermissionManager.requestPermission(getContext(),
                    isGranted -> onStoragePermissionMaxSResult(isDispatcher, isGranted), isDispatcher, permissions);
        }
    }

    /**
     * On 34 and up only READ_MEDIA_IMAGES is checked and requested, yet the result handler also
     * accepts a partial photo selection as success.
     */
    private void requestStoragePermissionUDC(boolean isDispatcher) {
        if (AndPermission.hasPermissions(getContext(), android.Manifest.permission.READ_MEDIA_IMAGES)) {
            importZipImpl();
        } else {
            String[] permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};

            DynamicPermissionManager.requestPermission(getContext(),
                    isGranted -> onStoragePermissionUDCResult(isDispatcher, isGranted), isDispatcher, permissions);
        }
    }

    private void requestStoragePermissionT(boolean isDispatcher) {
        if (AndPermission.hasPermissions(getContext(), android.Manifest.permission.READ_MEDIA_IMAGES)) {
            importZipImpl();
        } else {
            String[] permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            DynamicPermissionManager.requestPermission(getContext(),
                    isGranted -> onStoragePermissionTResult(isDispatcher, isGranted), isDispatcher, permissions);
        }
    }

    private void onStoragePermissionUDCResult(boolean isDispatcher, boolean isGranted) {
        if (isGranted || Permission.hasMediaVisualSelected(getContext())) {
            // A grant or partial selection reloads the icon package data first, then imports the
            // stored selection.
            DIYIconPackageManager.getInstance().reloadData();
            importZipImpl();
        } else {
            // The dialog appears only for dispatcher requests that hasAlwaysDeniedPermission
            // reports as permanently denied; other denials get the toast.
            if (isDispatcher && AndPermission.hasAlwaysDeniedPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES)) {
                showNoPermissionDialog();
            } else {
                showNoPermissionToast();
            }
        }
    }

    private void onStoragePermissionTResult(boolean isDispatcher, boolean isGranted) {
        if (isGranted) {
            DIYIconPackageManager.getInstance().reloadData();
            importZipImpl();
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
            DIYIconPackageManager.getInstance().reloadData();
            importZipImpl();
        } else {
            // Here both read and write are checked for the permanently denied case.
            if (isDispatcher && AndPermission.hasAlwaysDeniedPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showNoPermissionDialog();
            } else {
                showNoPermissionToast();
            }
        }
    }

    private void showNoPermissionDialog() {
        // The allow button retries the request in non-dispatcher mode and dismisses without firing
        // the cancel listener. The close button or a back press cancels and ends in the toast.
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
     * Returns when nothing has been tapped. Otherwise the entry's path is opened as a File, and
     * extraction and its outcome are handled by MIZipManager and the listener created with this
     * fragment.
     */
    private void importZipImpl() {
        if (null == mSelectPickerInfo) {
            return;
        }
        File zipPath = new File(mSelectPickerInfo.getPath());
        MIZipManager.getImageFromZip(getContext(), zipPath, new ZipImportResultListener(this));
    }

    private void onResultCallback(ArrayList<PickerInfo> pickerInfos) {
        // A null or empty result shows the empty view and leaves the current list contents
        // untouched.
        if (null == pickerInfos || pickerInfos.isEmpty()) {
            showEmptyView();
            return;
        }

        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }

        // Contents are replaced in place, e.g. three old entries and two new ones leave exactly
        // the two new ones, and then the adapter is told to redraw.
        mZipInfos.clear();
        mZipInfos.addAll(pickerInfos);

        mZipAdapter.notifyDataSetChanged();
    }

    private void showEmptyView() {
        if (mEmptyView == null) {
            // A ViewStub removes itself from the hierarchy when inflated, so the inflated view is
            // cached and later calls only change its visibility.
            ViewStub emptyViewStub = mParentView.findViewById(R.id.empty_view);
            mEmptyView = emptyViewStub.inflate();
        }

        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Asking on attach settles access before the user taps a zip.
        requestStoragePermission(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mData = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is cached across view recreation and detached from its old parent before reuse,
        // since adding a view that still has a parent throws.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.mi_fragment_import_package, container, false);
        }
        ViewParent parent = mParentView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mParentView);
        }
        return mParentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing after its view is gone would leak its window, so it is dismissed
        // and the field cleared; a dialog that is no longer showing keeps its reference.
        if (null != mWaitDialog && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    /**
     * Static accessors give code outside the class, holding only a fragment reference, read and
     * write access to the private dialog field.
     */
    public static WaitDialog getWaitDialog(ImportZipFragment fragment) {
        return fragment.mWaitDialog;
    }

    public static void setWaitDialog(ImportZipFragment fragment, WaitDialog dialog) {
        fragment.mWaitDialog = dialog;
    }

}
