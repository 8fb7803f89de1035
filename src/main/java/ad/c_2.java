package ad;

import com.jaltatia.themeiconchanger.widget.WidgetType;

// Position of each widget type, used by switches over WidgetType.
public abstract class c_2 {
    /**
     * Maps an ordinal of WidgetType to a case position: the fixed suit, the only type drawn by the
     * suit renderer (its preset styles are the SUIT_FIXED_* layouts), is case 1; every other type
     * keeps 0, which matches no case.
     */
    public static final int[] $SwitchMap$lc$p_2;

    static {
        // Sized by the current enum, so every ordinal indexes inside the array, and entries left
        // unset stay 0.
        int[] positions = new int[WidgetType.values().length];
        try {
            positions[WidgetType.Suit_FIXED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$lc$p_2 = positions;
    }
}
