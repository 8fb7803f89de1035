package androidx.fragment.app;

/**
 * The app's string helper under the fragment library's package: e() joins its four parts in order,
 * as CollectDialogReport builds its event values ("value_" + id + "_" + name).
 */
public final class d2_2 {
    private d2_2() {
    }

    public static String e(String first, String second, String third, String fourth) {
        // For example, e("value_", "3", "_", "x") gives "value_3_x".
        return first + second + third + fourth;
    }
}
