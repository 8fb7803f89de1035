/*
 * Describes one row of a settings list and is filled in with chained builder calls, each setting
 * one display field and returning the same instance. The public fields are read directly when the
 * row is shown. switchCheckListener wraps the caller's listener so that toggling the switch first
 * notifies the caller and then records the new state in isSwitchOn. The row then reflects the last
 * toggle without the caller writing it back.
 */
package com.jaltatia.themeiconchanger.debug;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MiSwitchButton;

import ui.widget.SwitchListener;

public class SettingItemInfo {

    public static final int TYPE_ITEM = 1;

    public final int id;
    // 类型，见TYPE_xx
    public final int type;

    public boolean isWholeLine;

    public String title;
    public String subtitle;
    public String summary;

    @DrawableRes
    public int iconRes;
    //背景色
    @ColorRes
    public int backgroundRes = R.color.colorWhite;

    public boolean isRightArrowShow;
    public boolean isShowDot;

    // 开关按钮
    public boolean isSwitchVisible;
    @Nullable
    public SwitchListener mCheckListener;
    public boolean isSwitchOn;

    //点击事件
    @Nullable
    public View.OnClickListener onClickListener;

    /**
     * Rows created through item always get TYPE_ITEM; the public constructor lets callers pick
     * another type of at least 1.
     */
    private SettingItemInfo(int id) {
        this.id = id;
        this.type = TYPE_ITEM;
    }

    public static SettingItemInfo item(int id) {
        return new SettingItemInfo(id);
    }

    public SettingItemInfo(int id, @IntRange(from = 1) int type) {
        this.id = id;
        this.type = type;
    }

    public SettingItemInfo iconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public SettingItemInfo title(String title) {
        this.title = title;
        return this;
    }

    public SettingItemInfo summary(@Nullable String summary) {
        this.summary = summary;
        return this;
    }

    public SettingItemInfo subTitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public SettingItemInfo backgroundRes(@ColorRes int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public SettingItemInfo click(@Nullable View.OnClickListener l) {
        this.onClickListener = l;
        return this;
    }

    public SettingItemInfo rightArrowShow(boolean show) {
        this.isRightArrowShow = show;
        return this;
    }

    public SettingItemInfo showDot(boolean show) {
        this.isShowDot = show;
        return this;
    }

    public SettingItemInfo switchVisible(boolean show) {
        this.isSwitchVisible = show;
        return this;
    }

    public SettingItemInfo switchOn(boolean on) {
        this.isSwitchOn = on;
        return this;
    }

    public SettingItemInfo switchCheckListener(SwitchListener l) {
        // The caller's listener is not stored as given; the stored lambda routes through
        // notifySwitchChanged so isSwitchOn is kept in step. Passing null still installs a
        // wrapper, which then only updates the state.
        this.mCheckListener = (button, isChecked) -> SettingItemInfo.notifySwitchChanged(SettingItemInfo.this, l, button, isChecked);
        return this;
    }

    public SettingItemInfo wholeLine(boolean isWholeLine) {
        this.isWholeLine = isWholeLine;
        return this;
    }

    public static void notifySwitchChanged(SettingItemInfo info, SwitchListener l, MiSwitchButton b, boolean isChecked) {
        info.handleSwitchChecked(l, b, isChecked);
    }

    /**
     * The caller is notified before isSwitchOn changes, so during the callback the field still
     * holds the previous value; for example, turning an off switch on calls l with true while
     * isSwitchOn is still false.
     */
    private void handleSwitchChecked(SwitchListener l, MiSwitchButton b, boolean isChecked) {
        if (l != null) {
            l.onSwitchChanged(b, isChecked);
        }
        isSwitchOn = isChecked;
    }
}
