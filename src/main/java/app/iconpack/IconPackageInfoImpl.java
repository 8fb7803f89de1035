/*
 * IconPackageInfo subclass whose equals treats any two instances of this class as equal, whatever
 * their inherited state.
 */
package app.iconpack;

import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

public final class IconPackageInfoImpl extends IconPackageInfo {



    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IconPackageInfoImpl)) {
            return false;
        }
        return true;
    }
}
