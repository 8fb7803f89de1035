/*
 * Contract for a media query source: configure it from a Bundle, supply its CursorLoader, and turn
 * the loaded cursor into a list.
 */
package app.media.loader;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;

import androidx.loader.content.CursorLoader;

public interface MediaSource {
    ArrayList parseCursor(Cursor data);

    CursorLoader createLoader();

    void applyArguments(Bundle arguments);
}
