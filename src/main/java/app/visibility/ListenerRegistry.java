/*
 * Holds one mutable, untyped list of listeners, empty when created.
 */
package app.visibility;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ListenerRegistry {

    public final ArrayList listeners = new ArrayList();

    static {
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }
}
