/*
 * Lets the user pick images, either to return a single Uri (pick mode) or to build a collage. In
 * collage mode each tapped image becomes a thumbnail in a horizontal strip and is queued into the
 * shared ImageSelectionManager singleton. onCreate reads intent flags, inflates one of two
 * layouts, wires the album pager and buttons, requests media permissions through
 * MediaScanCallback, shows a progress dialog and posts message 2 to ActivityHandler. Grid taps
 * arrive in onItemClick, with limits taken from CollageModeHelper. The static PICK_REQUEST_LIMIT
 * is shared by showAlbums and onFlip to decide what back does.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import app.albums.BitmapLoadTask;
import app.albums.ImageItem;
import app.albums.ImageRequest;
import app.albums.ImageSelectionManager;
import app.albums.SelectedImageView;
import app.base.BaseActivity;
import app.collage.picker.OnFlipListener;
import app.util2.ConfigInitializer;
import enums.IndexConverter;
import pager.PageChangeListener;
import app.template.CollageTemplate;
import app.template.ProductInfo2;
import app.util.AppUtils;
import app.util.PermissionChecker;
import app.widget.ui.ActivityHandler;
import app.widget.ui.CollageModeHelper;
import app.widget.ui.MediaScanCallback;
import app.widget.ui.PickerClickListener;
import app.widget.ui.PickerPagerAdapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.c_2;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.exception.OtherException;
import com.jaltatia.themeiconchanger.widget.view.TopBarLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ImagePickerActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnFlipListener {
    /**
     * Static and volatile, so every instance reads the same value. showAlbums sets it to 1, and
     * onFlip maps it through IndexConverter.
     */
    public static volatile int PICK_REQUEST_LIMIT = 4;
    /**
     * Created lazily on the first collage-mode tap, then reused for limit checks and the counter
     * text.
     */
    public CollageModeHelper pickerHelper;
    public ImagePickerActivity self;
    public TextView selectedText;
    public LinearLayout selectedContainer;
    public LayoutInflater inflater = null;
    public LinearLayout.LayoutParams itemLayoutParams;

    public HorizontalScrollView selectedScrollView;

    /**
     * Set from "is_pick_mode". It selects the simpler layout and makes a tap return a Uri instead
     * of building a collage.
     */
    public boolean isPickMode = false;
    /**
     * Defaults to true when the extra is absent. When set, onDestroy empties the shared selection
     * singleton.
     */
    public boolean clearStatus = false;
    public ImageSelectionManager selectionStore;

    /**
     * Kept so dismissProgress can close it; null when no dialog is open.
     */
    public ProgressDialog progressDialog = null;
    public final ArrayList<ProductInfo2> albumList = new ArrayList<ProductInfo2>();
    public final ArrayList<String> imageList = new ArrayList<String>();
    public final ArrayList<String> folderList = new ArrayList<String>();
    public final ArrayList<String> selectedList = new ArrayList<String>();

    public ViewPager albumsPager;
    public ImageView imagesButton;
    public ImageView albumsButton;
    public PickerPagerAdapter albumsPagerAdapter;
    public int tintColor;
    public View albumsBar;
    public GridView gridView = null;
    /**
     * Read from "ImagePicker.ReturnDirectly" and only consulted in pick mode.
     */
    public boolean returnDirectly = false;
    /**
     * The current template. It is replaced by a result from request 4 and written back into the
     * intent when onFlip closes the screen.
     */
    public ProductInfo2 materialModel;
    public TopBarLayout topBar;

    /**
     * If dismiss throws, the exception is swallowed and the null assignment is skipped, so the
     * field keeps its old value.
     */
    public final void dismissProgress() {

        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
        } catch (Exception unused) {
            // ignored
        }
    }

    public final void showAlbums() {
        // Changes the static value shared with onFlip, so the next back press is decided from this
        // value.
        PICK_REQUEST_LIMIT = 1;
        this.albumsBar.setVisibility(View.VISIBLE);
        this.albumsPager.setVisibility(View.VISIBLE);
        if (gridView != null) {
            this.gridView.setVisibility(View.GONE);
        }
        // The title is emptied while the album pager is shown.
        topBar.setTitle("");
        // The counter text is refreshed only when both the selected strip and the helper exist.
        if (selectedScrollView != null && pickerHelper != null) {
            selectedText.setText(pickerHelper.getLimitText());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. Only successful results for request 4 are handled; all other results
        // are ignored.
        if (requestCode == 4 && resultCode == -1) {
            ProductInfo2 pieceTemplate = (ProductInfo2) data.getParcelableExtra("material_model");
            Uri data2 = data.getData();
            if (pieceTemplate != null) {
                materialModel = pieceTemplate;
                if (pieceTemplate instanceof CollageTemplate) {
                    // A template with missing configuration ends this screen with the custom
                    // result code 1100 through the superclass back handling, which skips onFlip.
                    if (((CollageTemplate) pieceTemplate).isConfigMissing(this)) {
                        setResult(1100);
                        super.onBackPressed();
                        return;
                    }
                    Message obtain = Message.obtain();
                    // The same message 2 that onCreate posts, sent again after materialModel has
                    // been replaced.
                    obtain.what = 2;
                    handler.sendMessage(obtain);
                }
            } else if (data2 != null) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    public final ActivityHandler handler = new ActivityHandler(this, this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fullscreen is requested before any content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Uri data = getIntent().getData();
        // 传入的图片文件已存在时直接结束
        if (data != null) {
            String path = getRealPathFromURI(data);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                finish();
                return;
            }
        }
        returnDirectly = getIntent().getBooleanExtra("ImagePicker.ReturnDirectly", false);

        this.isPickMode = getIntent().getBooleanExtra("is_pick_mode", false);

        getIntent().getIntExtra("call_type_pick", -1);
        this.clearStatus = getIntent().getBooleanExtra("clear_status", true);
        getIntent().getStringExtra("type");
        getIntent().getIntExtra("start_channel", -1);
        getIntent().getIntExtra("id", 0);
        this.materialModel = (ProductInfo2) getIntent().getParcelableExtra("material_model");

        // Collage mode uses its own layout and reveals the stub that holds the selected-image
        // strip.
        if (!isPickMode) {
            setContentView(R.layout.albums_collage_activity);
            findViewById(R.id.jigsaw_selected_rl_stub).setVisibility(View.VISIBLE);
        } else {
            setContentView(R.layout.albums_activity);
        }
        this.self = this;

        this.selectionStore = ImageSelectionManager.getInstance();

        // Passed to each SelectedImageView that is built for the strip.
        this.inflater = (LayoutInflater) getSystemService("layout_inflater");
        this.selectedText = findViewById(R.id.jigsaw_selected_text);
        this.selectedScrollView = findViewById(R.id.hsv);

        this.topBar = findViewById(R.id.jigsaw_albums_topMenu);
        // The activity passes itself as the OnFlipListener this class implements.
        topBar.setOnBackClickListener(this);

        // The start button is wired only in collage mode.
        if (!isPickMode) {
            findViewById(R.id.jigsaw_start).setOnClickListener(new PickerClickListener(this, 0));
        }
        // 设置图片浏览视图
        this.albumsBar = findViewById(R.id.albums_pager_bar);
        this.albumsPagerAdapter = new PickerPagerAdapter(this, getSupportFragmentManager());

        this.albumsPager = findViewById(R.id.albums_pager);

        this.tintColor = getResources().getColor(R.color.tint_color);
        this.imagesButton = findViewById(R.id.images_btn);
        this.imagesButton.setColorFilter(tintColor);
        // The images button starts tinted. Separate PickerClickListener instances with kinds 0, 1
        // and 2 serve the start, images and albums buttons.
        this.imagesButton.setOnClickListener(new PickerClickListener(this, 1));

        this.albumsButton = findViewById(R.id.albums_btn);
        this.albumsButton.setOnClickListener(new PickerClickListener(this, 2));
        this.albumsPager.setOnPageChangeListener(new PageChangeListener(this));

        this.selectedContainer = findViewById(R.id.selected_ll);

        RelativeLayout adLayout = findViewById(R.id.ad_banner);
        // INVISIBLE keeps the banner's space in the layout while hiding it.
        adLayout.setVisibility(View.INVISIBLE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int dimension = (int) this.getResources().getDimension(R.dimen.jigsawSelectedWidth);
        // 以宽度的十分之一作为图标间隔
        this.itemLayoutParams = new LinearLayout.LayoutParams(dimension, dimension);
        // For example, a 100 px item width gives a 10 px left margin.
        this.itemLayoutParams.setMargins(dimension / 10, 0, 0, 0);

        // Both branches hand MediaScanCallback to AppUtils. When the permissions are already held,
        // requestMediaPermission is used; otherwise requestPermissions is called with the
        // permission list.
        if (PermissionChecker.hasPermission(this, AppUtils.getMediaPermissions())) {
            AppUtils.requestMediaPermission(this, new MediaScanCallback(this));
        } else {
            AppUtils.requestPermissions(this, new MediaScanCallback(this), false, AppUtils.getMediaPermissions());
        }
        try {
            this.dismissProgress();
            // The arguments true and false make the dialog indeterminate and not cancelable.
            // Dismissing any earlier dialog first leaves only one open, and a failure while
            // showing is logged and ignored.
            this.progressDialog = ProgressDialog.show(this, getString(R.string.pd1), getString(R.string.resizing), true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message obtain2 = Message.obtain();
        obtain2.what = 2;
        // Message 2 is queued to ActivityHandler only after the dialog has been shown.
        handler.sendMessage(obtain2);
    }

    @Override
    public final void onDestroy() {
        // The singleton outlives this activity. Without clearing, the next picker would start with
        // these selections and load requests.
        if (this.clearStatus) {
            ImageSelectionManager instance = ImageSelectionManager.getInstance();
            instance.selectedItems.clear();
            instance.albums.clear();
        }
        super.onDestroy();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long ignore) {
        Uri uri;
        ImageItem item = (ImageItem) adapterView.getItemAtPosition(position);
        String path = item.imagePath;
        try {
            uri = Uri.parse(path);
        } catch (Exception e) {
            // If parsing throws, the path is treated as a file path.
            uri = Uri.fromFile(new File(path));
        }
        if (this.isPickMode) {
            if (this.returnDirectly) {
                Intent intent = new Intent();
                intent.setData(uri);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }
        } else {
            SelectedImageView selectedImageView = new SelectedImageView(this, this.inflater, handler);
            selectedImageView.setLayoutParams(this.itemLayoutParams);
            selectedImageView.uri = uri;
            boolean error = false;
            // Target decode size, used for both width and height.
            int step = (int) selectedImageView.context.getResources().getDimension(R.dimen.jigsawSelectedImageWidth);
            if (uri == null) error = true;
            else {
                try {
                    // Reaching this line means decoding returned, so the flag becomes true. Any of
                    // the caught errors leaves it false.
                    selectedImageView.bitmap = ConfigInitializer.decodeSampledBitmap(selectedImageView.context, uri, step, step);
                    error = true;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                } catch (OtherException e3) {
                    e3.printStackTrace();
                }
            }
            if (selectedImageView.bitmap != null) {
                selectedImageView.imageView.setImageBitmap(selectedImageView.bitmap);
            } else {
                // A null bitmap forces the flag false even if decoding returned.
                error = false;
            }
            // On failure, message 3 goes to the thumbnail's handler before the error toast below.
            if (!error) {
                Message msg = Message.obtain();
                msg.what = 3;
                if (selectedImageView.handler != null) {
                    selectedImageView.handler.sendMessage(msg);
                }
            }
            if (error) {
                boolean active;
                if (this.pickerHelper == null) {
                    this.pickerHelper = new CollageModeHelper(this);
                }
                CollageModeHelper helper = this.pickerHelper;
                int size = ImageSelectionManager.getInstance().getSize();
                ImagePickerActivity activity = helper.activity;
                int i3 = helper.mode;
                // Mode 1 allows the add while the current selection count is under minCount; mode
                // 2 allows it while the count is under maxCount. Either mode shows the limit text
                // when full, and any other mode blocks silently. For example, mode 2 with maxCount
                // 4 and size 4 gives active false and a toast.
                switch (i3) {
                    case 1:
                        if (size < helper.minCount) {
                            active = true;
                        } else {
                            active = false;
                        }
                        if (!active) {
                            Toast.makeText(activity, helper.getLimitText(), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        break;
                    case 2:
                        if (size < helper.maxCount) {
                            active = true;
                        } else {
                            active = false;
                        }
                        if (!active) {
                            Toast.makeText(activity, helper.getLimitText(), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        break;
                    default:
                        active = false;
                        break;
                }
                if (active) {
                    // Images that fail the aspect check get a toast and are not added.
                    if (!ConfigInitializer.isReasonableImageAspect(this, uri)) {
                        Toast.makeText(this, R.string.photo_size_scale_range_error, Toast.LENGTH_SHORT).show();
                    } else {
                        ImageSelectionManager store = this.selectionStore;
                        ArrayList selectedItems = store.selectedItems;
                        // The shared list grows only while it holds fewer than nine Uris.
                        if (selectedItems.size() < 9) {
                            selectedItems.add(uri);
                            // Computed once and cached on the store as half the screen width; for
                            // example, 1080 px gives 540, which is passed to BitmapLoadTask.
                            if (store.pendingCount == 0) {
                                store.pendingCount = getResources().getDisplayMetrics().widthPixels / 2;
                            }
                            ImageRequest request = new ImageRequest();
                            request.uri = uri;
                            request.task = new BitmapLoadTask(this, store.pendingCount);
                            // Loads run on the store's shared executor. Each request is kept in
                            // albums, so onDestroy clears it together with the selections.
                            request.task.executeOnExecutor(ImageSelectionManager.executor, new ImageRequest[]{request});
                            store.albums.add(request);
                        }
                        this.selectedContainer.addView(selectedImageView);
                        // The listener receives both the activity and this thumbnail.
                        selectedImageView.setOnClickListener(new c_2(6, this, selectedImageView));
                        this.selectedText.setText(this.pickerHelper.getLimitText());
                        if (this.selectedContainer != null) {
                            this.selectedContainer.invalidate();
                        }
                        if (this.selectedScrollView != null) {
                            this.selectedScrollView.invalidate();
                            // A positive velocity scrolls the strip toward its end, where the new
                            // thumbnail was added.
                            this.selectedScrollView.fling(5000);
                        }
                    }
                }
            } else {
                // A failed decode shows a long toast and adds nothing.
                Toast.makeText(this, R.string.open_error, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    /**
     * Looks up the DATA column for a content Uri. Any exception, including a null cursor or an
     * empty result, yields "", as does a missing column. The cursor is closed in every case.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            if (column_index == -1) {
                return "";
            }
            return cursor.getString(column_index);
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is routed to onFlip and the event is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onFlip();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!isPickMode) {
            this.selectedContainer.getChildCount();
        }
    }

    @Override
    public final void onFlip() {

        // IndexConverter turns the static limit into a case index. Index 2 switches to the album
        // pager at page 1, indexes 0, 1 and 3 close the screen, and any other value does nothing.
        int index = IndexConverter.ordinal(PICK_REQUEST_LIMIT);
        if (index != 0 && index != 1) {
            if (index == 2) {
                showAlbums();
                this.albumsPager.setCurrentItem(1);
                return;
            }
            if (index != 3) {
                return;
            }
        }
        // When a template is set, it is returned with RESULT_CANCELED inside the launching intent.
        if (materialModel != null) {
            Intent intent = getIntent();
            intent.putExtra("material_model", materialModel);
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

}
