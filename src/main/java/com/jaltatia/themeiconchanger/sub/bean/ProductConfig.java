/*
 * Holds one flag, selected, used as a product's extraConfig.
 */
package com.jaltatia.themeiconchanger.sub.bean;

public class ProductConfig {
    public boolean selected;
}
