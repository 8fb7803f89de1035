/*
 * Presents a media picker that either hands off to the system document picker, when the device
 * model asks for it, or shows local and online picker fragments as two tabs in one container.
 * Picks reach handleSelection, which applies the static selectionFilter and then starts a crop
 * screen, delivers at once in single-select mode, or gathers items in the shared ItemStore list
 * and updates the confirm button. Crop and document-picker results return through
 * onActivityResult, which builds PickerInfo items for deliverResult. deliverResult logs, calls the
 * static resultCallback and clears it, then finishes. The ItemStore list is cleared on create and
 * destroy so it holds only this screen's picks.
 */
package com.jaltatia.themeiconchanger.base.picker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.picker2.MediaPickerCallback;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import com.jaltatia.themeiconchanger.base.picker.data.loader.ImageLoader;
import com.jaltatia.themeiconchanger.base.picker.data.loader.VideoLoader;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import app.mediapicker.MediaFilter;
import app.mediapicker.SelectionListener;
import app.picker.LocalPickerFragment;
import app.picker.OnlinePickerFragment;
import app.store.ItemStore;
import app.support.util.BatteryUtils;
import app.util.AppUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaPickerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "data_type" extra: 1 means image, 0 means video, and 2 asks the document
     * picker for both kinds. A missing extra leaves -1 and the activity finishes in onCreate.
     */
    public int dataType;
    /**
     * The confirm button is enabled only when the selection count is at least this value. With the
     * -1 default, the first add or remove enables it.
     */
    public int minCount;
    /**
     * When true, the confirm button is hidden, a single pick is delivered or cropped at once, and
     * the document picker does not allow multiple picks.
     */
    public boolean singleSelect;
    /**
     * A value of 0 or more sends a single pick through CropPartActivity. The -1 default skips
     * cropping.
     */
    public float cropRatio;
    public boolean forWidgetBg;
    public View onlineTab, localTab;
    public TextView confirmButton;

    public OnlinePickerFragment onlineFragment;
    public LocalPickerFragment localFragment;

    /**
     * Static so a caller can set it before starting the activity. onDestroy sets it back to null.
     */
    public static MediaFilter selectionFilter;
    /**
     * deliverResult calls this once with the picks and then clears it. onBackPressed passes null
     * to it instead.
     */
    public static SelectionListener resultCallback;
    /**
     * A non-empty value is appended to the add-button event in deliverResult. getStringExtra may
     * set it to null, which TextUtils.isEmpty treats as empty.
     */
    public String fromSource = "";

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.local) {
            showPage(0);
        } else if (view.getId() == R.id.online) {
            showPage(1);
        } else if (view.getId() == R.id.confirm) {
            deliverResult(ItemStore.getInstance().items);
        } else if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * Stays -1 until the first showPage call. It indexes pageFragments, where 0 is local and 1 is
     * online, following the order onCreate adds them.
     */
    public int currentPage = -1;
    public final ArrayList<Fragment> pageFragments = new ArrayList<>(2);

    /**
     * Hides the current page's fragment, then either shows the target or adds it under its
     * class-name tag. Any fragment already found under that tag is removed first, so only one
     * fragment of each class sits in the container. Commits allow state loss, so a switch after
     * the state is saved does not throw.
     */
    public final void showPage(int thePage) {
        final Fragment fromFragment;
        if (currentPage >= 0) {
            fromFragment = pageFragments.get(currentPage);
        } else {
            fromFragment = null;
        }
        final Fragment toFragment = pageFragments.get(thePage);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fromFragment != null) {
            transaction.hide(fromFragment);
        }
        String toFragmentTag = toFragment.getClass().getName();
        if (!toFragment.isAdded()) {
            Fragment existedFragment = getSupportFragmentManager().findFragmentByTag(toFragmentTag);
            if (existedFragment != null) {
                transaction.remove(existedFragment);
            }
            transaction.remove(toFragment);
            transaction.add(R.id.fragment_container, toFragment, toFragmentTag);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.show(toFragment);
            transaction.commitAllowingStateLoss();
        }

        localTab.setSelected((thePage == 0));
        onlineTab.setSelected(thePage == 1);

        currentPage = thePage;

        // Page-view events are logged by identity against the two stored fragments.
        if (toFragment == onlineFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("page", "image_picker_online_page");
            BatteryUtils.logSettingEvent(bundle);
        } else if (toFragment == localFragment) {
            Bundle bundle = new Bundle();
            bundle.putString("page", "image_picker_local_page");
            BatteryUtils.logSettingEvent(bundle);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        boolean validIntent = false;
        if (intent != null) {
            dataType = intent.getIntExtra("data_type", -1);
            int func = intent.getIntExtra("function", -1);
            // The intent counts as valid only when both "data_type" and "function" are present.
            if (dataType != -1 && func != -1) {
                intent.getIntExtra("max_count", -1);
                minCount = intent.getIntExtra("min_count", -1);
                singleSelect = intent.getBooleanExtra("single_select", false);
                cropRatio = intent.getFloatExtra("crop_ratio", -1f);
                forWidgetBg = intent.getBooleanExtra("for_widget_bg", false);
                fromSource = intent.getStringExtra("from");
                validIntent = true;
            }
        }

        if (!validIntent) {
            finish();
            return;
        }

        // On the document-picker path no layout is inflated, so the views and fragments stay null.
        // Results then arrive only through request 10002.
        if (launchDocumentPicker()) {
            return;
        }
        // Keeps the fragment manager's state out of the saved bundle, so a recreated activity
        // builds fresh fragments here instead of restoring old ones.
        getSavedStateRegistry().unregisterSavedStateProvider("android:support:fragments");
        setContentView(R.layout.mi_activity_picker);

        onlineTab = findViewById(R.id.online);
        localTab = findViewById(R.id.local);
        confirmButton = findViewById(R.id.confirm);
        // Stays disabled with a count of 0 until handleSelection records a change.
        confirmButton.setEnabled(false);
        confirmButton.setText(getString(R.string.mi_add_text, 0));
        if (singleSelect) {
            confirmButton.setVisibility(View.GONE);
        }

        findViewById(R.id.back).setOnClickListener(this);
        onlineTab.setOnClickListener(this);
        localTab.setOnClickListener(this);
        // Overridden right away, because showPage(0) below selects the local tab.
        onlineTab.setSelected(true);
        confirmButton.setOnClickListener(this);

        ArrayList<PickerInfo> items = ItemStore.getInstance().items;
        // Clears picks left from an earlier session in the shared store.
        if (items != null) {
            items.clear();
        }
        pageFragments.clear();

        // Local
        Bundle arguments = getIntent().getExtras();
        localFragment = new LocalPickerFragment();
        localFragment.setArguments(arguments);
        // The local config goes into a static field and the online one into an instance field. The
        // second argument matches each fragment's page index.
        LocalPickerFragment.sConfig = new MediaPickerCallback(this, 0);
        pageFragments.add(localFragment);

        // Online
        arguments = getIntent().getExtras();
        onlineFragment = new OnlinePickerFragment();
        onlineFragment.setArguments(arguments);
        onlineFragment.pickerConfig = new MediaPickerCallback(this, 1);
        pageFragments.add(onlineFragment);

        showPage(0);

        Bundle bundle = new Bundle();
        bundle.putString("page", "image_picker_page");
        BatteryUtils.logSettingEvent(bundle);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ArrayList<PickerInfo> items = ItemStore.getInstance().items;
        if (items != null) {
            items.clear();
        }
        selectionFilter = null;
    }

    /**
     * dataType 1 loads through ImageLoader and 0 through VideoLoader. Any other value tries image
     * first, then video. Returns null when neither loads.
     */
    public final PickerInfo resolveUri(Uri uri) {
        PickerInfo item = null;
        if (dataType == 1) {
            item = new ImageLoader(this).parseUri(uri);
        } else if (dataType == 0) {
            item = new VideoLoader(this).parseUri(uri);
        } else {
            item = new ImageLoader(this).parseUri(uri);
            if (item == null) {
                item = new VideoLoader(this).parseUri(uri);
            }
        }
        return item;
    }

    /**
     * Returns false only when selectionFilter rejects the change, and true otherwise, even when no
     * crop directory is found and nothing happens.
     */
    public final boolean handleSelection(List<PickerInfo> selection, PickerInfo itemSelected, boolean added, boolean first, String tab) {
        if (selectionFilter != null && !selectionFilter.matches(selection, itemSelected, added, first, tab)) {
            return false;
        }

        if (singleSelect) {
            // From API 29 on, the content URI string is preferred over the file path when the item
            // has a URI.
            String data = (Build.VERSION.SDK_INT >= 29 && itemSelected.getUri() != null) ? itemSelected.getUri().toString() : itemSelected.getPath();
            if (forWidgetBg) {
                Intent intent = new Intent(MediaPickerActivity.this, CropPartForWidgetBGActivity.class);
                intent.putExtra("image_path", data);
                intent.putExtra("max_scale", 4f);
                intent.putExtra("min_scale", 0.33333334f);
                // Request 10001 brings back a photo-frame result, handled in onActivityResult.
                startActivityForResult(intent, 10001);
            } else if (cropRatio >= 0) {
                String myiconDir = AppUtils.findMyIconFile("/CropImage");
                // With no crop directory, the pick is silently ignored.
                if (myiconDir != null) {
                    if (Build.VERSION.SDK_INT >= 29 && itemSelected.getUri() != null) {
                        Uri input = itemSelected.getUri();

                        // 支持含/的文件名
                        Pattern p = Pattern.compile("[\\\\/:*?<>|\"]");
                        Matcher m = p.matcher(itemSelected.getUri().getPath());

                        // The regex strips \ / : * ? < > | and double quotes from the URI path.
                        // For example, "/external/images/media/42" becomes
                        // "externalimagesmedia42", followed by "_" and the current milliseconds.
                        String output = myiconDir + File.separator + m.replaceAll("") + "_" + System.currentTimeMillis();
                        String mimeType = itemSelected.getMimeType();
                        Intent intent = new Intent(MediaPickerActivity.this, CropPartActivity.class);
                        intent.putExtra("image_uri", input);
                        intent.putExtra("image_mime_type", mimeType);
                        intent.putExtra("crop_ratio", cropRatio);
                        intent.putExtra("need_bitmap", false);
                        intent.putExtra("output", output);
                        intent.putExtra("max_scale", 9f);
                        startActivityForResult(intent, 10000);
                    } else {
                        File input = new File(itemSelected.getPath());
                        String output = myiconDir + File.separator + input.getName() + "_" + System.currentTimeMillis();
                        String mimeType = itemSelected.getMimeType();
                        Intent intent = new Intent(MediaPickerActivity.this, CropPartActivity.class);
                        intent.putExtra("image_path", itemSelected.getPath());
                        intent.putExtra("image_mime_type", mimeType);
                        intent.putExtra("crop_ratio", cropRatio);
                        intent.putExtra("need_bitmap", false);
                        intent.putExtra("output", output);
                        intent.putExtra("max_scale", 9f);
                        startActivityForResult(intent, 10000);
                    }
                }
            } else {
                // Single-select without cropping applies the add or remove, then delivers the
                // whole shared list straight away.
                if (added) {
                    ArrayList<PickerInfo> items = ItemStore.getInstance().items;
                    if (items != null)
                        items.add(itemSelected);
                } else {
                    ArrayList<PickerInfo> items = ItemStore.getInstance().items;
                    if (items != null)
                        items.remove(itemSelected);
                }
                deliverResult(ItemStore.getInstance().items);
            }
        } else {
            if (added) {
                ArrayList<PickerInfo> items = ItemStore.getInstance().items;
                if (items != null)
                    items.add(itemSelected);
            } else {
                ArrayList<PickerInfo> items = ItemStore.getInstance().items;
                if (items != null)
                    items.remove(itemSelected);
            }
            // Refreshes the button label with the new count and enables it once minCount is
            // reached.
            int selectedCount = ItemStore.getInstance().items.size();
            confirmButton.setEnabled(selectedCount >= minCount);
            confirmButton.setText(getString(R.string.mi_add_text, selectedCount));
        }
        return true;
    }

    /**
     * Returns true only when the device model asks for the document picker and the intent starts.
     * If building or starting it throws, false is returned.
     */
    public final boolean launchDocumentPicker() {
        if (!DeviceModelManager.getModel().useSAFToPickFile()) {
            return false;
        }
        try {
            Intent action = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            action.addCategory(Intent.CATEGORY_OPENABLE);
            action.setType("*/*");
            switch (dataType) {
                case 1: {
                    action.putExtra(Intent.EXTRA_MIME_TYPES, ImageLoader.MIME_SELECTION);
                } break;
                case 0: {
                    action.putExtra(Intent.EXTRA_MIME_TYPES, VideoLoader.MIME_SELECTION);
                } break;
                // Builds four types: the first video MIME type and the first three image MIME
                // types. This relies on those arrays having at least 1 and 3 entries, or arraycopy
                // throws into the catch below.
                case 2: {
                    String[] mimeTypes = new String[4];
                    System.arraycopy(VideoLoader.MIME_SELECTION, 0, mimeTypes, 0, 1);
                    System.arraycopy(ImageLoader.MIME_SELECTION, 0, mimeTypes, 1, 3);
                    action.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                } break;
                default: {
                    action.putExtra(Intent.EXTRA_MIME_TYPES, (String[])null);
                } break;
            }
            action.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !singleSelect);
            startActivityForResult(action, 10002);
            return true;
        } catch (Exception e) {
            // fall back to the in-app picker
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A widget-background crop result becomes a PickerInfo carrying the source path, the photo
        // frame and both size configs. It is added to the shared list, which is then delivered.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String sourcePath = data.getStringExtra("source_path");
                PhotoFramePackage photoFrame = data.getParcelableExtra("photo_frame");
                PhotoFramePackage.Configuration userConfig2x2 = data.getParcelableExtra("user_edit_config_for_2x2");
                PhotoFramePackage.Configuration userConfig4x2 = data.getParcelableExtra("user_edit_config_for_4x2");
                LogHelper.log("MediaPickerActivity", "onActivityResult: " + sourcePath);

                PickerInfo mediaItem = new PickerInfo();
                mediaItem.setPath(sourcePath);
                mediaItem.setPhotoFramePackage(photoFrame);
                mediaItem.setUser2x2EditConfig(userConfig2x2);
                mediaItem.setUser4x2EditConfig(userConfig4x2);
                ArrayList<PickerInfo> items = ItemStore.getInstance().items;
                if (items != null) {
                    items.add(mediaItem);
                }
                deliverResult(ItemStore.getInstance().items);
            }
        } else if (requestCode == 10000) {
            // A finished crop delivers only the cropped file. A cancel or a missing output path
            // reopens the document picker, which does nothing on devices that don't use it,
            // leaving the in-app picker open.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String outputPath = data.getStringExtra("output_path");
                if (outputPath != null) {
                    PickerInfo mediaItem = new PickerInfo();
                    mediaItem.setPath(outputPath);
                    deliverResult(Collections.singletonList(mediaItem));
                } else {
                    launchDocumentPicker();
                }
            } else {
                launchDocumentPicker();
            }
        } else if (requestCode == 10002) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A single returned URI carries its item in getData; multiple picks come in
                // ClipData.
                if (data.getData() != null) {
                    PickerInfo item = resolveUri(data.getData());
                    if (item != null) {
                        if (singleSelect) {
                            ArrayList<PickerInfo> selection = new ArrayList<>(1);
                            // A single pick goes through handleSelection with an empty list and
                            // the "local" tab, so the filter and crop rules still apply.
                            handleSelection(selection, item, true, false, "local");
                        } else {
                            deliverResult(Collections.singletonList(item));
                        }
                    } else {
                        finish();
                    }
                } else {
                    ClipData clipData = data.getClipData();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        List<PickerInfo> mediaItemList = new ArrayList<>(clipData.getItemCount());
                        for(int index = 0; index < clipData.getItemCount(); index++) {
                            Uri mediaUri = clipData.getItemAt(index).getUri();
                            PickerInfo item = resolveUri(mediaUri);
                            // URIs that neither loader can parse are dropped. An empty list is
                            // still delivered.
                            if (item != null) {
                                mediaItemList.add(item);
                            }
                        }
                        deliverResult(mediaItemList);
                    } else {
                        finish();
                    }
                }
            } else {
                finish();
            }
        }
    }

    public final void deliverResult(List<PickerInfo> result) {
        // On the document-picker path currentPage is still -1, so the tab logged is
        // "image_picker_online_page".
        String tab = currentPage == 0 ? "image_picker_local_page" : "image_picker_online_page";
        if (!TextUtils.isEmpty(fromSource)) {
            String from = fromSource;
            Bundle params = new Bundle();
            params.putString("media_picker_add_button", tab + "#" + from);
            BatteryUtils.logEvent(params);
        }

        if (resultCallback != null) {
            resultCallback.onSelected(result);
            // Cleared after one call, so a later onBackPressed does not report again.
            resultCallback = null;
        }
        finish();
    }

    @Override
    public final void onBackPressed() {
        // super finishes the activity first. The callback then gets null to signal a cancel, but
        // it is not cleared here.
        super.onBackPressed();
        if (resultCallback != null) {
            resultCallback.onSelected(null);
        }
    }
}
