/*
 * Holds a ret string and a list of ProductInfo entries.
 */
package com.jaltatia.themeiconchanger.sub.bean;

import java.util.List;

public class ProductObj {
    public String ret;
    public List<ProductInfo> result;
}
