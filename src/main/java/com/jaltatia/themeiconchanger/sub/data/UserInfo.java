/*
 * Plain account data holder with public profile strings, voucherQty kept as a String, the isVip
 * flag beside vipFinishAt, and three more boolean flags.
 */
package com.jaltatia.themeiconchanger.sub.data;

public class UserInfo {

    public String openId;
    public String userName;
    public String nickname;
    public String headImgUrl;
    public String voucherQty;
    /**
     * Whether this account is a VIP subscriber.
     */
    public boolean isVip;

    public String vipFinishAt;

    public boolean todaySign;
    public boolean isReceiveAll;
    public boolean isActProgress;
}
