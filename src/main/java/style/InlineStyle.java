package style;

import java.util.HashMap;

/**
 * The declarations of an SVG element's inline style attribute, e.g. "fill:#ff0000;opacity:0.5"
 * gives fill = #ff0000 and opacity = 0.5. A part without exactly one ':' is skipped.
 */
public final class InlineStyle {
    public final HashMap<String, String> declarations = new HashMap<>();
    public final int kind;

    public InlineStyle(String style, int kind) {
        this.kind = kind;
        // split drops trailing empty strings, so a final ';' adds nothing.
        for (String declaration : style.split(";")) {
            // A value containing ':' splits into three parts and is skipped, e.g.
            // "background:url(a:b)".
            String[] parts = declaration.split(":");
            if (parts.length == 2) {
                declarations.put(parts[0].trim(), parts[1].trim());
            }
        }
    }
}
