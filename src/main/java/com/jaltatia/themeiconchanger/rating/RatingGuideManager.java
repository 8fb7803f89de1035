/*
 * Lazily created singleton that owns one RatingGuideHelper and two show-rate flags. The flags
 * start false and are set by callers through the setters. The helper clears both whenever a
 * detail-use source asks for the dialog, and showRatingGuide passes the context and source
 * straight to that helper.
 */
package com.jaltatia.themeiconchanger.rating;

import android.content.Context;

public class RatingGuideManager {

    private static RatingGuideManager sInstance;
    private boolean mIconsDetailsUsedShowRate = false;
    private boolean mFenroLioUsedShowRate = false;

    private final RatingGuideHelper mHelper;

    private RatingGuideManager() {
        mHelper = createRatingGuideHelper();
    }

    public static RatingGuideManager getInstance() {
        if (sInstance == null) {
            synchronized (RatingGuideManager.class) {
                if (sInstance == null) {
                    sInstance = new RatingGuideManager();
                }
            }
        }
        return sInstance;
    }

    public RatingGuideHelper createRatingGuideHelper() {
        return new RatingGuideHelper();
    }

    /**
     * Source codes checked by RatingGuideHelper.canShow; any other value makes it refuse.
     */
    public static final int SOURCE_START_UP = 1;
    public static final int SOURCE_ICONS_DETAIL_USE = 2;
    public static final int SOURCE_THEME_DETAIL_USE = 3;

    public boolean isIconsDetailsUsedShowRate() {
        return mIconsDetailsUsedShowRate;
    }

    public boolean isFenroLioUsedShowRate() {
        return mFenroLioUsedShowRate;
    }

    public void setIconsDetailsUsedShowRate(boolean iconsDetailsUsedShowRate) {
        mIconsDetailsUsedShowRate = iconsDetailsUsedShowRate;
    }

    public void setFenroLioUsedShowRate(boolean fenroLioUsedShowRate) {
        mFenroLioUsedShowRate = fenroLioUsedShowRate;
    }

    public void showRatingGuide(final Context context, int source) {
        // mHelper is assigned in the constructor, so this check only matters if
        // createRatingGuideHelper returns null.
        if (mHelper != null) {
            mHelper.showRatingGuide(context, source);
        }
    }
}
