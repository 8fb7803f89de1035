/*
 * Adds an empty Path and a fixed corner radius of 6 to the layout size that AnimParams captures.
 */
package ui.anim;

import android.graphics.Path;

import com.jaltatia.themeiconchanger.sign.EnterAnimLayout;

public final class PathAnimParams extends AnimParams {
    public final Path path = new Path();
    public final float cornerRadius = 6;

    public PathAnimParams(EnterAnimLayout layout) {
        super(layout);
    }
}
