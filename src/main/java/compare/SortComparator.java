package compare;

import com.jaltatia.themeiconchanger.base.picker.bean.TabInfo;

import java.util.Comparator;

import media.AlbumInfo;

/**
 * Orderings of the pickers' lists; the kind picks what is compared.
 * <ul>
 * <li>9: albums of a local picker, by their order key (AlbumInfo.dateTaken), lowest first.</li>
 * <li>10: category tabs of the online picker, by their sort value, lowest first.</li>
 * </ul>
 */
public final class SortComparator implements Comparator {
    /**
     * A raw Comparator. Items must be of the type the kind expects, or the cast throws
     * ClassCastException.
     */
    private final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 9:
                // Integer.compare cannot overflow, unlike a subtraction.
                return Integer.compare(((AlbumInfo) o1).dateTaken, ((AlbumInfo) o2).dateTaken);
            case 10:
                // Clamped to -1..1; the difference itself can overflow for extreme sort values.
                return Math.max(Math.min(((TabInfo) o1).sort - ((TabInfo) o2).sort, 1), -1);
            default:
                // Any other kind treats all items as equal.
                return 0;
        }
    }
}
