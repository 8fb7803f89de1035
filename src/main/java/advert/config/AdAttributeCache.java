/*
 * Holds one ad attribute record per ad placement, keyed by the placement's type string, behind a
 * lazily created shared instance. The no-argument constructor seeds a default record for every
 * AdPlacement and gives two list placements and the image picker their own spacing.
 * updateAttributes later swaps in records whose type matches a placement, and getAttribute reads
 * them back by placement.
 */
package advert.config;

import android.text.TextUtils;

import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdAttributeCache {
    public static volatile AdAttributeCache instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * cache, and the second check inside the lock stops two threads from each creating one.
     */
    public static AdAttributeCache getInstance() {
        if (instance == null) {
            synchronized (AdAttributeCache.class) {
                if (instance == null) {
                    instance = new AdAttributeCache();
                }
            }
        }
        return instance;
    }

    public HashMap attributes = null;

    public AdAttributeCache() {
        attributes = new HashMap();
        // 构建默认值
        for (AdPlacement placement : AdPlacement.values()) {
            String type = placement.type;
            MIAdAttribute attribute = new MIAdAttribute();
            attribute.setType(type);
            // Matching ignores case and uses the type string, not the constant name, so
            // THEME_LIST_AD, whose type is "THEME_LIST", gets an ad space of 6.
            if (type.equalsIgnoreCase("HOME_THEME_CATEGORY") || type.equalsIgnoreCase("THEME_LIST")) {
                attribute.setAdSpace(6);
            }
            // The image picker matches by exact case and gets both a start position of 10 and a
            // spacing of 15.
            if (TextUtils.equals(type, AdPlacement.WIDGET_IMAGE_PICKER_AD.type)) {
                attribute.setAdStartPosition(10);
                attribute.setAdSpace(15);
            }
            attributes.put(type, attribute);
        }
    }

    public MIAdAttribute getAttribute(AdPlacement placement) {
        return (MIAdAttribute) attributes.get(placement.type);
    }

    /**
     * Incoming types are matched case-insensitively but stored under the placement's own type, so
     * "theme_list" replaces the THEME_LIST entry; records with a null or unknown type are dropped,
     * and when a type repeats the last record in the list wins.
     */
    public void updateAttributes(ArrayList<MIAdAttribute> attributes) {
        for (MIAdAttribute attribute : attributes) {
            for (AdPlacement placement : AdPlacement.values()) {
                if (placement.type.equalsIgnoreCase(attribute.getType())) {
                    this.attributes.put(placement.type, attribute);
                    break;
                }
            }
        }
    }

    /**
     * Leaves the map empty, so getAttribute returns null for every placement until
     * updateAttributes adds entries.
     */
    public AdAttributeCache(int mode) {
        if (mode != 1) {
            attributes = new HashMap();
            return;
        }
        attributes = new HashMap();
    }
}
