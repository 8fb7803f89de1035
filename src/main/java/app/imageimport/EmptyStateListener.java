package app.imageimport;

import android.view.View;
import android.view.ViewStub;

import com.jaltatia.themeiconchanger.R;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import com.jaltatia.themeiconchanger.imports.adapter.ZipAdapter;

import java.util.ArrayList;

import media.MediaScanListener;

/**
 * Shows the empty view for a null or empty result; otherwise hides it and replaces the fragment's
 * items. As the package list's click listener, a tapped package becomes the one to import and the
 * storage permission is asked for (the import runs once it is held).
 */
public final class EmptyStateListener implements MediaScanListener, ZipAdapter.OnClickItemListener {
    public final ImportPackageFragment fragment;

    public EmptyStateListener(ImportPackageFragment importPackageFragment) {
        this.fragment = importPackageFragment;
    }

    @Override
    public final void onMediaLoaded(ArrayList arrayList) {
        ImportPackageFragment importPackageFragment = this.fragment;
        if (arrayList == null || arrayList.isEmpty()) {
            if (importPackageFragment.placeholderView == null) {
                // The empty stub is inflated once and cached; the old items are kept, not cleared,
                // when the result is empty.
                importPackageFragment.placeholderView = ((ViewStub) importPackageFragment.rootView.findViewById(R.id.empty_view)).inflate();
            }
            importPackageFragment.placeholderView.setVisibility(View.VISIBLE);
            return;
        }
        View view = importPackageFragment.placeholderView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        ArrayList items = importPackageFragment.items;
        items.clear();
        items.addAll(arrayList);
        importPackageFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(PickerInfo info, int position) {
        this.fragment.scanRequest = info;
        this.fragment.requestStoragePermission(true);
    }
}
