/*
 * Plain holder pairing a type string with a product code.
 */
package com.jaltatia.themeiconchanger.base.sign.bean;

public class VoucherMaterArrayInfo {
    public String type;
    public String productCode;
}
