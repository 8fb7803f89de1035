package com.jaltatia.themeiconchanger.sub.data;

import java.util.concurrent.ConcurrentHashMap;

import com.android.billingclient.api.ProductDetails;

public final class ProductInfo {
    /*
    The product details that this ProductInfo wraps.
    */
    public final ProductDetails productDetails;

    /*
    Subscription offer details of this product. Empty until offers are added.
    */
    public final ConcurrentHashMap<String, SubsOfferDetails> offerMap;

    public ProductInfo(ProductDetails productDetails) {
        this.productDetails = productDetails;
        // ConcurrentHashMap allows concurrent reads and puts without external locking, but rejects
        // null keys and values.
        offerMap = new ConcurrentHashMap<>();
    }

}
