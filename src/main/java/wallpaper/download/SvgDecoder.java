package wallpaper.download;

import android.graphics.Picture;
import android.text.TextUtils;
import android.util.Log;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import org.xml.sax.Attributes;

/**
 * SVG helpers: turns SVG markup into a Picture (the parsing and rendering is handed on to
 * AndroidSVG), and reads a plain attribute of a parsed SVG element.
 */
public final class SvgDecoder {
    private static final String TAG = "SvgDecoder";

    private SvgDecoder() {
    }

    /**
     * Parses SVG markup and records it into a Picture. Markup that fails to parse gives null,
     * which callers treat as "no image".
     */
    public static Picture parse(String svgText) {
        // Null or empty markup gives null without calling the parser and without logging.
        if (TextUtils.isEmpty(svgText)) {
            return null;
        }
        try {
            // Only a parse failure is caught here. Any other exception from parsing or rendering
            // reaches the caller.
            return SVG.getFromString(svgText).renderToPicture();
        } catch (SVGParseException e) {
            logError("Error parsing svg", e);
            return null;
        }
    }

    /**
     * Value of the attribute whose local name matches, or null when the element has none.
     */
    public static String getAttribute(String name, Attributes attributes) {
        if (attributes == null) {
            return null;
        }
        int count = attributes.getLength();
        for (int i = 0; i < count; i++) {
            // Matches on the local name, so a prefixed attribute is found by its name without the
            // prefix.
            if (attributes.getLocalName(i).equals(name)) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    public static void logError(String message, Exception e) {
        // With an empty message nothing is logged, not even the exception.
        if (!TextUtils.isEmpty(message)) {
            Log.e(TAG, message, e);
        }
    }
}
