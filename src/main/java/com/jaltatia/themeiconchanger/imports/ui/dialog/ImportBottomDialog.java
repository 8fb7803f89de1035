/*
 * Offers a two-choice import sheet built on MiShareImportDialog. The first choice opens
 * ImportActivity with only_images set; the second opens the system document picker for zip files.
 * Each choice dismisses the sheet before acting, and the sheet appears only after show() is
 * called. The zip result comes back with REQUEST_ZIP_CODE to the fragment if one was given,
 * otherwise to the activity.
 */
package com.jaltatia.themeiconchanger.imports.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.imports.ui.activity.ImportActivity;
import com.jaltatia.themeiconchanger.share.MiShareImportDialog;

public class ImportBottomDialog {

    public static final int REQUEST_ZIP_CODE = 4097;
    private Activity mContext;
    public Fragment mFragment;
    private MiShareImportDialog miShareImportDialog;

    public ImportBottomDialog(Activity context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;

        String first = mContext.getResources().getString(R.string.mi_import_icon_images);
        String second = mContext.getResources().getString(R.string.mi_import_icon_zip);
        miShareImportDialog = new MiShareImportDialog.Builder(mContext)
                .firstOnclickListener(this::firstClickListener)
                .secondOnclickListener(this::secondClickListener)
                .firstText(first)
                .secondText(second)
                .build();

    }

    private void firstClickListener(View view) {
        dismiss();
        Bundle bundle = new Bundle();
        // ImportActivity receives this flag as true in the bundle passed to launch, which sets the
        // image choice apart from the zip route.
        bundle.putBoolean("only_images", true);
        ImportActivity.launch(mContext, bundle);
    }

    private void secondClickListener(View view) {
        dismiss();
        performZipSearch();
    }

    public void dismiss() {
        miShareImportDialog.dismiss();
    }

    public void performZipSearch() {
        try {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE lists only documents that can be opened
            // as streams, filtered here to the application/zip MIME type.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/zip");
            if (mFragment == null) {
                mContext.startActivityForResult(intent, REQUEST_ZIP_CODE);
            } else {
                mFragment.startActivityForResult(intent, REQUEST_ZIP_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void show() {
        miShareImportDialog.show();

    }

}
