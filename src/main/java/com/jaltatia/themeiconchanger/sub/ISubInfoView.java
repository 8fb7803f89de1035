/*
 * Callbacks a screen implements for product results and dialog visibility.
 */
package com.jaltatia.themeiconchanger.sub;

public interface ISubInfoView {
    void onProductSuc(String skuDetails) throws Exception;
    void onProductFail(Throwable e);
    void onShowDialog();
    void onHideDialog();
}
