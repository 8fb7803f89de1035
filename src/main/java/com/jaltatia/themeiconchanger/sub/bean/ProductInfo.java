/*
 * Describes one product: id, duration and unit, body, fee, package, extra config.
 */
package com.jaltatia.themeiconchanger.sub.bean;

public class ProductInfo {
    public String id;
    public String duration;
    public String durationUnit;
    public String body;
    public String totalFee;
    public String pkg;
    public ProductConfig extraConfig;
}
