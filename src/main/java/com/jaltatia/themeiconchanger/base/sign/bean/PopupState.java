package com.jaltatia.themeiconchanger.base.sign.bean;

/**
 * The sign popup's saved state, stored as JSON under "k_popup_state" in the popup_info prefs: the
 * day it refers to, formatted like TimeUtils.fullDateFormat, and whether the popup was closed on
 * that day (1) or not (0).
 */
public class PopupState {
    public String date;
    public int isClose;
}
