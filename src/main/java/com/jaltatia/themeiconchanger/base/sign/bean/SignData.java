package com.jaltatia.themeiconchanger.base.sign.bean;

import java.util.List;

/**
 * The server's day sign-in info, filled by Gson: the days of the sign-in calendar and the theme
 * that the calendar rewards. Either may be null when the server leaves it out.
 */
public class SignData {
    private List<DaySign> daySigns;
    private SignThemeInfo themeInfo;

    public List<DaySign> getDaySigns() {
        return daySigns;
    }

    public SignThemeInfo getThemeInfo() {
        return themeInfo;
    }
}
