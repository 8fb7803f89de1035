package com.jaltatia.themeiconchanger.sub.data;

import java.util.concurrent.ConcurrentHashMap;

import app.util2.p_2;

public final class ProductInfo {
    /*
    The product details that this ProductInfo wraps.
    */
    public final p_2 productDetails;

    /*
    Subscription offer details of this product. Empty until offers are added.
    */
    public final ConcurrentHashMap<String, SubsOfferDetails> offerMap;

    public ProductInfo(p_2 productDetails) {
        this.productDetails = productDetails;
        // ConcurrentHashMap allows concurrent reads and puts without external locking, but rejects
        // null keys and values.
        offerMap = new ConcurrentHashMap<>();
    }

}
