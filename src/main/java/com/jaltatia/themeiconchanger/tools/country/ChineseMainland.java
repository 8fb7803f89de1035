/*
 * Enum of the mobile country code prefixes that CountryUtil matches against the network operator
 * to detect the Chinese mainland.
 */
package com.jaltatia.themeiconchanger.tools.country;

public enum ChineseMainland {

    CN1("460"),
    CN2("461"),
    ;

    private String mcc;

    ChineseMainland(String mcc) {
        this.mcc = mcc;
    }

    public String getMcc() {
        return mcc;
    }

}
