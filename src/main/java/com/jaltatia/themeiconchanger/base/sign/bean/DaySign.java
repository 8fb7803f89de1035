package com.jaltatia.themeiconchanger.base.sign.bean;

/**
 * One day of the sign-in calendar: its number, whether it is signed, and its reward.
 */
public class DaySign {
    private int day;
    /** 1 signed, 0 not signed. */
    private int status;
    private ReWard reward;

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }

    public ReWard getReward() {
        return reward;
    }
}
