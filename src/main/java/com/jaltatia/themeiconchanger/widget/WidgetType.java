/*
 * Kinds of widget a preset can be, each paired with a category string returned by
 * getServerCategory. The update path renders Image widgets directly and draws every other type
 * through a placeholder bitmap.
 */
package com.jaltatia.themeiconchanger.widget;

public enum WidgetType {
    Calendar("calendar"),   // 日历
    Timer("counttime"),     // 计时器
    Text("text"),           // 文本
    Image("img"),           // 照片
    Clock("clock"),         // 时钟
    Combination("group"),   // 组合
    LoverAvatar("lover"),   // 头像
    PhotoFrame("photoFrame"),   // 相框
    Suit_IOS("suit_ios"),
    Suit_FIXED("suit_fixed"),
    ;

    private final String serverCategory;
    private WidgetType(String serverCategory){
        this.serverCategory = serverCategory;
    }

    public String getServerCategory() {
        return serverCategory;
    };
}
