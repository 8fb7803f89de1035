/*
 * Picks the ProductInformation class for a product through three overloads: from an id and asset
 * flag, from JSON, or from a file path. The three jigsaw types get a specialised class, and other
 * types get the base class, except fonts built from a path.
 */
package com.jaltatia.themeiconchanger.widget.model;

import android.content.Context;

import com.jaltatia.themeiconchanger.widget.tools.ProductConstant;
import com.jaltatia.themeiconchanger.widget.tools.ProductType;

import java.io.File;

import org.json.JSONObject;

public class MaterialFactory {
    /**
     * Jigsaw types become Jigsaw here, while the JSON and path overloads build CollageTemplate for
     * the same types.
     */
    public static ProductInformation createMaterial(String productId, boolean isAssetType, Context context,
                                                    ProductType productType) {
        ProductInformation material;
        switch (productType) {
            case JIGSAW_SIMPLE:
            case JIGSAW_CLASSIC:
            case JIGSAW_SIMPLE_1_1:
                material = new Jigsaw(productId, isAssetType, context);
                break;
            default:
                material = new ProductInformation(productId, isAssetType, context);
        }
        return material;
    }

    public static ProductInformation createMaterial(JSONObject json) {
        ProductInformation material;
        // optInt gives 0 when "type" is missing or not a number, so such JSON is mapped as type 0.
        ProductType productType = ProductConstant.getProductType(json.optInt("type"));
        switch (productType) {
            case JIGSAW_SIMPLE:
            case JIGSAW_CLASSIC:
            case JIGSAW_SIMPLE_1_1:
                material = new CollageTemplate(json);
                break;
            default:
                material = new ProductInformation(json);
        }
        return material;
    }

    public static ProductInformation createMaterial(ProductType productType, String filePath) {
        ProductInformation product;
        switch (productType) {
            case JIGSAW_SIMPLE:
            case JIGSAW_CLASSIC:
            case JIGSAW_SIMPLE_1_1:
                // No id is known here. Setting the data path makes getConfigJson and reparse read
                // filePath/config.
                CollageTemplate temp = new CollageTemplate();
                temp.setDataPath(filePath);
                product = temp;
                break;
            case FONT:
                product = new ProductInformation();
                File file = new File(filePath);
                // A font product needs an existing directory with at least one entry. Otherwise it
                // is returned marked uninitialized rather than null.
                if (!file.exists() || !file.isDirectory()) {
                    product.setInitialized(false);
                    break;
                }
                File[] files = file.listFiles();
                if (files == null || files.length <= 0) {
                    product.setInitialized(false);
                    break;
                }
                // The name comes from the first entry that listFiles returns. File.listFiles gives
                // no ordering guarantee, so with several entries the choice is not fixed.
                product.mProductName = files[0].getName();
                break;
            default:
                product = new ProductInformation();
        }
        return product;
    }
}
