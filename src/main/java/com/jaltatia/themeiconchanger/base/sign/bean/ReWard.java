package com.jaltatia.themeiconchanger.base.sign.bean;

/**
 * The reward of one sign-in day: a theme ("theme") or vouchers ("voucher").
 */
public class ReWard {
    /** 0 not received yet, 1 received. */
    private int receiveStatus;
    private String rewardType;
    /** 1 for a limited theme, 0 otherwise. */
    private int isLimited;
    private String themeName;
    /** Number of vouchers of a voucher reward. */
    public int voucherQty;

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public String getRewardType() {
        return rewardType;
    }

    public int getIsLimited() {
        return isLimited;
    }

    public String getThemeName() {
        return themeName;
    }
}
