/*
 * Decides whether the rating dialog may appear, then shows it. canShow filters by source: start-up
 * is refused on its first call and allowed afterwards, and the two detail-use sources are always
 * allowed after clearing both of the manager's show-rate flags. Any other source is refused.
 * showRatingGuide then allows at most one showing per formatted date and three in total, and
 * records both in RatePreferences after showing.
 */
package com.jaltatia.themeiconchanger.rating;

import android.content.Context;
import android.text.TextUtils;

import com.jaltatia.themeiconchanger.base.config.MyIconSharedPrefs;

import rate.RatePreferences;

import java.util.Date;

public class RatingGuideHelper {
    private boolean canShow(Context context, int source) {
        if (context == null) {
            return false;
        }

        //region [sp for start]
        MyIconSharedPrefs spForStart = RatePreferences.getInstance(context);
        if (source == RatingGuideManager.SOURCE_START_UP) {
            int appSucCount = spForStart.getInt("k_app_suc", 0);
            // The counter only ever moves from 0 to 1, so start-up is skipped once: the first call
            // stores 1 and returns false, and later calls return true.
            if (appSucCount == 0) {
                spForStart.putInt("k_app_suc", spForStart.getInt("k_app_suc", 0) + 1);
                return false;
            }
            return true;
        } else if (source == RatingGuideManager.SOURCE_ICONS_DETAIL_USE) {
            RatingGuideManager.getInstance().setIconsDetailsUsedShowRate(false);
            RatingGuideManager.getInstance().setFenroLioUsedShowRate(false);
            return true;

        } else if (source == RatingGuideManager.SOURCE_THEME_DETAIL_USE) {
            RatingGuideManager.getInstance().setIconsDetailsUsedShowRate(false);
            RatingGuideManager.getInstance().setFenroLioUsedShowRate(false);
            return true;

        } else {
            return false;
        }
        //endregion
    }


    public void showRatingGuide(Context context, int source) {
        if (context == null) {
            return;
        }
        RatePreferences spForRateGuide = RatePreferences.getInstance(context);

        // canShow runs before the date and count checks, so its side effects (counter bump, flags
        // cleared) happen even when those checks then skip the dialog.
        if (!canShow(context, source)) {
            return;
        }

        //是否今天已经显示过
        String sRgd = spForRateGuide.getString("k_srgd", "");
        String dateStr = spForRateGuide.dateFormat.format(new Date());
        if (TextUtils.equals(sRgd, dateStr)) {
            return;
        }

        //是否文档配置次数已经用完
        int showCount = spForRateGuide.getInt("k_show_count", 0);
        if (showCount >= 3) {//目前只支持三次
            return;
        }

        RatingGuideDialogUtils.showGuideDialog(context, null);
        spForRateGuide.putString("k_srgd", spForRateGuide.dateFormat.format(new Date()));
        spForRateGuide.putInt("k_show_count", spForRateGuide.getInt("k_show_count", 0) + 1);
    }
}
