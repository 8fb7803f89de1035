/*
 * Lets the user pick several images and turns the selection into a DIY icon package. The package
 * is queued for generation and the naming screen is opened. onAttach checks the read permission
 * for the running Android release. If the permission is held, it imports at once; otherwise it
 * requests it through a PickerPermissionCallback. onViewCreated adds or re-shows the child
 * LocalPickerFragment. storageGranted is recorded in onCreate and rechecked in onStart, so a
 * permission granted while the fragment was away makes the picker reload its media.
 */
package app.imageimport;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;

import app.picker.LocalPickerFragment;

import ui.widget.AdDialog;

import app.theme.icon.DialogCancelListener;
import app.theme.icon.DismissListener;
import com.jaltatia.themeiconchanger.diy.IconPatternHelper;

import app.wrapper.CancelCollectCallback;

import app.picker2.MultiTypeClickListener;

import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerateQueue;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import app.util.AppUtils;
import app.util.PermissionChecker;

import adapters.MediaAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImageImportFragment extends Fragment {
    public static final int DEFAULT_FLAG;
    /**
     * The inflated root is kept across view re-creation, so onCreateView returns the same view
     * each time.
     */
    public View rootView = null;
    public FragmentManager childFragmentManager = null;
    public LocalPickerFragment pickerFragment = null;
    /**
     * Records whether read access was held at the last check. It is set in onCreate and only ever
     * changed to true, in onStart.
     */
    public boolean storageGranted;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Takes the selection from the picker's adapter. A missing picker or adapter, or an empty
     * selection, imports nothing.
     */
    public final void importSelectedImages() {
        MediaAdapter pickerAdapter;
        LocalPickerFragment localPickerFragment = this.pickerFragment;
        List list = null;
        if (!(localPickerFragment == null || (pickerAdapter = localPickerFragment.adapter) == null)) {
            list = pickerAdapter.selectedItems;
        }
        if (list != null && !list.isEmpty()) {
            List<IconPattern> namedItems = IconPatternHelper.getsInstance().getIconPatternList();
            // The capacity matches the selection size, but skipped files make the final package
            // smaller.
            ArrayList arrayList = new ArrayList(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PickerInfo mediaItem = (PickerInfo) it.next();
                DIYIcon iconImportItem = new DIYIcon();
                Uri uri = mediaItem.getUri();
                if (uri == null) {
                    uri = Uri.parse("file://" + mediaItem.getPath());
                }
                iconImportItem.setBgImgUri(uri);
                iconImportItem.setSource(3);
                // An empty file name still yields an icon, just one without a pattern.
                String name = new File(mediaItem.getPath()).getName();
                if (!TextUtils.isEmpty(name)) {
                    // files without an extension are left out of the import
                    if (!name.contains(".")) {
                        continue;
                    }
                    // The name is cut at the last dot, so "my.clock.png" is matched against
                    // patterns named "my.clock".
                    String substring = name.substring(0, name.lastIndexOf("."));
                    Iterator it2 = namedItems.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        IconPattern namedItem = (IconPattern) it2.next();
                        // The first pattern with an equal name wins, and icons with no match keep
                        // no pattern. TextUtils.equals also tolerates null names.
                        if (TextUtils.equals(namedItem.name, substring)) {
                            iconImportItem.setIconPattern(namedItem);
                            break;
                        }
                    }
                }
                arrayList.add(iconImportItem);
            }
            DIYIconPackage importBatch = new DIYIconPackage();
            importBatch.getIcons().addAll(arrayList);
            // The queued package is handed to the name-set screen with the source tag
            // "import_images".
            DIYIconsNameSetActivity.launch(getActivity(), DIYIconGenerateQueue.getInstance().enqueue(importBatch), "import_images");
        }
    }

    /**
     * Checks the permissions for the running Android release. On 34 and above it needs both
     * READ_MEDIA_IMAGES and READ_MEDIA_VISUAL_USER_SELECTED (callback kind 0). On 33 it needs
     * READ_MEDIA_IMAGES (kind 1). Below 33 it needs the read and write storage pair (kind 2). If
     * the permissions are held, the import runs immediately; otherwise they are requested, and
     * showRationale is passed on to the request.
     */
    public final void checkStoragePermission(boolean showRationale) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
            if (sdkInt >= 34) {
                if (PermissionChecker.hasPermissions(getContext(), "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                    importSelectedImages();
                } else {
                    AppUtils.requestPermissions(getContext(), new PickerPermissionCallback(this, showRationale, 0), showRationale, "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
                }
            } else if (PermissionChecker.hasPermissions(getContext(), "android.permission.READ_MEDIA_IMAGES")) {
                importSelectedImages();
            } else {
                AppUtils.requestPermissions(getContext(), new PickerPermissionCallback(this, showRationale, 1), showRationale, "android.permission.READ_MEDIA_IMAGES");
            }
        } else if (PermissionChecker.hasPermissions(getContext(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            importSelectedImages();
        } else {
            AppUtils.requestPermissions(getContext(), new PickerPermissionCallback(this, showRationale, 2), showRationale, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * The allow button is handled by a MultiTypeClickListener of type 12 holding this fragment and
     * the dialog. Cancelling the dialog goes to DialogCancelListener kind 4.
     */
    public final void showPermissionGuide() {
        AdDialog adDialog = new AdDialog(getContext(), 1);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.mi_permission_guide_dialog, (ViewGroup) null);
        ((TextView) inflate.findViewById(R.id.message)).setText(getString(R.string.mi_storage_perm_tip, new Object[]{getString(R.string.app_name)}));
        inflate.findViewById(R.id.close_btn).setOnClickListener(new DismissListener(adDialog, 7));
        inflate.findViewById(R.id.allow_btn).setOnClickListener(new MultiTypeClickListener(12, this, adDialog));
        adDialog.setOnCancelListener(new DialogCancelListener(this, 4));
        adDialog.addContent(inflate);
        adDialog.show();
    }

    public final void showPermissionDenied() {
        AppUtils.showAppToast(getString(R.string.mi_storage_perm_tip, new Object[]{getString(R.string.app_name)}));
    }

    /**
     * This is looser than checkStoragePermission. On 34 and above either media permission is
     * enough, and below 33 only read access is checked. As a result, this can return true while
     * the import check would still request permissions.
     */
    private boolean hasReadPermission() {
        if (Build.VERSION.SDK_INT >= 34) {
            return PermissionChecker.hasPermissions(getContext(), "android.permission.READ_MEDIA_IMAGES") || PermissionChecker.hasPermissions(getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return PermissionChecker.hasPermissions(getContext(), "android.permission.READ_MEDIA_IMAGES");
        }
        return PermissionChecker.hasPermissions(getContext(), "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // On the first attach no picker exists yet, so a permission that is already held leads to
        // importSelectedImages finding nothing to import.
        checkStoragePermission(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments();
        }
        // The read permission for the running release is recorded.
        this.storageGranted = hasReadPermission();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.mi_fragment_import_image, viewGroup, false);
        }
        // A view can have only one parent, so the reused root is detached from its old container
        // before being returned.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeView(this.rootView);
        }
        return this.rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Reloads the media once, on the first start after access has appeared, for example after
        // the user grants it in system settings. onViewCreated runs before onStart, so the picker
        // is already set here.
        if (!this.storageGranted && hasReadPermission()) {
            this.storageGranted = true;
            this.pickerFragment.loadMedia();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.childFragmentManager == null) {
            this.childFragmentManager = getChildFragmentManager();
        }
        // Looking the picker up by tag reuses one that the child manager restored, instead of
        // adding a second one.
        this.pickerFragment = (LocalPickerFragment) this.childFragmentManager.findFragmentByTag("LocalPickerFragment");
        FragmentManager fragmentManager = this.childFragmentManager;
        fragmentManager.getClass();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        LocalPickerFragment localPickerFragment = this.pickerFragment;
        if (localPickerFragment == null) {
            // A new picker is configured with multiple selection allowed (single_select false) and
            // a minimum of one item.
            Bundle arguments = new Bundle();
            arguments.putInt("data_type", 1);
            arguments.putInt("function", 4);
            arguments.putInt("min_count", 1);
            arguments.putBoolean("single_select", false);
            arguments.putBoolean("multiple_dir", false);
            this.pickerFragment = new LocalPickerFragment();
            this.pickerFragment.setArguments(arguments);
            // Kind 0 routes picker results to CallbackAdapter.onResult(ArrayList), which casts its
            // target to this fragment.
            this.pickerFragment.listener = new CallbackAdapter(this, 0);
            transaction.add(R.id.content_view, this.pickerFragment, "LocalPickerFragment");
        } else {
            transaction.show(localPickerFragment);
        }
        transaction.commit();
        LocalPickerFragment localPickerFragment2 = this.pickerFragment;
        CancelCollectCallback cancelCollectCallback = new CancelCollectCallback(this, 23);
        localPickerFragment2.getClass();
        // sConfig is static, so this callback is shared by every LocalPickerFragment, keeps a
        // reference to this fragment, and is replaced each time the view is created.
        LocalPickerFragment.sConfig = cancelCollectCallback;
    }
}
