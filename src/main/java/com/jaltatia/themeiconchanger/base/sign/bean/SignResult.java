package com.jaltatia.themeiconchanger.base.sign.bean;

/**
 * The server's answer to a sign-in: today's reward, and where the streak stands after it.
 */
public class SignResult {
    /** "theme", "voucher", or empty when today gives no reward. */
    private String curRewardType;
    /** The theme of a theme reward. */
    private SignThemeInfo themeInfo;
    /** Number of vouchers of a voucher reward. */
    private String curVoucherQty;
    /** Whether every reward of the calendar has now been received. */
    private boolean isReceiveAll;
    /** Days signed in a row, today included. */
    private String continuedDay;
    /** Days left to the next reward, its type ("theme" or "voucher") and its theme's name. */
    private String needDay;
    private String nextRewardType;
    private String nextThemeName;

    public String getCurRewardType() {
        return curRewardType;
    }

    public SignThemeInfo getThemeInfo() {
        return themeInfo;
    }

    public String getCurVoucherQty() {
        return curVoucherQty;
    }

    public boolean isReceiveAll() {
        return isReceiveAll;
    }

    public String getContinuedDay() {
        return continuedDay;
    }

    public String getNeedDay() {
        return needDay;
    }

    public String getNextRewardType() {
        return nextRewardType;
    }

    public String getNextThemeName() {
        return nextThemeName;
    }
}
