package sorting;

import app.iconpicker.AppInfo;

import java.util.Comparator;

/**
 * Comparator picked by kind. Kind 11 orders the launcher apps of the app picker by their label;
 * a missing label sorts first.
 */
public final class KindComparator implements Comparator {
    public final int kind;

    public KindComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            // Every kind, not only 11, runs the label order.
            default: {
                String left = ((AppInfo) first).label;
                String right = ((AppInfo) second).label;
                if (left == null) {
                    return right == null ? 0 : -1;
                }
                if (right == null) {
                    return 1;
                }
                // compareTo is case-sensitive: "Zoo" sorts before "apple".
                return left.compareTo(right);
            }
        }
    }
}
