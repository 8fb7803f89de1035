/*
 * Holds payment order fields that fastjson maps to and from JSON.
 */
package com.jaltatia.themeiconchanger.sub.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderInfo {
    public String appid;

    public String partnerid;
    public String prepayid;
    /**
     * Maps this field to the JSON key "package", a reserved word in Java.
     */
    @JSONField(name = "package")
    public String pkg;

    public String noncestr;
    public String timestamp;
    public String sign;
}
