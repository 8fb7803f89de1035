/*
 * Keeps one MIAdAttribute per AdType, keyed by the type string. The map is seeded with defaults
 * when the lazily built singleton is first created, and put or putAll can replace entries
 * afterwards. checkShow decides visibility from three things: the attribute's show flag, a
 * protection window counted in hours from the app's first open time, and subscription status.
 */
package com.jaltatia.themeiconchanger.advert.manager;

import android.text.TextUtils;

import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.advert.data.MIApplovinAd;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;

import java.util.HashMap;
import java.util.List;

/**
 * 管理广告配置信息的管理器，用于提供广告配置参数，带有默认配置。
 * */
public class MIAdAttrManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private volatile static MIAdAttrManager instance;
    /**
     * Keys are AdType.getType() values rather than enum names, e.g. "ICON_LIST" for ICON_LIST_AD.
     */
    private HashMap<String, MIAdAttribute> mAdAttributes = null;

    private MIAdAttrManager() {
        mAdAttributes = new HashMap<>();
        initDefault();
    }

    public static MIAdAttrManager getInstance() {
        if (instance == null) {
            synchronized (MIAdAttrManager.class) {
                if (instance == null) {
                    instance = new MIAdAttrManager();
                }
            }
        }

        return instance;
    }

    private boolean isIconAdType(AdType adType) {
        return adType.getType().equalsIgnoreCase(AdType.HOME_ICON_CATEGORY.getType())
                || adType.getType().equalsIgnoreCase(AdType.ICON_LIST_AD.getType());
    }

    private boolean isThemeAdType(AdType adType) {
        return adType.getType().equalsIgnoreCase(AdType.HOME_THEME_CATEGORY.getType())
                || adType.getType().equalsIgnoreCase(AdType.THEME_LIST_AD.getType());
    }

    /**
     *  当前条件，该广告是否能显示
     *
     * 1. 广告后台开关开启
     * 2. 非会员的情况下
     * 3. 过了保护期
     * */
    public boolean checkShow(MIAdAttribute adAttr) {
        // Short-circuits: when the show flag is off, neither the first-open time nor the
        // subscription state is read.
        if (adAttr.isShow() && !isInProtect(adAttr)
                && !GoogleAuthManage.getInstance().isSubscribed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when no entry matches the current type string, for instance after
     * AdType.setType renames a type that initDefault already stored.
     */
    public MIAdAttribute get(AdType type) {
        MIAdAttribute adAttribute = mAdAttributes.get(type.getType());
        return adAttribute;
    }

    /**
     * Calling this again replaces every entry and discards attributes stored by put. Theme types
     * get spacing 6, and the image picker starts at position 10 with spacing 15.
     */
    public void initDefault() {
        for (AdType type : AdType.values()) {
            MIAdAttribute adAttr = new MIAdAttribute();
            adAttr.setType(type.getType());
            if (this.isThemeAdType(type)) {
                adAttr.setAdSpace(6);
            }

            if (TextUtils.equals(type.getType(), AdType.WIDGET_IMAGE_PICKER_AD.getType())) {
                // 第10个才开始插
                adAttr.setAdStartPosition(10);
                adAttr.setAdSpace(15);
            }

            mAdAttributes.put(type.getType(), adAttr);
        }
    }

    public boolean isInProtect(MIAdAttribute adAttr) {
        long firstOpenTime = MyICONConfig.getInstance(MyIconBaseApplication.getInstance()).getFirstOpenAppTime();
        // Protect time is in hours. A value of 24 gives 24 × 3,600,000 = 86,400,000 ms, so the ad
        // stays hidden until a day after first open.
        if ((System.currentTimeMillis() - firstOpenTime) < adAttr.getAdProtectTime() * 60 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Matches case-insensitively but stores under the enum's own string, so type "icon_list"
     * replaces the "ICON_LIST" entry. Unknown types are dropped silently.
     */
    public void put(MIAdAttribute adAttribute) {
        for (AdType type : AdType.values()) {
            if (type.getType().equalsIgnoreCase(adAttribute.getType())) {
                mAdAttributes.put(type.getType(), adAttribute);
                break;
            }
        }
    }

    /**
     * Attributes are applied in list order, so a later attribute of the same type wins. A null
     * list throws NullPointerException.
     */
    public void putAll(List<MIAdAttribute> adAttributes) {
        for (MIAdAttribute adAttr : adAttributes) {
            put(adAttr);
        }
    }

    // 广告 id 放这里
    public enum AdType {
        /**
         * SPLASH uses a literal id. HOME_THEME_CATEGORY and HOME_AD share HOME_ICON_CATEGORY's
         * unit, and THEME_LIST_AD shares ICON_LIST_AD's.
         */
        SPLASH("MIMopubAdId", "SPLASH"),
        HOME_ICON_CATEGORY(MIApplovinAd.HOME_ICON_CATEGORY,"HOME_ICON_CATEGORY"),
        HOME_THEME_CATEGORY(MIApplovinAd.HOME_ICON_CATEGORY,"HOME_THEME_CATEGORY"),
        ICON_LIST_AD(MIApplovinAd.ICON_LIST_AD,"ICON_LIST"),
        HOME_AD(MIApplovinAd.HOME_ICON_CATEGORY,"HOME_AD"),
        THEME_LIST_AD(MIApplovinAd.ICON_LIST_AD,"THEME_LIST"),
        WIDGET_IMAGE_PICKER_AD(MIApplovinAd.WIDGET_IMAGE_PICKER_AD,"WIDGET_IMAGE_PICKER_AD"),
        WIDGET_TEMPLATE_AD(MIApplovinAd.WIDGET_TEMPLATE_AD,"WIDGET_TEMPLATE_AD"),
        DIY_SET_NAME_AD(MIApplovinAd.DIY_SET_NAME_AD,"DIY_SET_NAME_AD"),
        ICON_CUSTOM_PAGE_AD(MIApplovinAd.ICON_CUSTOM_PAGE_AD,"ICON_CUSTOM_PAGE_AD"),
        DIY_INCENTIVE_VIDEO(MIApplovinAd.DIY_INCENTIVE_VIDEO,"DIY_INCENTIVE_VIDEO"),
        USE_ICON_THEME_INCENTIVE_VIDEO(MIApplovinAd.USE_ICON_THEME_INCENTIVE_VIDEO,"USE_ICON_THEME_INCENTIVE_VIDEO");

        private String adId;
        private String type;


        AdType(String adId, String type) {
            this.adId = adId;
            this.type = type;
        }

        public String getAdId() {
            return adId;
        }

        public String getType() {
            return type;
        }

        /**
         * Enum state is global, so changing adId or type here affects every caller.
         */
        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
