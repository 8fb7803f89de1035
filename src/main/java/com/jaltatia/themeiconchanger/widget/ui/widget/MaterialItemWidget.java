/*
 * Displays one material tile. It shows an icon loaded from assets, a drawable resource or a URL,
 * badges for the used, download, new and selected states, and a download button whose state
 * follows the item's fitMode. bindItemInfo must run before onItemClicked, because the click
 * handler reads the bound item without a null check. A click clears the item's new flag. For items
 * whose fitMode maps to 1, it either returns the item to the calling activity or opens
 * ImagePickerActivity.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;
import com.jaltatia.themeiconchanger.widget.view.DownloadProgressButton;

import app.common.AppHelper;

import app.jigsaw.util.Collections2;

import app.template.CollageTemplate;
import app.template.ProductInfo2;


import app.widget.util.BitmapAssets;
import app.widget.util.ContextHolder;

import enums.IndexConverter;

import com.jaltatia.themeiconchanger.GlideApp;

public class MaterialItemWidget extends FrameLayout {
    public ProductInfo2 item;

    public final Context context;
    public boolean selectionMode;
    public ImageView iconImage;

    public ImageView getIconImage() {
        return iconImage;
    }

    public ImageView usedIdentifier;

    public View downloadIdentifier;
    public ImageView deletedIdentifier;
    public ImageView newIdentifier;
    public DownloadProgressButton downloadButton;

    public MaterialItemWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialItemWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);

        this.context = context;
        // Index 0 of the MaterialItemWidget styleable can swap in another layout and defaults to
        // material_item_layout. A replacement layout must contain every id looked up below, except
        // image_download_identifier, which the code checks for null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialItemWidget);
        int layoutId = a.getResourceId(0, R.layout.material_item_layout);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        iconImage = findViewById(R.id.image_material_icon);

        usedIdentifier = findViewById(R.id.image_used_identifier);

        downloadIdentifier = findViewById(R.id.image_download_identifier);


        deletedIdentifier = findViewById(R.id.image_deleted_identifier);

        newIdentifier = findViewById(R.id.image_new_identifier);

        downloadButton = findViewById(R.id.btn_download);

    }

    /**
     * Binding writes into the passed item. fitMode becomes 2 when the material is ready and
     * available, or when it is not ready but comes from assets; otherwise it is left unchanged.
     * selectionMode is reset to false on every bind.
     */
    public void bindItemInfo(ProductInfo2 materialItem) {
        this.item = materialItem;
        this.selectionMode = false;
        if (materialItem != null) {
            if (Collections2.isMaterialReady(materialItem.productType, materialItem.productId, materialItem.isFree)) {
                if (materialItem.isAvailable()) {
                    materialItem.fitMode = 2;
                }
            } else {
                if (materialItem.fromAssets) {
                    materialItem.fitMode = 2;
                }
            }

            if (iconImage.getBackground() == null) {
            }

            // Font items load a bitmap from assets by resource key. A CollageTemplate with
            // productId -4 uses its type as a drawable resource instead. Other items load iconUrl
            // through GlideApp, with item_cache as placeholder and error image.
            if (item.fromAssets) {
                if (item instanceof CollageTemplate) {
                    if (item.productId == -4) {
                        iconImage.setImageResource(((CollageTemplate) item).type);
                    } else {
                        Bitmap originalBitmap = BitmapAssets.loadAssetBitmap(iconImage.getContext(), this.item.getIconFilePath());
                        iconImage.setImageBitmap(originalBitmap);
                    }
                } else {
                    Bitmap originalBitmap = BitmapAssets.loadAssetBitmap(iconImage.getContext(), this.item.getIconFilePath());
                    iconImage.setImageBitmap(originalBitmap);
                }
            } else {
                GlideApp.with(iconImage)
                        .load(item.iconUrl)
                        .placeholder(R.drawable.item_cache)
                        .error(R.drawable.item_cache)
                        .into(iconImage);
            }

            if (item != null) {
                // All badges and the download button are hidden first, so no state from an earlier
                // bind stays visible. The branches below show only what applies.
                usedIdentifier.setVisibility(INVISIBLE);
                if (downloadIdentifier != null) {
                    downloadIdentifier.setVisibility(INVISIBLE);
                }
                deletedIdentifier.setVisibility(INVISIBLE);
                newIdentifier.setVisibility(INVISIBLE);
                downloadButton.setVisibility(INVISIBLE);

                if (selectionMode) {
                    deletedIdentifier.setVisibility(VISIBLE);
                    if (item.purchaseState) {
                        deletedIdentifier.setImageResource(R.drawable.material_checkbox_checked);
                    } else {
                        deletedIdentifier.setImageResource(R.drawable.material_checkbox_unchecked);
                    }
                } else if (item.fromAssets) {
                    usedIdentifier.setVisibility(INVISIBLE);
                } else if (item.fitMode == 2) {
                    // A fitMode 2 item shows the used badge only when visible is true.
                    if (item.visible) {
                        usedIdentifier.setVisibility(VISIBLE);
                    }
                } else {
                    // For remaining items, the download badge shows when the item is not visible
                    // and fitMode is not 4.
                    if (!item.visible) {
                        if (downloadIdentifier != null && item.fitMode != 4) {
                            downloadIdentifier.setVisibility(VISIBLE);
                        }
                    }
                    downloadButton.productInfo = item;
                    // Maps the fitMode ordinal to a button state: 0 or 2 give 0, 1 gives 2 and 3
                    // gives 1. Any other ordinal keeps the button's previous state, which
                    // refreshState then redraws.
                    int state = IndexConverter.ordinal(item.fitMode);
                    if (state == 0 || state == 2) {
                        downloadButton.state = 0;
                    } else if (state == 1) {
                        downloadButton.state = 2;
                    } else if (state == 3) {
                        downloadButton.state = 1;
                        Log.d("dpb", " 111111 bindItemInfo id | " + downloadButton.productInfo.productId + " name "
                                + downloadButton.productInfo.productName + "btn id " + downloadButton.toString());
                    }
                    downloadButton.refreshState();
                    if (item.isNew) {
                        newIdentifier.setVisibility(VISIBLE);
                    }
                }
            }
        }

    }

    /**
     * returnResult chooses between handing the item back to the launching activity and opening the
     * picker. The context must be an Activity for either path, since both cast it.
     */
    public final void onItemClicked(boolean returnResult) {
        if (item.isNew) {
            // commit writes synchronously. The key is the product id as text, so the cleared flag
            // persists per product.
            ContextHolder.appContext.getSharedPreferences("new_material_status", Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(item.productId), false).commit();
            item.isNew = false;
            newIdentifier.setVisibility(INVISIBLE);
        }
        // Hides the download badge in the case where bindItemInfo may have shown it: fitMode is
        // not 2 and the item is not visible.
        if (item.fitMode != 2) {
            if (!item.visible) {
                View view = downloadIdentifier;
                if (view != null) {
                    view.setVisibility(INVISIBLE);
                }
            }
        }
        // Only items whose fitMode maps to ordinal 1 go further; all others stop after the badge
        // updates.
        if (IndexConverter.ordinal(item.fitMode) == 1) {
            if (returnResult) {
                // A productId of -4 never returns a result and opens the picker, just as any click
                // with returnResult false does.
                if (item.productId != -4) {
                    Activity activity = (Activity) this.context;
                    // The result reuses the activity's own launching intent, adding type, id and,
                    // for jigsaw products, the item itself, then finishes with RESULT_OK.
                    Intent intent = activity.getIntent();
                    intent.putExtra("type", item.productType.code);
                    intent.putExtra("id", item.productId);
                    if (item.productType.isJigsaw()) {
                        intent.putExtra("material_model", item);
                    }
                    intent.putExtra("type", item.productType.code);
                    intent.putExtra("id", item.productId);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                }
            }
            Intent intent2 = new Intent(this.context, ImagePickerActivity.class);
            intent2.putExtra("type", item.productType.code);
            intent2.putExtra("id", item.productId);
            if (item.productType.isJigsaw()) {
                intent2.putExtra("material_model", item);
            }
            // Non-jigsaw products open the picker with is_pick_mode true and clear_status false.
            // Jigsaw products instead carry the item as material_model. The launch uses request
            // code 4.
            if (!item.productType.isJigsaw()) {
                intent2.putExtra("is_pick_mode", true);
                intent2.putExtra("clear_status", false);
            }
            AppHelper.startActivitySafely((Activity) this.context, intent2, 4);
        }
    }

}
