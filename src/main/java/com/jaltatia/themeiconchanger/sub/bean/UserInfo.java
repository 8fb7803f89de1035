/*
 * Holds user profile and status: VIP flag and end time, names, head image URL, voucher count,
 * sign-in flags.
 */
package com.jaltatia.themeiconchanger.sub.bean;

public class UserInfo {
    public boolean isVip;
    public String userName;
    public String openId;
    public String headImgUrl;
    public String voucherQty;
    public boolean isReceiveAll;
    public boolean todaySign;
    public boolean isActProgress;
    public String vipFinishAt;
    public String nickname;
}
