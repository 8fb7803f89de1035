/*
 * Plain holder pairing an open id with a list of material entries.
 */
package com.jaltatia.themeiconchanger.base.sign.bean;

import java.util.List;

public class VoucherMaterInfo {
    public String openId;
    public List<VoucherMaterArrayInfo> materials;
}
