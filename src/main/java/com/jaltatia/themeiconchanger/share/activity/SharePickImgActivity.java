/*
 * Hosts a LocalPickerFragment for choosing images to share, under a toolbar with one Share button.
 * onCreate reads the optional group_id and name extras, builds the picker arguments, sets a
 * SharePickCallback both as the static sConfig and as the fragment's listener, and adds the
 * fragment. updateShareCount enables the button only when at least one item is picked and puts the
 * count in its label. A result with request code 100 closes the activity.
 */
package com.jaltatia.themeiconchanger.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.main.RunnableTask;

import app.picker.LocalPickerFragment;

import ui.widget.ToolbarMenuItem;

import app.base.BaseActivity;

import app.share.pick.SharePickCallback;

import java.util.Collections;

public class SharePickImgActivity extends BaseActivity {

    public static final int defaultFlag = 0;
    public LocalPickerFragment pickImgFragment;

    public MIToolbar shareToolbar;

    /**
     * For example, count 0 disables the button and the label is formatted with 0, while count 3
     * enables it and the label is formatted with 3.
     */
    public final void updateShareCount(int count) {
        shareToolbar.setDoneButtonEnabled(count >= 1);
        shareToolbar.setMenuItemText(R.id.toolbar_done_btn, getString(R.string.mi_share_buttong, count));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_share_pick_img);

        // Either extra may be missing; a null group_id is still passed on to the picker unchanged.
        Intent intent = getIntent();
        String groupId = null, name = null;
        if (intent != null) {
            groupId = intent.getStringExtra("group_id");
            name = intent.getStringExtra("name");
        }

        shareToolbar = findViewById(R.id.share_pick_toolbar);
        // A null or empty name falls back to the generic images title.
        if (!TextUtils.isEmpty(name)) {
            shareToolbar.setTitle(name);
        } else {
            shareToolbar.setTitle(R.string.mi_images);
        }
        shareToolbar.setBackButtonVisible(true);
        RunnableTask event = new RunnableTask(this, 4);
        shareToolbar.setMenu(
                Collections.singletonList(
                        new ToolbarMenuItem(
                                R.id.toolbar_done_btn,
                                R.string.mi_share,
                                event
                        )
                )
        );
        // Sets the same starting state that updateShareCount(0) would give.
        shareToolbar.setDoneButtonEnabled(false);
        shareToolbar.setMenuItemText(R.id.toolbar_done_btn, getString(R.string.mi_share_buttong, 0));

        // build
        int pickType = 1;
        Bundle args = new Bundle();
        args.putInt(
                "data_type",
                pickType
        );
        args.putInt(
                "function",
                4
        );
        // The picker starts in multi-select mode with a def_select_count of 9.
        int defSelectCount = 9;
        args.putInt(
                "def_select_count",
                defSelectCount
        );
        boolean singleSelect = false;
        args.putBoolean(
                "single_select",
                singleSelect
        );
        boolean showCamera = false;
        args.putBoolean(
                "multiple_dir",
                showCamera
        );
        boolean multiDir = false;
        args.putBoolean(
                "multiple_dir",
                multiDir
        );
        args.putString(
                "group_id",
                groupId
        );
        LocalPickerFragment fragment = new LocalPickerFragment();
        fragment.setArguments(args);
        pickImgFragment = fragment;
        // sConfig is static, so it stays set after this activity is gone until something replaces
        // it; the fragment's own listener is a separate SharePickCallback instance.
        LocalPickerFragment.sConfig = new SharePickCallback(this);
        fragment.listener = new SharePickCallback(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // The fragment is tagged with its class name, so it can be found again through the
        // fragment manager by that tag.
        beginTransaction.add(
                R.id.share_pick_fragment_container,
                pickImgFragment,
                pickImgFragment.getClass().getName()
        );
        beginTransaction.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the activity closes whatever the result code is.
        if (requestCode == 100) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
}
