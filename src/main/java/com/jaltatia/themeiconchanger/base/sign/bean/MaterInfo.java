package com.jaltatia.themeiconchanger.base.sign.bean;

/**
 * A material the user can exchange a voucher for, as listed by the server.
 */
public class MaterInfo {
    /** "icon" for an icon pack; any other value is a theme. */
    public String type;
    public String productCode;
    /** Chinese name. */
    public String name;
    /** English name. */
    public String enName;
    /** Whether the material is selected in the voucher dialog; kept on the client only. */
    public transient boolean isSel;
}
