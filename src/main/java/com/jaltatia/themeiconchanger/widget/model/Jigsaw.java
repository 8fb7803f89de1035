/*
 * Product information for jigsaw products, built through the base-class constructors; it changes
 * only where the icon file is found.
 */
package com.jaltatia.themeiconchanger.widget.model;

import android.content.Context;

import com.jaltatia.themeiconchanger.widget.tools.ProductConstant;

import org.json.JSONObject;

public class Jigsaw extends ProductInformation {
    public Jigsaw() {
        super();
    }

    public Jigsaw(String productId, boolean isAssetType, Context context) {
        super(productId, isAssetType, context);
    }

    public Jigsaw(JSONObject json) {
        super(json);
    }

    @Override
    public String getIconFilePath() {
        // Always uses the per-product icon file, with no asset or thumbnail branch as in
        // CollageTemplate.
        return ProductConstant.getProductSingleIconFile(mProductType, mProductId);
    }
}
