/*
 * Holds refund eligibility, a cause code, transaction id and total fee.
 */
package com.jaltatia.themeiconchanger.sub.bean;

public class RefundInfo {
    public boolean refundAble;
    public String causeCode;
    public String transactionId;
    public String totalFee;
}
