package ad;

import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in widget suits, kept for the life of the process. The suit tab fills the list once,
 * while it is empty, and reads a copy of it to build what it shows.
 */
public final class SuitStore {
    /**
     * Static, so the suits outlive every screen; nothing here ever clears the list, so a refill
     * only happens in a fresh process.
     */
    private static final List<WidgetSuitData> suits = new ArrayList<>();

    private SuitStore() {
    }

    /**
     * The shared list itself, not a copy: what a caller adds stays for every later caller.
     */
    public static List<WidgetSuitData> getSuits() {
        return suits;
    }
}
