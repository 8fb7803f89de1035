/*
 * Fragment that lists importable packages. When it attaches, it checks or requests storage or
 * media-image permission for the running API level, and once access is granted it scans the
 * directory in scanRequest on BackgroundExecutor. onViewCreated builds a vertical list with
 * dividers over the shared items list. Only when media permissions are held does it start a
 * LoaderManager loader backed by FileSource; otherwise it reports an empty result straight to its
 * EmptyStateListener. The root view, adapter and items outlive view recreation.
 */
package app.imageimport;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

import app.common.WaitDialog;

import androidx.core.content.ContextCompat;

import ui.widget.AdDialog;
import ui.widget.DividerBuilder;
import ui.widget.DividerItemDecoration;

import java.io.File;
import java.util.ArrayList;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import media.MediaLoaderCallback;
import app.media.loader.FileSource;
import app.util.AppUtils;
import app.util.PermissionChecker;
import app.threading.BackgroundExecutor;
import app.theme.icon.DialogCancelListener;
import app.theme.icon.DismissListener;
import app.theme.icon.UploadRequest;
import androidx.loader.app.LoaderManager;
import app.dispatch.ImageApplyTask;
import com.jaltatia.themeiconchanger.imports.adapter.ZipAdapter;
import app.picker2.MultiTypeClickListener;

public class ImportPackageFragment extends Fragment {
    public static final int defaultMode = 0;
    /**
     * Layout inflated once, then returned again from every later onCreateView call.
     */
    public View rootView = null;
    /**
     * Backing list handed to the adapter. It is created with the fragment, so the same list
     * survives view recreation.
     */
    public final ArrayList items = new ArrayList<>();
    public RecyclerView recyclerView = null;
    public ZipAdapter adapter = null;
    /**
     * Directory to scan; while it is null, scanImages returns without queuing work.
     */
    public PickerInfo scanRequest = null;
    /**
     * onDestroyView dismisses this dialog and clears it only while it is showing.
     */
    public WaitDialog loader = null;
    public View placeholderView;

    /**
     * Passes the context, the root directory and a callback wrapping this fragment to
     * BackgroundExecutor; the scan itself happens in that task.
     */
    public final void scanImages() {
        if(scanRequest == null) {
            return;
        }
        File rootFile = new File(scanRequest.getPath());
        BackgroundExecutor.execute(new ImageApplyTask(
                getContext(),
                rootFile,
                new com.facebook.ads.a_2(this),
                14
        ));
    }

    public final void showPermissionTip() {
        AppUtils.showAppToast(getString(R.string.mi_storage_perm_tip, getString(R.string.app_name)));
    }

    /**
     * Close dismisses the dialog, Allow hands this fragment and the dialog to
     * MultiTypeClickListener, and cancelling routes back to this fragment through
     * DialogCancelListener.
     */
    public final void showPermissionGuideDialog() {
        AdDialog dialog = new AdDialog(getContext(), 1);
        View container = LayoutInflater.from(getContext()).inflate(R.layout.mi_permission_guide_dialog, null);
        TextView messageView = container.findViewById(R.id.message);
        messageView.setText(getString(R.string.mi_storage_perm_tip, getString(R.string.app_name)));
        container.findViewById(R.id.close_btn).setOnClickListener(new DismissListener(dialog, 8));
        container.findViewById(R.id.allow_btn).setOnClickListener(new MultiTypeClickListener(13, this, dialog));
        dialog.setOnCancelListener(new DialogCancelListener(this, 5));
        dialog.addContent(container);
        dialog.show();
    }

    /**
     * The onlyThisSession flag goes to both the request and the callback. For example, on API 34
     * with READ_MEDIA_IMAGES already granted, the scan starts at once; without it, the permission
     * is requested with callback variant 2.
     */
    public final void requestStoragePermission(boolean onlyThisSession) {
        // Android 13 and later grant image access through READ_MEDIA_IMAGES
        if(Build.VERSION.SDK_INT >= 33) {
            // APIs 33 and 34 ask for the same permission and differ only in the callback variant,
            // 2 or 0.
            if(Build.VERSION.SDK_INT >= 34) {
                if(PermissionChecker.hasPermissions(getContext(), "android.permission.READ_MEDIA_IMAGES")) {
                    scanImages();
                } else {
                    AppUtils.requestPermissions(getContext(), new ImportPermissionCallback(this,onlyThisSession, 2), onlyThisSession, new String[]{
                        "android.permission.READ_MEDIA_IMAGES"
                    });
                }
            } else {
                if(PermissionChecker.hasPermissions(getContext(), "android.permission.READ_MEDIA_IMAGES")) {
                    scanImages();
                } else {
                    AppUtils.requestPermissions(getContext(), new ImportPermissionCallback(this,onlyThisSession, 0), onlyThisSession, new String[]{
                        "android.permission.READ_MEDIA_IMAGES"
                    });
                }
            }
        } else {
            // Below API 33 both read and write storage must be held; if either one is missing,
            // both are requested together.
            if(PermissionChecker.hasPermissions(
                getContext(),
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )) {
                scanImages();
            } else {
                AppUtils.requestPermissions(getContext(), new ImportPermissionCallback(this,onlyThisSession, 1), onlyThisSession, new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                });
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This runs before any view exists, so a scan that is already permitted can start before
        // onViewCreated sets up the list.
        requestStoragePermission(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            getArguments();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.mi_fragment_import_package, container, false);
        }
        // A cached root may still sit in its previous parent, and Android throws if a view with a
        // parent is added again, so it is detached first.
        ViewGroup rootParent = (ViewGroup) rootView.getParent();
        if(rootParent != null) {
            rootParent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if(loader != null && loader.isDialogShowing()) {
            loader.dismissDialog();
            loader = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is the view that onCreateView returned, so this matches the view argument.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        Context context = getContext();
        DividerBuilder builder = new DividerBuilder(context);
        builder.orientation = 1;
        int color = ContextCompat.getColor(context, R.color.mi_divider_color);
        builder.divider = new ColorDrawable(color);
        // Dividers are drawn before the first item and after the last one as well as between
        // items.
        builder.showFirstDivider = true;
        builder.showLastDivider = true;
        DividerItemDecoration item = new DividerItemDecoration(builder);
        recyclerView.addItemDecoration(item);
        // Like items, the adapter is built once and kept across view recreation.
        if(adapter == null) {
            adapter = new ZipAdapter(getContext(), items);
        }
        adapter.setmOnClickItemListener(new EmptyStateListener(this));
        recyclerView.setAdapter(adapter);
        final FragmentActivity activity = getActivity();
        // A second EmptyStateListener, separate from the click listener, receives the loading
        // results.
        EmptyStateListener listener = new EmptyStateListener(this);
        // Skip loading when the required permissions are missing
        if(!PermissionChecker.hasPermissions(activity, AppUtils.getMediaPermissions())) {
            // The listener gets the same callback the loader path would deliver, here with no
            // data.
            listener.onMediaLoaded(null);
            return;
        }
        UploadRequest request = new UploadRequest(new FileSource(activity), new MediaLoaderCallback(listener, activity, 0), 23);
        Bundle args = new Bundle();
        args.putInt("bundle_type", 3);
        // Loader id 3 goes with bundle_type 3; initLoader reuses an existing loader with id 3
        // instead of restarting it.
        LoaderManager.getInstance(activity).initLoader(3, args, request);
    }
}
